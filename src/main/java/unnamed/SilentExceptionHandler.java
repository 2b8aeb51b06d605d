/*
 * Context element, registered under the given key, whose failure callback discards every error it
 * receives.
 */
package unnamed;

public final class SilentExceptionHandler extends ContextElementBase implements FailureCallback {
    public SilentExceptionHandler(ContextKey key) {
        super(key);
    }

    // Failures are ignored
    @Override
    public void onFailure(ExecutionContext context, Throwable error) {
    }
}
