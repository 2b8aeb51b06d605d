/*
 * Executor that hands each task to a delegate. If the delegate throws RejectedExecutionException,
 * that exception goes to the fallback handler instead of reaching the caller; other exceptions
 * still propagate.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {

   public FallbackExecutor(Executor delegate, RejectionHandler fallback) {
      this.delegate = delegate;
      this.fallback = fallback;
   }

   @Override
   public final void execute(Runnable runnable) {
      try {
         this.delegate.execute(runnable);
      } catch (RejectedExecutionException e) {
         this.fallback.onRejected(e);
      }

   }

   public final Executor delegate;
   public final RejectionHandler fallback;
}
