/*
 * A cancellation exception that carries an integer reason code in a public final field.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelReason extends CancellationException {

    public final int reason;

    public CancelReason(final int reason) {
        this.reason = reason;
    }
}
