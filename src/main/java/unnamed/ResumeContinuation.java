/*
 * Saved state of a suspended SuspendingWorker.process call, keeping a WorkItem and text across the
 * suspension. w records the result, sets the label's sign bit and re-enters process.
 */
package unnamed;

public final class ResumeContinuation extends au0 {

  public WorkItem item;
  public String text;
  public Object result;
  public int label;
  public final SuspendingWorker owner;

  public ResumeContinuation(SuspendingWorker owner, au0 completion) {
      super(completion);
      this.owner = owner;
  }

  @Override
  public final Object w(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }
}
