package com.fenmetor.joshuaandroid.mvp.presenter;

import com.fenmetor.joshuaandroid.constants.LangType;
import android.text.TextUtils;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.LangListPresenter;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

/**
 * The picker of the site language, the one websites are translated into
 * (AppSettings#getWebLangCode). It is the language list of the translator, except that the chosen
 * language is stored as the site language, and the site language is the one marked, whatever side
 * the screen was opened for; the translator's own pair stays as it is.
 */
public class WebLangPresenter extends LangListPresenter {

    @Inject
    public WebLangPresenter(PresenterEnvironment environment,
                            LanguageRepository languageRepository,
                            ITts tts,
                            AppSettings appSettings) {
        // The base picker gets a wrapping repository, so its reads and its choice go to the site
        // language instead of the translator's pair.
        super(environment, new SiteLanguageRepository(languageRepository, appSettings), tts);
    }

    /**
     * The site language for the web screen: the chosen one, else the translator's target language.
     */
    public static Single<Language> getSiteLanguage(LanguageRepository languageRepository, AppSettings appSettings) {
        String code = appSettings.getWebLangCode();
        Single<Language> targetLanguage = languageRepository.getCurrentLangPair().map(SelectedLangPair::getToLang);
        // An empty code means no site language was chosen, so the translator's target language is
        // used.
        if (TextUtils.isEmpty(code)) {
            return targetLanguage;
        }
        // Any error resolving the stored code, such as a language that is no longer known, falls
        // back to the translator's target language instead of failing.
        return languageRepository.getLanguage(code).onErrorResumeNext(targetLanguage);
    }

    /**
     * The languages as the translator has them, with the site language as both sides of the
     * "selected pair" and a choice stored as the site language.
     */
    private static final class SiteLanguageRepository implements LanguageRepository {
        private final LanguageRepository mLanguages;
        private final AppSettings mAppSettings;

        SiteLanguageRepository(LanguageRepository languages, AppSettings appSettings) {
            mLanguages = languages;
            mAppSettings = appSettings;
        }

        @Override
        public Single<List<Language>> getLanguages() {
            return mLanguages.getLanguages();
        }

        @Override
        public Single<Language> getLanguage(String code) {
            return mLanguages.getLanguage(code);
        }

        @Override
        public Single<Language> getLanguageByNotFullCode(String notFullCode) {
            return mLanguages.getLanguageByNotFullCode(notFullCode);
        }

        @Override
        public Single<List<Language>> getRecentlyLanguages(LangType type) {
            return mLanguages.getRecentlyLanguages(type);
        }

        @Override
        public Single<SelectedLangPair> getCurrentLangPair() {
            // Both sides are the site language, so the same item is marked whichever side the
            // screen was opened for.
            return getSiteLanguage(mLanguages, mAppSettings).map(site -> new SelectedLangPair(site, site));
        }

        /**
         * Stores the language as the site language; "detect language" is no language to translate
         * into, so it is refused (false: the screen stays open).
         */
        @Override
        public Single<Boolean> selectLang(Language language, SelectedLangPosition position) {
            return Single.fromCallable(() -> {
                // id() is checked for null first, since comparing a null boxed id with the
                // constant would throw on unboxing.
                if (language.id() != null && language.id() == Language.DETECT_LANG_ITEM_ID) {
                    return false;
                }
                // Only the site language is stored; the translator's own pair is not touched.
                mAppSettings.setWebLangCode(language.code());
                return true;
            });
        }

        @Override
        public Single<Boolean> swap(Language fromLang, Language toLang) {
            // Swapping means nothing with a single language, so nothing changes and false is
            // returned.
            return Single.just(false);
        }

        @Override
        public Single<Language> saveTtsSettings(Language language, SystemSetType type, float value) {
            return mLanguages.saveTtsSettings(language, type, value);
        }

        @Override
        public Single<Language> updateLanguage(Language language) {
            return mLanguages.updateLanguage(language);
        }
    }
}
