/*
 * Saved state of a suspended StreamHandler.handle call. w records the resumed result, sets the
 * label's sign bit and re-enters handle with a null first argument.
 */
package unnamed;

public final class FlowContinuation extends au0 {

  public Object result;
  public int label;
  public final StreamHandler owner;

  public FlowContinuation(StreamHandler owner, yt0 completion) {
      super(completion);
      this.owner = owner;
  }

  @Override
  public final Object w(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.handle(null, this);
   }
}
