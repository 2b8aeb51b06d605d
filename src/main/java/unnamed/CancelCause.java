/*
 * Wraps an optional cancellation exception as a cause, and sets up two shared static instances
 * when the class loads.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelCause {
    public static CancelCause cancelledCause;
    public static CancelCause closedCause;
    public final Throwable cause;

    static {
        // When CoroutineFlags.skipInstances is set, both shared instances stay null, so code
        // reading them must accept null.
        if (CoroutineFlags.skipInstances) {
            cancelledCause = null;
            closedCause = null;
        } else {
            cancelledCause = new CancelCause(null);
            closedCause = new CancelCause(null);
        }
    }

    public CancelCause(final CancellationException cancellationException) {
        this.cause = cancellationException;
    }
}
