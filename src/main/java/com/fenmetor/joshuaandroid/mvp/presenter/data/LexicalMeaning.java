/*
 * Holds one lexical meaning as raw strings: meaning text, hypernym, hyponym, translation,
 * transcription and source. LexicalMeaningWrapper later splits these strings into lists for
 * display. It is Serializable with a fixed UID of 0L, and each with method gives a copy that
 * differs in one field.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import java.io.Serializable;

@AutoValue
@ValueModel
public abstract class LexicalMeaning implements Serializable {
    private static final long serialVersionUID = 0L;

    public static Builder builder() {
        return new AutoValue_LexicalMeaning.Builder();
    }

    public abstract String meaning();
    public abstract String hypernym();
    public abstract String hyponym();
    public abstract String translation();
    public abstract String transcription();
    public abstract String source();

    /**
     * Each with method copies every field through toBuilder(), replaces one field and returns the
     * newly built object. Hypernym and hyponym have no such method, so changing them needs
     * toBuilder() from inside this package.
     */
    public LexicalMeaning withTranscription(String transcription) {
        return toBuilder().transcription(transcription).build();
    }

    public LexicalMeaning withSource(String source) {
        return toBuilder().source(source).build();
    }

    public LexicalMeaning withTranslation(String translation) {
        return toBuilder().translation(translation).build();
    }

    public LexicalMeaning withMeaning(String meaning) {
        return toBuilder().meaning(meaning).build();
    }

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder meaning(String meaning);
        public abstract Builder hypernym(String hypernym);
        public abstract Builder hyponym(String hyponym);
        public abstract Builder translation(String translation);
        public abstract Builder transcription(String transcription);
        public abstract Builder source(String source);
        public abstract LexicalMeaning build();
    }
}
