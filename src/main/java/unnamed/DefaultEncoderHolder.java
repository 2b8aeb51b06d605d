/*
 * Holds one shared instance and ValueType.DEFAULT, both set once in the static initializer.
 */
package unnamed;

public final class DefaultEncoderHolder {
  public static final ValueType defaultValue;
  public static final DefaultEncoderHolder instance;

  public DefaultEncoderHolder() {}

  static {
    DefaultEncoderHolder obj;
    obj = new DefaultEncoderHolder();
    instance = obj;
    defaultValue = ValueType.DEFAULT;
  }

}
