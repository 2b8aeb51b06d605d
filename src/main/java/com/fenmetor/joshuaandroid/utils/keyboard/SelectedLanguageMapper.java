package com.fenmetor.joshuaandroid.utils.keyboard;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import io.reactivex.functions.Function;

/**
 * Maps the result of saving a language choice to the language that was chosen.
 */
class SelectedLanguageMapper implements Function<Boolean, Language> {
    private final Language mLanguage;

    SelectedLanguageMapper(Language language) {
        mLanguage = language;
    }

    /**
     * Returns the language whatever saved holds, so a false result still passes the language on.
     */
    @Override
    public Language apply(Boolean saved) {
        return mLanguage;
    }
}
