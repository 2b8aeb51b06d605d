/*
 * Continuation for AppPreferences.getDownloadingOfflineLangCodes: it stores the resumed result,
 * sets label's top bit, and calls that method on its owner again with itself.
 */
package unnamed;

public final class ResultContinuation extends Continuation {
    public Object value;
    public int label;
    public final AppPreferences owner;

    public ResultContinuation(AppPreferences appPreferences, Continuation completion) {
        super(completion);
        this.owner = appPreferences;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getDownloadingOfflineLangCodes(this);
    }
}
