/*
 * Concrete immutable AdsItem with a nullable Long id and four nullable strings, fixed by the
 * private constructor and used by the accessors, equals, hashCode and toString. Instances come
 * from the nested Builder, started empty via AdsItem.builder or filled from an existing item by
 * toBuilder.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

final class AutoValue_AdsItem extends AdsItem {

  private final java.lang.Long id;
  private final java.lang.String title;
  private final java.lang.String description;
  private final java.lang.String iconPath;
  private final java.lang.String link;

  /**
   * Only Builder.build calls this; the parameter order is id, title, description, iconPath, link.
   */
  private AutoValue_AdsItem(
      java.lang.Long id,
      java.lang.String title,
      java.lang.String description,
      java.lang.String iconPath,
      java.lang.String link) {
    this.id = id;
    this.title = title;
    this.description = description;
    this.iconPath = iconPath;
    this.link = link;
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
  public java.lang.Long id() {
    return id;
  }

  @Override
  public java.lang.String link() {
    return link;
  }

  @Override
  public java.lang.String title() {
    return title;
  }

  @Override
  public java.lang.String toString() {
    return "AdsItem{id=" + id + ", title=" + title + ", description=" + description + ", iconPath=" + iconPath
        + ", link=" + link + "}";
  }

  /**
   * Matches any AdsItem whose five accessors agree; ids compare with Long.equals, so two distinct
   * Long objects holding 7 are equal, and null equals only null.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdsItem) {
      AdsItem that = (AdsItem) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.iconPath == null) ? (that.iconPath() == null) : this.iconPath.equals(that.iconPath()))
           && ((this.link == null) ? (that.link() == null) : this.link.equals(that.link()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in one field's hash, repeating for all five fields in
    // declaration order with null adding 0; with every field null, h$ is just 1 multiplied by
    // 1000003 five times, with int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (iconPath == null) ? 0 : iconPath.hashCode();
    h$ *= 1000003;
    h$ ^= (link == null) ? 0 : link.hashCode();
    return h$;
  }

  /**
   * Copies the current five values into a new builder so one field can be replaced while this item
   * stays unchanged.
   */
  @Override
  AdsItem.Builder toBuilder() {
    return new AutoValue_AdsItem.Builder(this);
  }

  /**
   * Setters store whatever they get, null included, and build performs no checks, so an unset
   * property ends up null.
   */
  static final class Builder extends AdsItem.Builder {
    private java.lang.Long id;
    private java.lang.String title;
    private java.lang.String description;
    private java.lang.String iconPath;
    private java.lang.String link;
    Builder() {
    }
    private Builder(AdsItem source) {
      this.id = source.id();
      this.title = source.title();
      this.description = source.description();
      this.iconPath = source.iconPath();
      this.link = source.link();
    }
    @Override
    public AdsItem.Builder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public AdsItem.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public AdsItem.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public AdsItem.Builder iconPath(String iconPath) {
      this.iconPath = iconPath;
      return this;
    }
    @Override
    public AdsItem.Builder link(String link) {
      this.link = link;
      return this;
    }
    @Override
    public AdsItem build() {
      return new AutoValue_AdsItem(
          this.id,
          this.title,
          this.description,
          this.iconPath,
          this.link);
    }
  }

}
