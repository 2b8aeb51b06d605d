/*
 * Immutable value implementation of PhraseWordName, linking a code and a name to a word through
 * wordId. The Builder rejects a null code or name as soon as they are set, and build() requires
 * wordId, code and name. That lets equals and hashCode use code and name without null checks,
 * while id may stay null.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

final class AutoValue_PhraseWordName extends PhraseWordName {

  private final Long id;

  private final long wordId;

  private final String code;

  private final String name;

  private AutoValue_PhraseWordName(
      Long id,
      long wordId,
      String code,
      String name) {
    this.id = id;
    this.wordId = wordId;
    this.code = code;
    this.name = name;
  }

  @Override
  public Long id() {
    return id;
  }

  @Override
  public long wordId() {
    return wordId;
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
    return "PhraseWordName{"
        + "id=" + id + ", "
        + "wordId=" + wordId + ", "
        + "code=" + code + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhraseWordName) {
      PhraseWordName that = (PhraseWordName) o;
      // id is compared null-safely, wordId by value, and code and name with equals, which is safe
      // because the Builder never lets them be null.
      return (this.id == null ? that.id() == null : this.id.equals(that.id()))
          && this.wordId == that.wordId()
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
    // XOR of the high and low 32 bits of wordId; e.g. wordId 7 contributes 7, and the multiply
    // before it keeps it from cancelling the id hash.
    h ^= (int) ((wordId >>> 32) ^ wordId);
    h *= 1000003;
    h ^= code.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

  static final class Builder extends PhraseWordName.Builder {
    private Long id;
    /**
     * Boxed so build() can tell whether wordId was set; a set value of 0 is accepted.
     */
    private Long wordId;
    private String code;
    private String name;
    Builder() {
    }
    @Override
    public PhraseWordName.Builder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public PhraseWordName.Builder wordId(long wordId) {
      this.wordId = wordId;
      return this;
    }
    @Override
    public PhraseWordName.Builder code(String code) {
      // Fails fast on null, so the error points at the caller's setter call rather than at
      // build().
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }
    @Override
    public PhraseWordName.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PhraseWordName build() {
      String missing = "";
      // Each missing required property appends its name. If anything was appended, the build fails
      // and no instance is created.
      if (this.wordId == null) {
        missing += " wordId";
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
      return new AutoValue_PhraseWordName(
          this.id,
          this.wordId,
          this.code,
          this.name);
    }
  }

}
