/*
 * Continuation frame for the owner's collect call. On resume it stores the result, sets the top
 * bit of flags and calls collect again with this frame, returning whatever collect returns.
 */
package unnamed;

public final class CoroutineStateMachine extends ContinuationStep {
	public final StateObservable owner;
	public Object resumeValue;
	public int flags;
	public Object savedObject;
	public Throwable savedValue;
	public int label;

	public CoroutineStateMachine(StateObservable observable, ContinuationStep continuation) {
		super(continuation);
		this.owner = observable;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.resumeValue = result;
		this.flags |= Integer.MIN_VALUE;
		return this.owner.collect(null, null, this);
	}
}
