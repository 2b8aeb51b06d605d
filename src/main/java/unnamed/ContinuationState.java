package unnamed;

public final class ContinuationState extends Continuation {

    public GestureScope savedScope;
    public PointerChange savedChange;
    public PointerOffset savedOffset;
    public long savedTime;
    public Object result;
    public int label;

    public ContinuationState(ContinuationCallback delegate) {
        super(delegate);
    }

    // Stores the resumed value, flags the call as resumed and re-enters the suspended function
    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The high bit tells the detector this call is a resume, not a fresh start.
        this.label |= 0x80000000;
        Object result = GestureDetection.detect(null, null, null, 0, this);
        return result;
    }
}
