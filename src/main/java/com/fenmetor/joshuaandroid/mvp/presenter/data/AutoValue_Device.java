package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Immutable value class behind Device; name and mac are non-null because the builder rejects null
 * and build() refuses to run while either is unset.
 */
final class AutoValue_Device extends Device {

  private final String name;
  private final String mac;

  private AutoValue_Device(
      final String name,
      final String mac) {
    this.name = name;
    this.mac = mac;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String mac() {
    return mac;
  }

  @Override
  public String toString() {
    return "Device{"
        + "name=" + name + ", "
        + "mac=" + mac
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Device) {
      Device that = (Device) o;
      // No null checks are needed: the builder never lets name or mac be null.
      return this.name.equals(that.name())
          && this.mac.equals(that.mac());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying by 1000003 and XORing its hash; int overflow wraps,
    // and swapping the fields changes the result.
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= mac.hashCode();
    return h$;
  }

  @Override
  Device.Builder toBuilder() {
    return new AutoValue_Device.Builder(this);
  }

  static final class Builder extends Device.Builder {
    private String name;
    private String mac;
    Builder() {
    }
    /**
     * Copies a Device whose values are already non-null, so build() succeeds without calling any
     * setter.
     */
    private Builder(Device source) {
      this.name = source.name();
      this.mac = source.mac();
    }
    @Override
    public Device.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Device.Builder mac(String mac) {
      if (mac == null) {
        throw new NullPointerException("Null mac");
      }
      this.mac = mac;
      return this;
    }
    @Override
    public Device build() {
      // Collects every unset property so one exception names them all, for example "Missing
      // required properties: name mac".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.mac == null) {
        missing += " mac";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Device(
          this.name,
          this.mac);
    }
  }

}
