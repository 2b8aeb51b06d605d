/*
 * Job-backed ReceiveChannel that can be closed with a failure: closeWithError wraps the cause in a
 * FailureWrapper and passes it to finish, whose boolean it returns, while awaitResult delegates to
 * receive.
 */
package unnamed;

public final class ErrorChannel extends JobHandle implements ReceiveChannel {
    public ErrorChannel() {
        super(true);
        setResult(null);
    }

    public final boolean closeWithError(Throwable cause) {
        return finish(new FailureWrapper(cause, false));
    }

    @Override
    public final WorkerTask createSubscription() {
        return new WorkerTask(this, AwaitRegistrar.INSTANCE, AwaitResultHandler.INSTANCE, null, 15);
    }

    @Override
    public final Object awaitResult(Continuation2 completion) {
        return receive(completion);
    }
}
