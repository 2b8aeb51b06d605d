package unnamed;

/** The platform's SDK level read by reflection, or null when it is not available. */
public abstract class SdkVersion {
  /**
   * Computed once when the class loads.
   */
  public static final Integer SDK_INT = getSdkInt();

  private static Integer getSdkInt() {
    Integer result = null;
    // Reflection keeps this class loadable where android.os.Build is absent; any failure leaves
    // null.
    try {
      Class<?> buildVersionCls = Class.forName("android.os.Build$VERSION");
      Object sdkInt = buildVersionCls.getField("SDK_INT").get(null);
      if (sdkInt instanceof Integer) {
        result = (Integer) sdkInt;
      }
    } catch (Throwable t) {
      // Not available; the result stays null.
    }
    // Values of zero or below are reported as null, like a missing value.
    return result == null || result <= 0 ? null : result;
  }
}
