package com.fenmetor.joshuaandroid_base_mobile.domain.model;

import androidx.annotation.NonNull;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

/**
 * The two languages the user has selected: the one translated from and the one translated into.
 */
public final class SelectedLangPair {

    @NonNull
    private final Language mFromLang;
    @NonNull
    private final Language mToLang;

    /**
     * Both languages are required. The pair cannot change, so a new selection means a new pair.
     */
    public SelectedLangPair(@NonNull Language fromLang, @NonNull Language toLang) {
        mFromLang = fromLang;
        mToLang = toLang;
    }

    @NonNull
    public Language getFromLang() {
        return mFromLang;
    }

    @NonNull
    public Language getToLang() {
        return mToLang;
    }

    @Override
    public String toString() {
        // Only the two language codes are printed.
        return "SelectedLangPair{" + mFromLang.code() + " -> " + mToLang.code() + "}";
    }
}
