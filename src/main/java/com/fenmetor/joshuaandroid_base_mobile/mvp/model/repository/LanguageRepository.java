package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import io.reactivex.Single;

import java.util.List;

/**
 * The languages the backend offers (with what each can do) and the pair the user has selected.
 */
public interface LanguageRepository {

    /**
     * Every language, by name.
     */
    Single<List<Language>> getLanguages();

    /**
     * The language with the full code ("en_GB"), or the "detect language" item for its code; fails
     * when there is none.
     */
    Single<Language> getLanguage(String code);

    /**
     * The first language with the code without dialect ("en"); fails when there is none.
     */
    Single<Language> getLanguageByNotFullCode(String notFullCode);

    /**
     * The recently used languages, most recent first (one mark serves every kind of language
     * list).
     */
    Single<List<Language>> getRecentlyLanguages(LangType type);

    /**
     * The selected source and target languages.
     */
    Single<SelectedLangPair> getCurrentLangPair();

    /**
     * Selects the language at the position (FIRST: source, SECOND: target); true when it was
     * selected.
     */
    Single<Boolean> selectLang(Language language, SelectedLangPosition position);

    /**
     * Makes the target the source and the source the target; false when the source is the "detect
     * language" item, which can't be a target.
     */
    Single<Boolean> swap(Language fromLang, Language toLang);

    /**
     * Stores the language's voice speed (SystemSetType.TTS_RATE) or pitch (TTS_PITCH), a value from
     * 0 to 1 (0.5 is the voice's normal); gives the language with the new value. Other types change
     * nothing.
     */
    Single<Language> saveTtsSettings(Language language, SystemSetType type, float value);

    /**
     * The languages the phrasebook has.
     */
    default Single<List<Language>> getPhraseBookLanguages() {
        // Languages whose phrasebook flag is null or false are left out; the by-name order of
        // getLanguages() is kept.
        return getLanguages().map(languages -> {
            // A new list, so the list from getLanguages() is not changed. It is empty, never null,
            // when no language has a phrasebook.
            List<Language> phraseBookLanguages = new java.util.ArrayList<>();
            for (Language language : languages) {
                if (Boolean.TRUE.equals(language.isPhraseBookEnabled())) {
                    phraseBookLanguages.add(language);
                }
            }
            return phraseBookLanguages;
        });
    }

    /**
     * The selected source language.
     */
    default Single<Language> getFromLang() {
        // Each call reads the pair anew, so getFromLang() and getToLang() called one after another
        // may see different selections if the user changes one in between.
        return getCurrentLangPair().map(SelectedLangPair::getFromLang);
    }

    /**
     * The selected target language.
     */
    default Single<Language> getToLang() {
        return getCurrentLangPair().map(SelectedLangPair::getToLang);
    }

    /**
     * Stores the language's recent time; emits the language.
     */
    Single<Language> updateLanguage(Language language);
}
