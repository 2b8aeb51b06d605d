/*
 * Continuation frame for SuspendingDecoder.decode. On resume it stores the result, sets the top
 * bit of flags and calls decode again with itself; mutex and locked are kept on this frame.
 */
package unnamed;

public final class SuspendingDecoderState extends ContinuationStep {
	public final SuspendingDecoder owner;
	public Object resumeValue;
	public int flags;
	public DownloadMutex mutex;
	public boolean locked;

	public SuspendingDecoderState(SuspendingDecoder decoder, ContinuationStep continuation) {
		super(continuation);
		this.owner = decoder;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.resumeValue = result;
		this.flags |= Integer.MIN_VALUE;
		return this.owner.decode(null, this);
	}
}
