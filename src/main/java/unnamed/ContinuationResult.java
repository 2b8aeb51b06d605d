/*
 * Continuation frame for a suspended ResultAwaiter.await call. On resume it stores the result,
 * sets the top bit of flags and calls await again with itself.
 */
package unnamed;

public final class ContinuationResult extends ContinuationStep {
	public Object resumeValue;
	public int flags;
	public Object savedValue;

	@Override
	public final Object invokeSuspend(Object result) {
		this.resumeValue = result;
		this.flags |= Integer.MIN_VALUE;
		ResultAwaiter.await(null, null, null, this);
		return CoroutineMarker.COROUTINE_SUSPENDED;
	}

	public ContinuationResult(Continuation2 completion) {
		super(completion);
	}
}
