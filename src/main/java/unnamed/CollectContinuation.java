/*
 * Continuation that resumes SuspendFunctionHostB.collect: w stores the value it was resumed with,
 * sets the sign bit of label, and re-enters collect with a null first argument and itself.
 */
package unnamed;

public final class CollectContinuation extends au0 {
    public Object result;
    public int label;
    public final SuspendFunctionHostB owner;

    public CollectContinuation(SuspendFunctionHostB owner, yt0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
