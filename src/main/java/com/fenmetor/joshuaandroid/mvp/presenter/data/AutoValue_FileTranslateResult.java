package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid.mvp.presenter.translator.TranslatorError;

/**
 * Value type behind FileTranslateResult (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_FileTranslateResult extends FileTranslateResult {

    private final TranslatorError errorCode;
    private final String error;

    private AutoValue_FileTranslateResult(
            TranslatorError errorCode,
            String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public TranslatorError errorCode() {
        return errorCode;
    }

    @Override
    public String error() {
        return error;
    }

    @Override
    public String toString() {
        return "FileTranslateResult{" + "errorCode=" + errorCode + ", " + "error=" + error + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FileTranslateResult)) {
            return false;
        }
        FileTranslateResult that = (FileTranslateResult) o;
        // Both fields may be null; two results with neither field set are equal.
        return java.util.Objects.equals(errorCode, that.errorCode())
                && java.util.Objects.equals(error, that.error());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(errorCode, error);
    }

    @Override
    FileTranslateResult.Builder toBuilder() {
        // The copy builder starts from this result's values, so setting one field keeps the other.
        return new Builder(this);
    }

    static final class Builder extends FileTranslateResult.Builder {
        private TranslatorError errorCode;
        private String error;

        Builder() {
        }

        private Builder(FileTranslateResult source) {
            this.errorCode = source.errorCode();
            this.error = source.error();
        }

        @Override
        public FileTranslateResult.Builder errorCode(TranslatorError errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        @Override
        public FileTranslateResult.Builder error(String error) {
            this.error = error;
            return this;
        }

        @Override
        public FileTranslateResult build() {
            // Nothing checks that errorCode or error was set; an empty builder yields a result
            // with both null.
            return new AutoValue_FileTranslateResult(this.errorCode, this.error);
        }
    }
}
