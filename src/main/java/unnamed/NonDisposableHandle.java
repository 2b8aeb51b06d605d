/*
 * Provides a shared no-op handle: disposing does nothing, it reports no parent job, and it
 * declines any child cancellation by returning false.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable, CancellationLink {
    public static final NonDisposableHandle INSTANCE;

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    static {
        // Created once when the class loads and shared through INSTANCE.
        NonDisposableHandle nonDisposableHandle = new NonDisposableHandle();
        INSTANCE = nonDisposableHandle;
    }
}
