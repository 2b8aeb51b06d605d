/*
 * Reports the outcome of a file translation as a TranslatorError code plus an error message
 * string, built through builder(). The package-private toBuilder() lets classes in this package
 * derive a copy with one field changed.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TranslatorError;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

@AutoValue
@ValueModel
public abstract class FileTranslateResult {

    public static Builder builder() {
        return new AutoValue_FileTranslateResult.Builder();
    }

    public abstract TranslatorError errorCode();
    public abstract String error();

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder errorCode(TranslatorError errorCode);
        public abstract Builder error(String error);
        public abstract FileTranslateResult build();
    }
}
