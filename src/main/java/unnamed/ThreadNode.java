package unnamed;

public final class ThreadNode {
    /**
     * Built without a thread, so it records none and marks an end or placeholder.
     */
    public static final ThreadNode SENTINEL = new ThreadNode(0);

    public ThreadNode() {
        // Records the creating thread as owner.
        AsyncResult.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Creates a node without recording the current thread.
    public ThreadNode(int marker) {}

    public volatile ThreadNode next;
    public volatile Thread owner;
}
