package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind OfflineItem (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_OfflineItem extends OfflineItem {

    private final com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language language;
    private final String label;
    private final com.fenmetor.joshuaandroid.constants.OfflineItemStatus status;
    private final com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel textPair;
    private final com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair imagePair;
    private final com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair lexMeaningPair;
    /**
     * Boxed, so null is a value of its own: an item with vRecognition null does not equal one with
     * false, and the two hash differently.
     */
    private final Boolean vRecognition;
    private final Boolean tts;

    /**
     * Only the builder calls this constructor. It stores each argument as given, so the language,
     * pairs and text model are shared with whoever passed them in, not copied.
     */
    private AutoValue_OfflineItem(
            com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language language,
            String label,
            com.fenmetor.joshuaandroid.constants.OfflineItemStatus status,
            com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel textPair,
            com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair imagePair,
            com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair lexMeaningPair,
            Boolean vRecognition,
            Boolean tts) {
        this.language = language;
        this.label = label;
        this.status = status;
        this.textPair = textPair;
        this.imagePair = imagePair;
        this.lexMeaningPair = lexMeaningPair;
        this.vRecognition = vRecognition;
        this.tts = tts;
    }

    @Override
    public com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language language() {
        return language;
    }

    @Override
    public String label() {
        return label;
    }

    @Override
    public com.fenmetor.joshuaandroid.constants.OfflineItemStatus status() {
        return status;
    }

    @Override
    public com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel textPair() {
        return textPair;
    }

    @Override
    public com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair imagePair() {
        return imagePair;
    }

    @Override
    public com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair lexMeaningPair() {
        return lexMeaningPair;
    }

    @Override
    public Boolean vRecognition() {
        return vRecognition;
    }

    @Override
    public Boolean tts() {
        return tts;
    }

    @Override
    public String toString() {
        return "OfflineItem{" + "language=" + language + ", " + "label=" + label + ", " + "status=" + status + ", " + "textPair=" + textPair + ", " + "imagePair=" + imagePair + ", " + "lexMeaningPair=" + lexMeaningPair + ", " + "vRecognition=" + vRecognition + ", " + "tts=" + tts + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against the abstract OfflineItem through its accessors, so any OfflineItem with
        // the same values is equal, not only this class.
        if (!(o instanceof OfflineItem)) {
            return false;
        }
        OfflineItem that = (OfflineItem) o;
        // Each field goes through Objects.equals: two nulls match, and a null never matches a
        // non-null value.
        return java.util.Objects.equals(language, that.language())
                && java.util.Objects.equals(label, that.label())
                && java.util.Objects.equals(status, that.status())
                && java.util.Objects.equals(textPair, that.textPair())
                && java.util.Objects.equals(imagePair, that.imagePair())
                && java.util.Objects.equals(lexMeaningPair, that.lexMeaningPair())
                && java.util.Objects.equals(vRecognition, that.vRecognition())
                && java.util.Objects.equals(tts, that.tts());
    }

    @Override
    public int hashCode() {
        // Must cover the same eight fields as equals, or equal items could hash differently. A
        // null field contributes 0.
        return java.util.Objects.hash(language, label, status, textPair, imagePair, lexMeaningPair, vRecognition, tts);
    }

    /**
     * The new builder starts from every current value, so building it unchanged gives an item
     * equal to this one. This item itself is never altered.
     */
    @Override
    public OfflineItem.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable and unchecked. Setters accept null, can run in any order and can run more than once,
     * with the last call winning.
     */
    static final class Builder extends OfflineItem.Builder {
        private com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language language;
        private String label;
        private com.fenmetor.joshuaandroid.constants.OfflineItemStatus status;
        private com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel textPair;
        private com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair imagePair;
        private com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair lexMeaningPair;
        private Boolean vRecognition;
        private Boolean tts;

        Builder() {
        }

        /**
         * Copies references field by field. Fields not set afterwards keep the source's values.
         */
        private Builder(OfflineItem source) {
            this.language = source.language();
            this.label = source.label();
            this.status = source.status();
            this.textPair = source.textPair();
            this.imagePair = source.imagePair();
            this.lexMeaningPair = source.lexMeaningPair();
            this.vRecognition = source.vRecognition();
            this.tts = source.tts();
        }

        @Override
        public OfflineItem.Builder language(com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language language) {
            this.language = language;
            return this;
        }

        @Override
        public OfflineItem.Builder label(String label) {
            this.label = label;
            return this;
        }

        @Override
        public OfflineItem.Builder status(com.fenmetor.joshuaandroid.constants.OfflineItemStatus status) {
            this.status = status;
            return this;
        }

        @Override
        public OfflineItem.Builder textPair(com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel textPair) {
            this.textPair = textPair;
            return this;
        }

        @Override
        public OfflineItem.Builder imagePair(com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair imagePair) {
            this.imagePair = imagePair;
            return this;
        }

        @Override
        public OfflineItem.Builder lexMeaningPair(com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair lexMeaningPair) {
            this.lexMeaningPair = lexMeaningPair;
            return this;
        }

        @Override
        public OfflineItem.Builder vRecognition(Boolean vRecognition) {
            this.vRecognition = vRecognition;
            return this;
        }

        @Override
        public OfflineItem.Builder tts(Boolean tts) {
            this.tts = tts;
            return this;
        }

        /**
         * Builds from whatever is set, and unset fields stay null instead of failing. The builder
         * keeps its state, so each call returns a new item with the same values.
         */
        @Override
        public OfflineItem build() {
            return new AutoValue_OfflineItem(this.language, this.label, this.status, this.textPair, this.imagePair, this.lexMeaningPair, this.vRecognition, this.tts);
        }
    }
}
