/*
 * Immutable value implementation of PhraseCategoryName, holding a row's id, its owning category
 * id, a code and a name. The Builder rejects a null code or name in the setter itself, and build()
 * fails unless categoryId, code and name were all set. As a result, every built instance has a
 * non-null code and name, and only id may be null.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

final class AutoValue_PhraseCategoryName extends PhraseCategoryName {

  private final Long id;

  private final long categoryId;

  private final String code;

  private final String name;

  private AutoValue_PhraseCategoryName(
      Long id,
      long categoryId,
      String code,
      String name) {
    this.id = id;
    this.categoryId = categoryId;
    this.code = code;
    this.name = name;
  }

  @Override
  public Long id() {
    return id;
  }

  @Override
  public long categoryId() {
    return categoryId;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "PhraseCategoryName{"
        + "id=" + id + ", "
        + "categoryId=" + categoryId + ", "
        + "code=" + code + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhraseCategoryName) {
      PhraseCategoryName that = (PhraseCategoryName) o;
      // code and name are dereferenced without null checks because the Builder guarantees they are
      // non-null. id is optional, and two nulls count as equal.
      return (this.id == null ? that.id() == null : this.id.equals(that.id()))
          && this.categoryId == that.categoryId()
          && this.code.equals(that.code())
          && this.name.equals(that.name());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    // Folds the 64-bit categoryId into 32 bits by XORing its high and low halves, e.g. categoryId
    // 3 contributes 3.
    h ^= (int) ((categoryId >>> 32) ^ categoryId);
    h *= 1000003;
    h ^= code.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

  static final class Builder extends PhraseCategoryName.Builder {
    private Long id;
    /**
     * Boxed, unlike the long field, so build() can detect that categoryId was never set while
     * still accepting 0.
     */
    private Long categoryId;
    private String code;
    private String name;
    Builder() {
    }
    @Override
    public PhraseCategoryName.Builder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public PhraseCategoryName.Builder categoryId(long categoryId) {
      this.categoryId = categoryId;
      return this;
    }
    @Override
    public PhraseCategoryName.Builder code(String code) {
      // Null is rejected here with NullPointerException rather than in build(), so the stack trace
      // points at the setter call that passed it.
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }
    @Override
    public PhraseCategoryName.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PhraseCategoryName build() {
      // Collects every missing required property before throwing. For example, a builder given
      // only a name fails with "Missing required properties: categoryId code".
      String missing = "";
      if (this.categoryId == null) {
        missing += " categoryId";
      }
      if (this.code == null) {
        missing += " code";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PhraseCategoryName(
          this.id,
          this.categoryId,
          this.code,
          this.name);
    }
  }

}
