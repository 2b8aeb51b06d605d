package com.fenmetor.joshuaandroid.mvp.presenter.data;

import androidx.annotation.NonNull;

/**
 * An example sentence containing the translated word, with its translation.
 */
public final class TranslateExamples {

    @NonNull
    private final String mFromText;
    @NonNull
    private final String mToText;

    private TranslateExamples(@NonNull String fromText, @NonNull String toText) {
        mFromText = fromText;
        mToText = toText;
    }

    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String fromText() {
        return mFromText;
    }

    @NonNull
    public String toText() {
        return mToText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so instanceof matches only true TranslateExamples and equals stays
        // symmetric.
        if (!(o instanceof TranslateExamples)) {
            return false;
        }
        TranslateExamples that = (TranslateExamples) o;
        return mFromText.equals(that.mFromText) && mToText.equals(that.mToText);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal examples always hash alike.
        return 31 * mFromText.hashCode() + mToText.hashCode();
    }

    @Override
    public String toString() {
        return "TranslateExamples{fromText=" + mFromText + ", toText=" + mToText + "}";
    }

    public static final class Builder {
        private String mFromText;
        private String mToText;

        private Builder() {
        }

        public Builder fromText(String fromText) {
            mFromText = fromText;
            return this;
        }

        public Builder toText(String toText) {
            mToText = toText;
            return this;
        }

        /**
         * Missing texts become empty strings.
         */
        public TranslateExamples build() {
            // Never passes null, so the @NonNull getters hold even when a setter was skipped or
            // given null.
            return new TranslateExamples(mFromText != null ? mFromText : "", mToText != null ? mToText : "");
        }
    }
}
