/*
 * Records one translation: the source text with its language code, and the translated text with
 * its code, stored as translationTextCode. It is built through builder() and is Serializable with
 * a fixed UID of 0L. Because toBuilder() is package-private, derived copies can be made only
 * inside this package.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import java.io.Serializable;

@AutoValue
@ValueModel
public abstract class NewTranslation implements Serializable {
    private static final long serialVersionUID = 0L;

    public static Builder builder() {
        return new AutoValue_NewTranslation.Builder();
    }

    public abstract String text();
    public abstract String translation();
    public abstract String textLangCode();
    public abstract String translationTextCode();

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder text(String text);
        public abstract Builder translation(String translation);
        public abstract Builder textLangCode(String textLangCode);
        public abstract Builder translationTextCode(String translationTextCode);
        public abstract NewTranslation build();
    }
}
