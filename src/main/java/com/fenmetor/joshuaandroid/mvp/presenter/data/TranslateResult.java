package com.fenmetor.joshuaandroid.mvp.presenter.data;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.presenter.translator.TranslatorError;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of translating a text: either the translation (with the detected source language,
 * transliteration, transcription, the translator's name and link, and for a single word its
 * dictionary meanings and example sentences) or an error (a message, or an {@link TranslatorError}
 * code the screen handles itself).
 */
public final class TranslateResult {

    /**
     * Every text field may be null. Null means the value was not given; it does not mean an empty
     * text.
     */
    @Nullable
    private final String mTranslation;
    @Nullable
    private final String mError;
    @Nullable
    private final TranslatorError mErrorCode;
    @Nullable
    private final String mFromLangCode;
    @Nullable
    private final String mTransliteration;
    @Nullable
    private final String mTranscription;
    @Nullable
    private final String mTranslator;
    @Nullable
    private final String mTranslatorLink;
    /**
     * The lists are stored without copying, so later changes to the caller's list show through
     * here.
     */
    private final List<LexicalMeaning> mNoun;
    private final List<LexicalMeaning> mVerb;
    private final List<TranslateExamples> mTranslateExamples;

    private TranslateResult(Builder builder) {
        mTranslation = builder.mTranslation;
        mError = builder.mError;
        mErrorCode = builder.mErrorCode;
        mFromLangCode = builder.mFromLangCode;
        mTransliteration = builder.mTransliteration;
        mTranscription = builder.mTranscription;
        mTranslator = builder.mTranslator;
        mTranslatorLink = builder.mTranslatorLink;
        // The three lists are never null. A missing list becomes an immutable empty list, so
        // callers and toString can call size() without checks.
        mNoun = builder.mNoun != null ? builder.mNoun : Collections.emptyList();
        mVerb = builder.mVerb != null ? builder.mVerb : Collections.emptyList();
        mTranslateExamples = builder.mTranslateExamples != null ? builder.mTranslateExamples
                : Collections.emptyList();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A failed translation with the message to show.
     */
    public static TranslateResult error(String message) {
        return builder().error(message).build();
    }

    /**
     * A failed translation the screen answers by its code.
     */
    public static TranslateResult errorCode(TranslatorError errorCode) {
        return builder().errorCode(errorCode).build();
    }

    @Nullable
    public String translation() {
        return mTranslation;
    }

    @Nullable
    public String error() {
        return mError;
    }

    @Nullable
    public TranslatorError errorCode() {
        return mErrorCode;
    }

    /**
     * The source language the server found (a code without dialect, "en"), when it reported one.
     */
    @Nullable
    public String fromLangCode() {
        return mFromLangCode;
    }

    @Nullable
    public String transliteration() {
        return mTransliteration;
    }

    @Nullable
    public String transcription() {
        return mTranscription;
    }

    @Nullable
    public String translator() {
        return mTranslator;
    }

    @Nullable
    public String translatorLink() {
        return mTranslatorLink;
    }

    public List<LexicalMeaning> noun() {
        return mNoun;
    }

    public List<LexicalMeaning> verb() {
        return mVerb;
    }

    public List<TranslateExamples> translateExamples() {
        return mTranslateExamples;
    }

    /**
     * Copies every field into a new builder, the lists by reference. Because the lists are never
     * null after build, the copy keeps empty lists rather than nulls.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Only the list sizes are printed, not their contents, e.g. "noun=2". Transliteration,
        // transcription and translator fields are left out.
        return "TranslateResult{translation=" + mTranslation + ", error=" + mError
                + ", errorCode=" + mErrorCode + ", from=" + mFromLangCode
                + ", noun=" + mNoun.size() + ", verb=" + mVerb.size()
                + ", examples=" + mTranslateExamples.size() + "}";
    }

    public static final class Builder {
        private String mTranslation;
        private String mError;
        private TranslatorError mErrorCode;
        private String mFromLangCode;
        private String mTransliteration;
        private String mTranscription;
        private String mTranslator;
        private String mTranslatorLink;
        private List<LexicalMeaning> mNoun;
        private List<LexicalMeaning> mVerb;
        private List<TranslateExamples> mTranslateExamples;

        private Builder() {
        }

        private Builder(TranslateResult source) {
            mTranslation = source.mTranslation;
            mError = source.mError;
            mErrorCode = source.mErrorCode;
            mFromLangCode = source.mFromLangCode;
            mTransliteration = source.mTransliteration;
            mTranscription = source.mTranscription;
            mTranslator = source.mTranslator;
            mTranslatorLink = source.mTranslatorLink;
            mNoun = source.mNoun;
            mVerb = source.mVerb;
            mTranslateExamples = source.mTranslateExamples;
        }

        public Builder translation(String translation) {
            mTranslation = translation;
            return this;
        }

        public Builder error(String error) {
            mError = error;
            return this;
        }

        public Builder errorCode(TranslatorError errorCode) {
            mErrorCode = errorCode;
            return this;
        }

        public Builder fromLangCode(String fromLangCode) {
            mFromLangCode = fromLangCode;
            return this;
        }

        public Builder transliteration(String transliteration) {
            mTransliteration = transliteration;
            return this;
        }

        public Builder transcription(String transcription) {
            mTranscription = transcription;
            return this;
        }

        public Builder translator(String translator) {
            mTranslator = translator;
            return this;
        }

        public Builder translatorLink(String translatorLink) {
            mTranslatorLink = translatorLink;
            return this;
        }

        public Builder noun(List<LexicalMeaning> noun) {
            mNoun = noun;
            return this;
        }

        public Builder verb(List<LexicalMeaning> verb) {
            mVerb = verb;
            return this;
        }

        public Builder translateExamples(List<TranslateExamples> translateExamples) {
            mTranslateExamples = translateExamples;
            return this;
        }

        public TranslateResult build() {
            return new TranslateResult(this);
        }
    }
}
