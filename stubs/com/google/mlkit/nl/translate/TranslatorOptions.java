package com.google.mlkit.nl.translate;

/**
 * STAND-IN for ML Kit's translator options (not served): the source and target language.
 */
public class TranslatorOptions {
    final String mSource;
    final String mTarget;

    private TranslatorOptions(String source, String target) {
        mSource = source;
        mTarget = target;
    }

    public static class Builder {
        private String mSource;
        private String mTarget;

        public Builder setSourceLanguage(String source) {
            mSource = source;
            return this;
        }

        public Builder setTargetLanguage(String target) {
            mTarget = target;
            return this;
        }

        public TranslatorOptions build() {
            return new TranslatorOptions(mSource, mTarget);
        }
    }
}
