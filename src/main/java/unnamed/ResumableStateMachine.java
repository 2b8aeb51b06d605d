/*
 * Continuation for a suspending call on body; resuming stores the result, sets the top bit of
 * label while keeping its lower bits, then re-enters body.call with itself.
 */
package unnamed;

public final class ResumableStateMachine extends ContinuationBase {
    public final SuspendHost body;
    public SuspendHost helper;
    public Object result;
    public SettingsSaver scope;
    public int label;

    public ResumableStateMachine(SuspendHost host, ContinuationRef continuation) {
        super(continuation);
        this.body = host;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.body.call(null, this);
    }

}
