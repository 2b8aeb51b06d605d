/*
 * Stores the resumed result and sets label's top bit, then calls resolver.resolve with a null
 * first argument and itself as the continuation, returning that call's result.
 */
package unnamed;

public final class DelegateContinuationTwo extends Continuation {
    public Object value;
    public int label;
    public final Resolver delegate;

    public DelegateContinuationTwo(Resolver resolver, Continuation continuation) {
        super(continuation);
        this.delegate = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.resolve(null, this);
    }
}
