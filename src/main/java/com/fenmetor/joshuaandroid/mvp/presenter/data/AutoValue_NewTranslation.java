package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind NewTranslation (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_NewTranslation extends NewTranslation {

    private final String text;
    private final String translation;
    private final String textLangCode;
    private final String translationTextCode;

    private AutoValue_NewTranslation(
            String text,
            String translation,
            String textLangCode,
            String translationTextCode) {
        this.text = text;
        this.translation = translation;
        this.textLangCode = textLangCode;
        this.translationTextCode = translationTextCode;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String translation() {
        return translation;
    }

    @Override
    public String textLangCode() {
        return textLangCode;
    }

    @Override
    public String translationTextCode() {
        return translationTextCode;
    }

    @Override
    public String toString() {
        // The text and its translation are printed in full, so logging this value logs the user's
        // text.
        return "NewTranslation{" + "text=" + text + ", " + "translation=" + translation + ", " + "textLangCode=" + textLangCode + ", " + "translationTextCode=" + translationTextCode + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NewTranslation)) {
            return false;
        }
        NewTranslation that = (NewTranslation) o;
        // Every field may be null; Objects.equals treats two nulls as equal.
        return java.util.Objects.equals(text, that.text())
                && java.util.Objects.equals(translation, that.translation())
                && java.util.Objects.equals(textLangCode, that.textLangCode())
                && java.util.Objects.equals(translationTextCode, that.translationTextCode());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(text, translation, textLangCode, translationTextCode);
    }

    @Override
    NewTranslation.Builder toBuilder() {
        // The returned builder starts from this value, so setting one field keeps the other three.
        return new Builder(this);
    }

    static final class Builder extends NewTranslation.Builder {
        private String text;
        private String translation;
        private String textLangCode;
        private String translationTextCode;

        Builder() {
        }

        /**
         * Copies all four fields from an existing NewTranslation, null values included.
         */
        private Builder(NewTranslation source) {
            this.text = source.text();
            this.translation = source.translation();
            this.textLangCode = source.textLangCode();
            this.translationTextCode = source.translationTextCode();
        }

        @Override
        public NewTranslation.Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public NewTranslation.Builder translation(String translation) {
            this.translation = translation;
            return this;
        }

        @Override
        public NewTranslation.Builder textLangCode(String textLangCode) {
            this.textLangCode = textLangCode;
            return this;
        }

        @Override
        public NewTranslation.Builder translationTextCode(String translationTextCode) {
            this.translationTextCode = translationTextCode;
            return this;
        }

        @Override
        public NewTranslation build() {
            // All four arguments are Strings in constructor order, so swapping two of them still
            // compiles and silently mixes up fields.
            return new AutoValue_NewTranslation(this.text, this.translation, this.textLangCode, this.translationTextCode);
        }
    }
}
