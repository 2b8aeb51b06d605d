package com.fenmetor.joshuaandroid.mvp.presenter.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import java.util.List;

/**
 * Value type behind RecognizedPicture (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_RecognizedPicture extends RecognizedPicture {

    private final Bitmap bitmap;
    private final Bitmap recognizedBitmap;
    private final List<String> texts;
    private final List<String> translatedTexts;
    /**
     * Rect is mutable and the list is stored as given. Changing a Rect in it after build() changes
     * this picture's equality and hash.
     */
    private final List<Rect> rects;

    private AutoValue_RecognizedPicture(
            Bitmap bitmap,
            Bitmap recognizedBitmap,
            List<String> texts,
            List<String> translatedTexts,
            List<Rect> rects) {
        this.bitmap = bitmap;
        this.recognizedBitmap = recognizedBitmap;
        this.texts = texts;
        this.translatedTexts = translatedTexts;
        this.rects = rects;
    }

    @Override
    public Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public Bitmap recognizedBitmap() {
        return recognizedBitmap;
    }

    @Override
    public List<String> texts() {
        return texts;
    }

    @Override
    public List<String> translatedTexts() {
        return translatedTexts;
    }

    @Override
    public List<Rect> rects() {
        return rects;
    }

    @Override
    public String toString() {
        return "RecognizedPicture{" + "bitmap=" + bitmap + ", " + "recognizedBitmap=" + recognizedBitmap + ", " + "texts=" + texts + ", " + "translatedTexts=" + translatedTexts + ", " + "rects=" + rects + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecognizedPicture)) {
            return false;
        }
        RecognizedPicture that = (RecognizedPicture) o;
        // Lists compare in order, element by element. Rect elements compare by their four edges
        // through Rect.equals, and the Bitmap fields compare through Bitmap's own equals.
        return java.util.Objects.equals(bitmap, that.bitmap())
                && java.util.Objects.equals(recognizedBitmap, that.recognizedBitmap())
                && java.util.Objects.equals(texts, that.texts())
                && java.util.Objects.equals(translatedTexts, that.translatedTexts())
                && java.util.Objects.equals(rects, that.rects());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(bitmap, recognizedBitmap, texts, translatedTexts, rects);
    }

    /**
     * The copy keeps both bitmaps and all three lists by reference, so the two pictures share
     * them. Recycling a bitmap through one affects the other.
     */
    @Override
    RecognizedPicture.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Nothing ties the lists together. texts, translatedTexts and rects may differ in length or be
     * null, and build() accepts that.
     */
    static final class Builder extends RecognizedPicture.Builder {
        private Bitmap bitmap;
        private Bitmap recognizedBitmap;
        private List<String> texts;
        private List<String> translatedTexts;
        private List<Rect> rects;

        Builder() {
        }

        private Builder(RecognizedPicture source) {
            this.bitmap = source.bitmap();
            this.recognizedBitmap = source.recognizedBitmap();
            this.texts = source.texts();
            this.translatedTexts = source.translatedTexts();
            this.rects = source.rects();
        }

        @Override
        public RecognizedPicture.Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        @Override
        public RecognizedPicture.Builder recognizedBitmap(Bitmap recognizedBitmap) {
            this.recognizedBitmap = recognizedBitmap;
            return this;
        }

        @Override
        public RecognizedPicture.Builder texts(List<String> texts) {
            this.texts = texts;
            return this;
        }

        @Override
        public RecognizedPicture.Builder translatedTexts(List<String> translatedTexts) {
            this.translatedTexts = translatedTexts;
            return this;
        }

        @Override
        public RecognizedPicture.Builder rects(List<Rect> rects) {
            this.rects = rects;
            return this;
        }

        /**
         * Returns a new picture on each call while the builder keeps its fields. One builder can
         * therefore produce several pictures sharing the same bitmaps and lists.
         */
        @Override
        public RecognizedPicture build() {
            return new AutoValue_RecognizedPicture(this.bitmap, this.recognizedBitmap, this.texts, this.translatedTexts, this.rects);
        }
    }
}
