/*
 * Immutable pairing of an Executor and a CompletionListener, stored as given with no checks.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {

   public final Executor executor;
   public final CompletionListener callback;

    public ExecutorHolder(Executor executor, CompletionListener callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
