/*
 * Immutable value implementation of PhraseCategory. Its fields are set once, through the nested
 * Builder, and equals, hashCode and toString cover all five properties. PhraseCategory.builder()
 * returns this Builder, the setters chain, and build() checks that id was set before it calls the
 * private constructor. toBuilder() copies an existing instance's values back into a Builder, so a
 * caller can change a few properties and build a new object.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import java.util.List;

final class AutoValue_PhraseCategory extends PhraseCategory {

  private final long id;

  private final String name;

  /**
   * The list is stored as the given reference, not copied, so changes the caller makes to it after
   * build() show up in this object and in its hashCode.
   */
  private final List<PhraseCategoryName> phraseCategoryNames;

  private final List<PhraseWord> phraseCategoryWords;

  /**
   * Boxed, so it may be null; equals and hashCode treat null as its own value.
   */
  private final Integer wordsCount;

  private AutoValue_PhraseCategory(
      long id,
      String name,
      List<PhraseCategoryName> phraseCategoryNames,
      List<PhraseWord> phraseCategoryWords,
      Integer wordsCount) {
    this.id = id;
    this.name = name;
    this.phraseCategoryNames = phraseCategoryNames;
    this.phraseCategoryWords = phraseCategoryWords;
    this.wordsCount = wordsCount;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public List<PhraseCategoryName> phraseCategoryNames() {
    return phraseCategoryNames;
  }

  @Override
  public List<PhraseWord> phraseCategoryWords() {
    return phraseCategoryWords;
  }

  @Override
  public Integer wordsCount() {
    return wordsCount;
  }

  @Override
  public String toString() {
    return "PhraseCategory{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "phraseCategoryNames=" + phraseCategoryNames + ", "
        + "phraseCategoryWords=" + phraseCategoryWords + ", "
        + "wordsCount=" + wordsCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PhraseCategory, not just this class, and reads through the accessors, so a
    // different subclass holding equal values counts as equal.
    if (o instanceof PhraseCategory) {
      PhraseCategory that = (PhraseCategory) o;
      // id is a primitive and is compared with ==. Every other property may be null, and two nulls
      // count as equal.
      return this.id == that.id()
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.phraseCategoryNames == null ? that.phraseCategoryNames() == null : this.phraseCategoryNames.equals(that.phraseCategoryNames()))
          && (this.phraseCategoryWords == null ? that.phraseCategoryWords() == null : this.phraseCategoryWords.equals(that.phraseCategoryWords()))
          && (this.wordsCount == null ? that.wordsCount() == null : this.wordsCount.equals(that.wordsCount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies the running hash by 1000003 and then XORs in the next property, so
    // property order affects the result; a null property contributes 0.
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id 5 gives
    // 5, and id 4294967296 (1L << 32) gives 1.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (phraseCategoryNames == null) ? 0 : phraseCategoryNames.hashCode();
    h *= 1000003;
    h ^= (phraseCategoryWords == null) ? 0 : phraseCategoryWords.hashCode();
    h *= 1000003;
    h ^= (wordsCount == null) ? 0 : wordsCount.hashCode();
    return h;
  }

  @Override
  public PhraseCategory.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends PhraseCategory.Builder {
    /**
     * Boxed, unlike the primitive field, so build() can tell an id that was never set (null) from
     * a set value of 0.
     */
    private Long id;
    private String name;
    private List<PhraseCategoryName> phraseCategoryNames;
    private List<PhraseWord> phraseCategoryWords;
    private Integer wordsCount;
    Builder() {
    }
    /**
     * Copies every property, list references included, so building without further changes gives
     * an instance equal to source.
     */
    private Builder(PhraseCategory source) {
      this.id = source.id();
      this.name = source.name();
      this.phraseCategoryNames = source.phraseCategoryNames();
      this.phraseCategoryWords = source.phraseCategoryWords();
      this.wordsCount = source.wordsCount();
    }
    @Override
    public PhraseCategory.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public PhraseCategory.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public PhraseCategory.Builder phraseCategoryNames(List<PhraseCategoryName> phraseCategoryNames) {
      this.phraseCategoryNames = phraseCategoryNames;
      return this;
    }
    @Override
    public PhraseCategory.Builder phraseCategoryWords(List<PhraseWord> phraseCategoryWords) {
      this.phraseCategoryWords = phraseCategoryWords;
      return this;
    }
    @Override
    public PhraseCategory.Builder wordsCount(Integer wordsCount) {
      this.wordsCount = wordsCount;
      return this;
    }
    @Override
    public PhraseCategory build() {
      String missing = "";
      // id is the only required property; the other four may stay null.
      if (this.id == null) {
        missing += " id";
      }
      if (!missing.isEmpty()) {
        // The message names each missing property after the colon, e.g. "Missing required
        // properties: id".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PhraseCategory(
          this.id,
          this.name,
          this.phraseCategoryNames,
          this.phraseCategoryWords,
          this.wordsCount);
    }
  }

}
