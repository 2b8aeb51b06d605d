/*
 * Keeps the resumed result of a suspended Delegate call and its label, sets only the top bit of
 * label, then re-enters Delegate.resume with itself and returns that result.
 */
package unnamed;

public final class DelegateContinuation extends Continuation {
    public Object value;
    public int label;
    public final Delegate owner;

    public DelegateContinuation(Delegate delegate, Continuation continuation) {
        super(continuation);
        this.owner = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return Delegate.resume(this.owner, this);
    }
}
