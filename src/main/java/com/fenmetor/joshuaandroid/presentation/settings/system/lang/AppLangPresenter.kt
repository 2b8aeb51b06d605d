/*
 * Reuses LangListPresenter, which works on a LanguageRepository, by giving it
 * AppLanguageRepository. That wrapper passes every call to the real repository except the current
 * pair, selection and swap, which it answers from AppSettings or writes to it. getAppLanguage() is
 * shared, and SystemSettingsPresenter uses it to show the same language this list marks.
 */
package com.fenmetor.joshuaandroid.presentation.settings.system.lang

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.LangListPresenter
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

/**
 * The picker of the app language (AppSettings#getAppLangCode, which the app's language readers
 * take before the device's): the translator's language list, with the app language marked and a
 * choice stored as the app language; the translator's own pair stays as it is.
 */
class AppLangPresenter @Inject constructor(
        environment: PresenterEnvironment,
        languageRepository: LanguageRepository,
        tts: ITts,
        appSettings: AppSettings) : LangListPresenter(environment, AppLanguageRepository(languageRepository, appSettings), tts) {

    /**
     * Kotlin delegation: every member not overridden here goes to languages.
     */
    private class AppLanguageRepository(
            private val languages: LanguageRepository,
            private val appSettings: AppSettings) : LanguageRepository by languages {

        /**
         * The app language fills both sides, so it is marked whichever side the list reads.
         */
        override fun getCurrentLangPair(): Single<SelectedLangPair> =
                getAppLanguage(languages, appSettings).map { SelectedLangPair(it, it) }

        /** "Detect language" is no language to show the app in, so it is refused (the screen stays open). */
        override fun selectLang(language: Language, position: SelectedLangPosition?): Single<Boolean> =
                Single.fromCallable {
                    if (language.id() == Language.DETECT_LANG_ITEM_ID) return@fromCallable false
                    // Stored as the code; getAppLanguage() looks it up again.
                    appSettings.setAppLangCode(language.code())
                    true
                }

        /**
         * Swapping has no meaning for one language and is always refused.
         */
        override fun swap(fromLang: Language, toLang: Language): Single<Boolean> = Single.just(false)
    }

    companion object {
        /** The chosen app language, else the device's. */
        @JvmStatic
        fun getAppLanguage(languages: LanguageRepository, appSettings: AppSettings): Single<Language> {
            // Null means no choice is stored.
            val code = appSettings.appLangCode
            val device = languages.getLanguageByNotFullCode(Locale.getDefault().language)
            // A stored code that fails to load falls back to the device language, found by the
            // locale's language code, such as "en".
            return if (code == null) device else languages.getLanguage(code).onErrorResumeNext(device)
        }
    }
}
