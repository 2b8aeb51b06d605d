/*
 * Immutable value implementation of PhraseWord with six properties, all of which may be null. The
 * nested Builder has no required properties, so build() passes every value straight to the private
 * constructor, whether null or not. toBuilder() seeds a Builder from an existing word so that a
 * changed copy can be built from it.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import java.util.List;

final class AutoValue_PhraseWord extends PhraseWord {

  private final Long id;

  private final Long categoryId;

  private final String word;

  private final String translation;

  /**
   * A boxed Boolean, so it can be null as well as true or false; a caller that unboxes it must
   * handle the null case.
   */
  private final Boolean favorite;

  /**
   * Kept as the given reference, not a copy, so the caller's later changes to the list are visible
   * here.
   */
  private final List<PhraseWordName> phraseWordNames;

  private AutoValue_PhraseWord(
      Long id,
      Long categoryId,
      String word,
      String translation,
      Boolean favorite,
      List<PhraseWordName> phraseWordNames) {
    this.id = id;
    this.categoryId = categoryId;
    this.word = word;
    this.translation = translation;
    this.favorite = favorite;
    this.phraseWordNames = phraseWordNames;
  }

  @Override
  public Long id() {
    return id;
  }

  @Override
  public Long categoryId() {
    return categoryId;
  }

  @Override
  public String word() {
    return word;
  }

  @Override
  public String translation() {
    return translation;
  }

  @Override
  public Boolean favorite() {
    return favorite;
  }

  @Override
  public List<PhraseWordName> phraseWordNames() {
    return phraseWordNames;
  }

  @Override
  public String toString() {
    return "PhraseWord{"
        + "id=" + id + ", "
        + "categoryId=" + categoryId + ", "
        + "word=" + word + ", "
        + "translation=" + translation + ", "
        + "favorite=" + favorite + ", "
        + "phraseWordNames=" + phraseWordNames
        + "}";
  }

  /**
   * Package-private, like the abstract method it overrides, so only code in this package can
   * derive a modified copy.
   */
  @Override
  PhraseWord.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends PhraseWord.Builder {
    private Long id;
    private Long categoryId;
    private String word;
    private String translation;
    private Boolean favorite;
    private List<PhraseWordName> phraseWordNames;
    Builder() {
    }
    /**
     * Copies each property of source, so calling build() without any setter calls returns an
     * instance with the same values.
     */
    private Builder(PhraseWord source) {
      this.id = source.id();
      this.categoryId = source.categoryId();
      this.word = source.word();
      this.translation = source.translation();
      this.favorite = source.favorite();
      this.phraseWordNames = source.phraseWordNames();
    }
    @Override
    public PhraseWord.Builder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public PhraseWord.Builder categoryId(Long categoryId) {
      this.categoryId = categoryId;
      return this;
    }
    @Override
    public PhraseWord.Builder word(String word) {
      this.word = word;
      return this;
    }
    @Override
    public PhraseWord.Builder translation(String translation) {
      this.translation = translation;
      return this;
    }
    @Override
    public PhraseWord.Builder favorite(Boolean favorite) {
      this.favorite = favorite;
      return this;
    }
    @Override
    public PhraseWord.Builder phraseWordNames(List<PhraseWordName> phraseWordNames) {
      this.phraseWordNames = phraseWordNames;
      return this;
    }
    @Override
    public PhraseWord build() {
      // No checks are made. Unlike the other builders in this package, nothing is required here,
      // so an empty builder yields an instance whose properties are all null.
      return new AutoValue_PhraseWord(
          this.id,
          this.categoryId,
          this.word,
          this.translation,
          this.favorite,
          this.phraseWordNames);
    }
  }

}
