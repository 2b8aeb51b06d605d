/*
 * Continuation frame for a suspended ConstraintTrackingWorker call: on resume it keeps the result
 * and re-enters ConstraintTrackingWorker.d with itself as the continuation and null for the other
 * three arguments.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingContinuation extends ContinuationFrame {
   public Object result;
   public int resumeState;
   public final ConstraintTrackingWorker worker;

   public ConstraintTrackingContinuation(ConstraintTrackingWorker worker, ContinuationFrame completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object resumeWithResult(Object result) {
      this.result = result;
      // marks this frame as resumed before re-entering the worker
      this.resumeState |= Integer.MIN_VALUE;
      return ConstraintTrackingWorker.d(this.worker, null, null, null, this);
   }
}
