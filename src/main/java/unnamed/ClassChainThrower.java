/*
 * Singleton Consumer2 whose accept throws whatever gv0.p returns for the given value.
 */
package unnamed;

public final class ClassChainThrower implements Consumer2 {

   public static final ClassChainThrower INSTANCE = new ClassChainThrower();

   static {
      // All four locals name the same ProtoField class and only label the levels, so the
      // registered descriptor is ProtoField wrapped in itself five times, with FieldTag 1 at the
      // core and nesting indices 2 to 5 going outward.
      Class<ProtoField> innermost = ProtoField.class;
      Class<ProtoField> second = ProtoField.class;
      Class<ProtoField> third = ProtoField.class;
      Class<ProtoField> fourth = ProtoField.class;
      // Nest the field descriptors five levels deep, tagging each level in turn.
      Descriptors.register(Descriptors.of(ProtoField.class,
              Descriptors.nested(Descriptors.of(fourth, Descriptors.nested(Descriptors.of(third, Descriptors.nested(Descriptors.of(second, Descriptors.nested(Descriptors.of(innermost, new FieldTag(1)), 2)), 3)), 4)), 5)));
   }

  @Override
  public final void accept(Object value, Object context) {
      throw gv0.p(value);
   }
}
