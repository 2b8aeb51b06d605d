/*
 * Wraps a Throwable as a failure value. The constructor throws NullPointerException for null, so
 * exception is never null once an instance is built.
 */
package unnamed;

import java.util.Objects;

public final class FailureResult {

   public final Throwable exception;

  static {
      FutureException failure = new FutureException(1, "Failure occurred while trying to finish a future.");
      new FailureResult(failure);
   }

   public FailureResult(Throwable exception) {
      boolean flag = m1.l0;
      Objects.requireNonNull(exception);
      this.exception = exception;
   }
}
