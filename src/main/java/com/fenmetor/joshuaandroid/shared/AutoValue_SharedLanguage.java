/*
 * Holds an immutable language value with an optional id and a required name and code. Its builder
 * checks for null as each value is set and for missing values when build() is called. equals and
 * hashCode cover all three fields.
 */
package com.fenmetor.joshuaandroid.shared;

public final class AutoValue_SharedLanguage extends SharedLanguage {

  private static final long serialVersionUID = 0L;

  private final Long id;
  private final String name;
  private final String code;

  /**
   * Reached only through build(), which guarantees that name and code are non-null, so the methods
   * below use them without null checks.
   */
  private AutoValue_SharedLanguage(
      Long id,
      String name,
      String code) {
    this.id = id;
    this.name = name;
    this.code = code;
  }

  @Override
  public Long id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String toString() {
    return "SharedLanguage{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "code=" + code
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SharedLanguage counts, not only this class, and it is compared through its accessors;
    // only id can be null, so only id gets a null-safe comparison.
    if (o instanceof SharedLanguage) {
      SharedLanguage that = (SharedLanguage) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && this.name.equals(that.name())
          && this.code.equals(that.code());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor over the same three fields equals uses, with 0 standing in for a null id,
    // so equal values hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= code.hashCode();
    return h$;
  }

  @Override
  public SharedLanguageBuilder toBuilder() {
    // Copies the current values into a new builder; changing that builder does not change this
    // instance.
    return new AutoValueSharedLanguageBuilder(this);
  }

  public static final class AutoValueSharedLanguageBuilder extends SharedLanguageBuilder {
    private Long id;
    private String name;
    private String code;
    public AutoValueSharedLanguageBuilder() {
    }
    private AutoValueSharedLanguageBuilder(SharedLanguage source) {
      this.id = source.id();
      this.name = source.name();
      this.code = source.code();
    }
    @Override
    public SharedLanguageBuilder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public SharedLanguageBuilder name(String name) {
      // The name and code setters reject null at once, while the id setter accepts it.
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public SharedLanguageBuilder code(String code) {
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }
    @Override
    public SharedLanguage build() {
      // Collects every missing property before it throws; with neither set, the message reads
      // "Missing required properties: name code".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.code == null) {
        missing += " code";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SharedLanguage(
          this.id,
          this.name,
          this.code);
    }
  }

}
