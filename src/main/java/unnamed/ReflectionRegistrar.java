/*
 * The static initializer creates the shared instance and builds a sealed FieldTag chain from
 * TagValue(1), indexed 2, then 3, discarding the result. encode accepts no value and throws.
 */
package unnamed;

public final class ReflectionRegistrar implements Consumer2 {
  public static final ReflectionRegistrar instance;

  static {
    instance = new ReflectionRegistrar();
    Class<FieldTag> firstType = FieldTag.class;
    Class<FieldTag> secondType = FieldTag.class;
    TagBuilder.seal(TagBuilder.attach(FieldTag.class, TagBuilder.index(TagBuilder.attach(secondType, TagBuilder.index(TagBuilder.attach(firstType, new TagValue(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    throw Errors.unexpectedValue(obj);
  }
}
