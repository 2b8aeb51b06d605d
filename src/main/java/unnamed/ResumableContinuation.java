/*
 * A suspension frame for AppPreferences.getServerVerifiedPurchaseTokens. On resume it stores the
 * result, sets the sign bit of label and calls that method again with this frame.
 */
package unnamed;

public final class ResumableContinuation extends CoroutineFrame {
    public final AppPreferences owner;
    public int label;
    public Object result;

    public ResumableContinuation(AppPreferences appPreferences, CoroutineFrame continuation) {
        super(continuation);
        this.owner = appPreferences;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getServerVerifiedPurchaseTokens(this);
    }
}
