/*
 * Concrete immutable AdditionalAppInfo: four nullable string fields are set once by the private
 * constructor, read by the accessors, and compared, hashed and printed field by field. New
 * instances come only from the nested Builder, either empty or seeded from an existing value by
 * toBuilder.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

final class AutoValue_AdditionalAppInfo extends AdditionalAppInfo {

  private final java.lang.String name;
  private final java.lang.String description;
  private final java.lang.String iconPath;
  private final java.lang.String pagePath;

  /**
   * Private, so Builder.build is the only way in; arguments arrive in the order name, description,
   * iconPath, pagePath.
   */
  private AutoValue_AdditionalAppInfo(
      java.lang.String name,
      java.lang.String description,
      java.lang.String iconPath,
      java.lang.String pagePath) {
    this.name = name;
    this.description = description;
    this.iconPath = iconPath;
    this.pagePath = pagePath;
  }

  @Override
  public java.lang.String description() {
    return description;
  }

  @Override
  public java.lang.String iconPath() {
    return iconPath;
  }

  @Override
  public java.lang.String name() {
    return name;
  }

  @Override
  public java.lang.String pagePath() {
    return pagePath;
  }

  @Override
  public java.lang.String toString() {
    return "AdditionalAppInfo{name=" + name + ", description=" + description + ", iconPath=" + iconPath
        + ", pagePath=" + pagePath + "}";
  }

  /**
   * Equal to any AdditionalAppInfo, not only this class, whose four accessors match; a field
   * matches when both are null or String.equals holds.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdditionalAppInfo) {
      AdditionalAppInfo that = (AdditionalAppInfo) o;
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.iconPath == null) ? (that.iconPath() == null) : this.iconPath.equals(that.iconPath()))
           && ((this.pagePath == null) ? (that.pagePath() == null) : this.pagePath.equals(that.pagePath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, with null giving 0, so
    // field order changes the result; after the first two steps h$ is 1000003 XOR name.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (iconPath == null) ? 0 : iconPath.hashCode();
    h$ *= 1000003;
    h$ ^= (pagePath == null) ? 0 : pagePath.hashCode();
    return h$;
  }

  /**
   * Starts a builder holding this value's fields, so setting one and building yields a changed
   * copy while this instance stays as is.
   */
  @Override
  AdditionalAppInfo.Builder toBuilder() {
    return new AutoValue_AdditionalAppInfo.Builder(this);
  }

  /**
   * No setter or build step checks for null, so build never throws and any unset property is null.
   */
  static final class Builder extends AdditionalAppInfo.Builder {
    private java.lang.String name;
    private java.lang.String description;
    private java.lang.String iconPath;
    private java.lang.String pagePath;
    Builder() {
    }
    private Builder(AdditionalAppInfo source) {
      this.name = source.name();
      this.description = source.description();
      this.iconPath = source.iconPath();
      this.pagePath = source.pagePath();
    }
    @Override
    public AdditionalAppInfo.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public AdditionalAppInfo.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public AdditionalAppInfo.Builder iconPath(String iconPath) {
      this.iconPath = iconPath;
      return this;
    }
    @Override
    public AdditionalAppInfo.Builder pagePath(String pagePath) {
      this.pagePath = pagePath;
      return this;
    }
    @Override
    public AdditionalAppInfo build() {
      return new AutoValue_AdditionalAppInfo(
          this.name,
          this.description,
          this.iconPath,
          this.pagePath);
    }
  }

}
