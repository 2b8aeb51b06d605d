package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind LexicalMeaningWrapper (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_LexicalMeaningWrapper extends LexicalMeaningWrapper {

    private final String dividerName;
    private final String meaning;
    /**
     * The lists are stored as passed, without a copy; changes made through the caller's reference
     * show up in this value, in equals and in hashCode.
     */
    private final java.util.List<String> hypernym;
    private final java.util.List<String> hyponym;
    private final java.util.List<String> translation;
    private final java.util.List<String> source;
    /**
     * position is a boxed Integer and may be null, so code that unboxes it has to check it first.
     */
    private final Integer position;

    private AutoValue_LexicalMeaningWrapper(
            String dividerName,
            String meaning,
            java.util.List<String> hypernym,
            java.util.List<String> hyponym,
            java.util.List<String> translation,
            java.util.List<String> source,
            Integer position) {
        this.dividerName = dividerName;
        this.meaning = meaning;
        this.hypernym = hypernym;
        this.hyponym = hyponym;
        this.translation = translation;
        this.source = source;
        this.position = position;
    }

    @Override
    public String dividerName() {
        return dividerName;
    }

    @Override
    public String meaning() {
        return meaning;
    }

    @Override
    public java.util.List<String> hypernym() {
        return hypernym;
    }

    @Override
    public java.util.List<String> hyponym() {
        return hyponym;
    }

    @Override
    public java.util.List<String> translation() {
        return translation;
    }

    @Override
    public java.util.List<String> source() {
        return source;
    }

    @Override
    public Integer position() {
        return position;
    }

    @Override
    public String toString() {
        return "LexicalMeaningWrapper{" + "dividerName=" + dividerName + ", " + "meaning=" + meaning + ", " + "hypernym=" + hypernym + ", " + "hyponym=" + hyponym + ", " + "translation=" + translation + ", " + "source=" + source + ", " + "position=" + position + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LexicalMeaningWrapper)) {
            return false;
        }
        LexicalMeaningWrapper that = (LexicalMeaningWrapper) o;
        // The list fields compare by List.equals: the same elements in the same order, whatever
        // the list class.
        return java.util.Objects.equals(dividerName, that.dividerName())
                && java.util.Objects.equals(meaning, that.meaning())
                && java.util.Objects.equals(hypernym, that.hypernym())
                && java.util.Objects.equals(hyponym, that.hyponym())
                && java.util.Objects.equals(translation, that.translation())
                && java.util.Objects.equals(source, that.source())
                && java.util.Objects.equals(position, that.position());
    }

    @Override
    public int hashCode() {
        // The lists are hashed by their current contents, so a list changed after the value was
        // put into a hash set or map leaves it in the wrong bucket.
        return java.util.Objects.hash(dividerName, meaning, hypernym, hyponym, translation, source, position);
    }

    static final class Builder extends LexicalMeaningWrapper.Builder {
        private String dividerName;
        private String meaning;
        private java.util.List<String> hypernym;
        private java.util.List<String> hyponym;
        private java.util.List<String> translation;
        private java.util.List<String> source;
        private Integer position;

        Builder() {
        }

        @Override
        public LexicalMeaningWrapper.Builder dividerName(String dividerName) {
            this.dividerName = dividerName;
            return this;
        }

        @Override
        public LexicalMeaningWrapper.Builder meaning(String meaning) {
            this.meaning = meaning;
            return this;
        }

        @Override
        public LexicalMeaningWrapper.Builder hypernym(java.util.List<String> hypernym) {
            this.hypernym = hypernym;
            return this;
        }

        @Override
        public LexicalMeaningWrapper.Builder hyponym(java.util.List<String> hyponym) {
            this.hyponym = hyponym;
            return this;
        }

        @Override
        public LexicalMeaningWrapper.Builder translation(java.util.List<String> translation) {
            this.translation = translation;
            return this;
        }

        @Override
        public LexicalMeaningWrapper.Builder source(java.util.List<String> source) {
            this.source = source;
            return this;
        }

        @Override
        public LexicalMeaningWrapper.Builder position(Integer position) {
            this.position = position;
            return this;
        }

        @Override
        public LexicalMeaningWrapper build() {
            // Four arguments share the type List<String>, so swapping two of them still compiles
            // and silently mixes up fields.
            return new AutoValue_LexicalMeaningWrapper(this.dividerName, this.meaning, this.hypernym, this.hyponym, this.translation, this.source, this.position);
        }
    }
}
