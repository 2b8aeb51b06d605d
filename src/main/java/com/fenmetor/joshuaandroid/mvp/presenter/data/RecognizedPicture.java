/*
 * Holds a source Bitmap, a second recognizedBitmap, lists of texts and translated texts, and a
 * list of Rect areas, built through builder(). The with methods let later steps replace a bitmap
 * or the translated texts while keeping the other fields.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.util.List;

@AutoValue
public abstract class RecognizedPicture {

    public static Builder builder() {
        return new AutoValue_RecognizedPicture.Builder();
    }

    public abstract Bitmap bitmap();
    public abstract Bitmap recognizedBitmap();
    public abstract List<String> texts();
    public abstract List<String> translatedTexts();
    public abstract List<Rect> rects();

    /**
     * Each with method copies every field through toBuilder() and swaps one. Texts and rects have
     * no such method, so changing them needs toBuilder() from inside this package.
     */
    public RecognizedPicture withBitmap(Bitmap bitmap) {
        return toBuilder().bitmap(bitmap).build();
    }

    public RecognizedPicture withTranslatedText(List<String> translatedTexts) {
        return toBuilder().translatedTexts(translatedTexts).build();
    }

    public RecognizedPicture withRecognizedBitmap(Bitmap recognizedBitmap) {
        return toBuilder().recognizedBitmap(recognizedBitmap).build();
    }

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder bitmap(Bitmap bitmap);
        public abstract Builder recognizedBitmap(Bitmap bitmap);
        public abstract Builder texts(List<String> texts);
        public abstract Builder translatedTexts(List<String> texts);
        public abstract Builder rects(List<Rect> rects);
        public abstract RecognizedPicture build();
    }
}
