package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind Picture (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_Picture extends Picture {

    private final String path;
    private final String text;
    private final String error;
    /**
     * Held as passed, so the list is shared with the caller who supplied it and with any copy made
     * through toBuilder().
     */
    private final java.util.List<String> sourceData;

    private AutoValue_Picture(
            String path,
            String text,
            String error,
            java.util.List<String> sourceData) {
        this.path = path;
        this.text = text;
        this.error = error;
        this.sourceData = sourceData;
    }

    @Override
    public String path() {
        return path;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String error() {
        return error;
    }

    @Override
    public java.util.List<String> sourceData() {
        return sourceData;
    }

    @Override
    public String toString() {
        return "Picture{" + "path=" + path + ", " + "text=" + text + ", " + "error=" + error + ", " + "sourceData=" + sourceData + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Picture)) {
            return false;
        }
        Picture that = (Picture) o;
        // Null and empty are distinct here. A null text does not equal "", and a null sourceData
        // does not equal an empty list.
        return java.util.Objects.equals(path, that.path())
                && java.util.Objects.equals(text, that.text())
                && java.util.Objects.equals(error, that.error())
                && java.util.Objects.equals(sourceData, that.sourceData());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(path, text, error, sourceData);
    }

    /**
     * The new builder starts from this picture's values, so setting only one field, such as error,
     * gives a copy that differs in that field alone.
     */
    @Override
    Picture.Builder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends Picture.Builder {
        private String path;
        private String text;
        private String error;
        private java.util.List<String> sourceData;

        Builder() {
        }

        private Builder(Picture source) {
            this.path = source.path();
            this.text = source.text();
            this.error = source.error();
            this.sourceData = source.sourceData();
        }

        @Override
        public Picture.Builder path(String path) {
            this.path = path;
            return this;
        }

        @Override
        public Picture.Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public Picture.Builder error(String error) {
            this.error = error;
            return this;
        }

        @Override
        public Picture.Builder sourceData(java.util.List<String> sourceData) {
            this.sourceData = sourceData;
            return this;
        }

        /**
         * No field is required, so a Picture can have path, text and error all null.
         */
        @Override
        public Picture build() {
            return new AutoValue_Picture(this.path, this.text, this.error, this.sourceData);
        }
    }
}
