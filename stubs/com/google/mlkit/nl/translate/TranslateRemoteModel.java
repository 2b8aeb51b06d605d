package com.google.mlkit.nl.translate;

import com.google.mlkit.common.model.RemoteModel;

/**
 * STAND-IN for ML Kit's translate model of one language (not served).
 */
public class TranslateRemoteModel extends RemoteModel {

    private TranslateRemoteModel(String language) {
        super(language);
    }

    public String getLanguage() {
        return getModelName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslateRemoteModel && getLanguage().equals(((TranslateRemoteModel) o).getLanguage());
    }

    @Override
    public int hashCode() {
        return getLanguage().hashCode();
    }

    public static class Builder {
        private final String mLanguage;

        public Builder(String language) {
            mLanguage = language;
        }

        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(mLanguage);
        }
    }
}
