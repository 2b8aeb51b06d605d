/*
 * Immutable value implementation behind PhraseCategoryWithImage. It pairs a non-null category with
 * an image resource id and provides value-based equality, hashing and a readable string form.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

final class AutoValue_PhraseCategoryWithImage extends PhraseCategoryWithImage {

  private final PhraseCategory phraseCategory;
  private final int imageResId;

  AutoValue_PhraseCategoryWithImage(
      PhraseCategory phraseCategory,
      int imageResId) {
    // Rejecting null here lets equals and hashCode call phraseCategory methods without null
    // checks.
    if (phraseCategory == null) {
      throw new NullPointerException("Null phraseCategory");
    }
    this.phraseCategory = phraseCategory;
    this.imageResId = imageResId;
  }

  @Override
  public PhraseCategory phraseCategory() {
    return phraseCategory;
  }

  @Override
  public int imageResId() {
    return imageResId;
  }

  @Override
  public String toString() {
    return "PhraseCategoryWithImage{"
        + "phraseCategory=" + phraseCategory + ", "
        + "imageResId=" + imageResId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PhraseCategoryWithImage subclass and reads its fields through the accessors, not
    // only instances of this class.
    if (o instanceof PhraseCategoryWithImage) {
      PhraseCategoryWithImage that = (PhraseCategoryWithImage) o;
      return (this.phraseCategory.equals(that.phraseCategory()))
           && (this.imageResId == that.imageResId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in the same order equals uses, multiplies by 1000003 and
    // then XORs the field in. Objects that are equal therefore always hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= phraseCategory.hashCode();
    h$ *= 1000003;
    h$ ^= imageResId;
    return h$;
  }

}
