/*
 * Continuation that resumes AppPreferences.isStartPaywallChecked: w keeps the resumed value in
 * result, sets label's sign bit, and calls that method again with itself.
 */
package unnamed;

public final class LaunchContinuation extends au0 {
    public Object result;
    public int label;
    public final AppPreferences owner;

    public LaunchContinuation(AppPreferences owner, au0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.isStartPaywallChecked(this);
    }
}
