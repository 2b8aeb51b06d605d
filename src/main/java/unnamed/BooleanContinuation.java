/*
 * Saves the state of a suspended StatusChecker.check call; w stores the resumed result, sets the
 * label's top bit and re-enters check with itself.
 */
package unnamed;

public final class BooleanContinuation extends au0 {

  public boolean savedFlag;
  public Object result;
  public int label;
  public final StatusChecker owner;

  public BooleanContinuation(StatusChecker owner, au0 completion) {
      super(completion);
      this.owner = owner;
  }

  @Override
  public final Object w(Object result) {
      this.result = result;
      this.label |= -2147483648;
      return this.owner.check(this);
   }
}
