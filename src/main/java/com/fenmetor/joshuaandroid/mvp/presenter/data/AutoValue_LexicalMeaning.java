package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind LexicalMeaning (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_LexicalMeaning extends LexicalMeaning {

    private final String meaning;
    private final String hypernym;
    private final String hyponym;
    private final String translation;
    private final String transcription;
    private final String source;

    /**
     * Private: instances are made only by the Builder, through build().
     */
    private AutoValue_LexicalMeaning(
            String meaning,
            String hypernym,
            String hyponym,
            String translation,
            String transcription,
            String source) {
        this.meaning = meaning;
        this.hypernym = hypernym;
        this.hyponym = hyponym;
        this.translation = translation;
        this.transcription = transcription;
        this.source = source;
    }

    @Override
    public String meaning() {
        return meaning;
    }

    @Override
    public String hypernym() {
        return hypernym;
    }

    @Override
    public String hyponym() {
        return hyponym;
    }

    @Override
    public String translation() {
        return translation;
    }

    @Override
    public String transcription() {
        return transcription;
    }

    @Override
    public String source() {
        return source;
    }

    @Override
    public String toString() {
        // Null fields are printed as "null", so they look the same as the text "null".
        return "LexicalMeaning{" + "meaning=" + meaning + ", " + "hypernym=" + hypernym + ", " + "hyponym=" + hyponym + ", " + "translation=" + translation + ", " + "transcription=" + transcription + ", " + "source=" + source + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LexicalMeaning)) {
            return false;
        }
        LexicalMeaning that = (LexicalMeaning) o;
        // All six fields are compared null-safely; two meanings with the same nulls in the same
        // places are equal.
        return java.util.Objects.equals(meaning, that.meaning())
                && java.util.Objects.equals(hypernym, that.hypernym())
                && java.util.Objects.equals(hyponym, that.hyponym())
                && java.util.Objects.equals(translation, that.translation())
                && java.util.Objects.equals(transcription, that.transcription())
                && java.util.Objects.equals(source, that.source());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(meaning, hypernym, hyponym, translation, transcription, source);
    }

    @Override
    LexicalMeaning.Builder toBuilder() {
        // The returned builder starts from this value; setters then replace single fields and
        // leave the rest.
        return new Builder(this);
    }

    static final class Builder extends LexicalMeaning.Builder {
        private String meaning;
        private String hypernym;
        private String hyponym;
        private String translation;
        private String transcription;
        private String source;

        Builder() {
        }

        /**
         * The parameter named source shadows the field of the same name: source.source() reads the
         * copied meaning's value, and this.source is the builder's field.
         */
        private Builder(LexicalMeaning source) {
            this.meaning = source.meaning();
            this.hypernym = source.hypernym();
            this.hyponym = source.hyponym();
            this.translation = source.translation();
            this.transcription = source.transcription();
            this.source = source.source();
        }

        @Override
        public LexicalMeaning.Builder meaning(String meaning) {
            this.meaning = meaning;
            return this;
        }

        @Override
        public LexicalMeaning.Builder hypernym(String hypernym) {
            this.hypernym = hypernym;
            return this;
        }

        @Override
        public LexicalMeaning.Builder hyponym(String hyponym) {
            this.hyponym = hyponym;
            return this;
        }

        @Override
        public LexicalMeaning.Builder translation(String translation) {
            this.translation = translation;
            return this;
        }

        @Override
        public LexicalMeaning.Builder transcription(String transcription) {
            this.transcription = transcription;
            return this;
        }

        @Override
        public LexicalMeaning.Builder source(String source) {
            this.source = source;
            return this;
        }

        @Override
        public LexicalMeaning build() {
            // All six arguments are Strings in constructor order, so swapping two of them still
            // compiles and silently mixes up fields.
            return new AutoValue_LexicalMeaning(this.meaning, this.hypernym, this.hyponym, this.translation, this.transcription, this.source);
        }
    }
}
