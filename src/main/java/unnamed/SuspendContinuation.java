/*
 * A continuation object bound to an `AppPreferences` instance. When `w` is called with a value, it
 * stores the value, sets the sign bit of `resumeBits` and calls `AppPreferences.m` again, passing
 * itself.
 */
package unnamed;

public final class SuspendContinuation extends au0 {
    public Object result;
    public int resumeBits;
    public final AppPreferences this$0;

    public SuspendContinuation(AppPreferences appPreferences, au0 continuation) {
        super(continuation);
        this.this$0 = appPreferences;
    }

    @Override // unnamed.au0
    public final Object w(Object value) {
        this.result = value;
        // ORs in `Integer.MIN_VALUE`, so only the top bit changes and the lower bits stay as they
        // were.
        this.resumeBits |= Integer.MIN_VALUE;
        return this.this$0.m(this);
    }
}
