/*
 * Holds one static, unbounded, thread-safe queue that every caller shares.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class PendingQueueHolder {
    public static final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue<>();

}
