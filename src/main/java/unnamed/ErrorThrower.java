/*
 * Singleton Consumer2 whose accept throws what gv0.p returns. Loading the class registers one
 * ProtoField descriptor tagged FieldTag(1).
 */
package unnamed;

public final class ErrorThrower implements Consumer2 {

   public static final ErrorThrower INSTANCE = new ErrorThrower();

   static {
      Descriptors.register(Descriptors.of(ProtoField.class, new FieldTag(1)));
   }

  @Override
  public final void accept(Object value, Object context) {
      throw gv0.p(value);
   }
}
