/*
 * Three constants, each pairing a language code, a string resource id for the language name and a
 * flag image file name, returned unchanged by the three getters.
 */
package com.fenmetor.joshuaandroid.constants;

import com.ralbelix.translator.R;

public enum SelectedLangPosition {

    FIRST("en_GB", R.string.english_gb, "english_uk_ipad.jpg"),
    SECOND("de_DE", R.string.german_de, "german_ipad.jpg"),
    /**
     * NONE holds exactly the same values as FIRST, so its getters return identical data.
     */
    NONE("en_GB", R.string.english_gb, "english_uk_ipad.jpg");

    final String mLangCode;
    final int mLangNameResId;
    final String mLangFlagPath;

    SelectedLangPosition(String lang, int nameLang, String flagPath) {
        mLangCode = lang;
        mLangNameResId = nameLang;
        mLangFlagPath = flagPath;
    }


    public String getLangCode() {
        return mLangCode;
    }

    public String getLangFlagPath() {
        return mLangFlagPath;
    }

    public int getLangNameResId() {
        return mLangNameResId;
    }
}
