/*
 * Continuation for AppPreferences.getPhotoSourceLangCodes. On resume, it stores the result, sets
 * the label's sign bit and calls that method again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation {
    public final AppPreferences owner;
    public Object result;
    public int label;

    public SuspendingContinuation(final AppPreferences owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getPhotoSourceLangCodes(this);
    }
}
