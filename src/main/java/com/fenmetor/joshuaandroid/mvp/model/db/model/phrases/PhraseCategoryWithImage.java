/*
 * Abstract value type pairing a phrase category with an image resource id; create builds the
 * implementation, which rejects a null category.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

public abstract class PhraseCategoryWithImage {
    public abstract PhraseCategory phraseCategory();
    public abstract int imageResId();

    public static PhraseCategoryWithImage create(PhraseCategory phraseCategory, int imageResId) {
        return new AutoValue_PhraseCategoryWithImage(phraseCategory, imageResId);
    }
}
