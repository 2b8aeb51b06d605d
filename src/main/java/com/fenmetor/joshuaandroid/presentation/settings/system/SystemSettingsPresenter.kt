/*
 * Loads every switch from AppSettings into the view in onStart(), then fetches the app and site
 * languages together and shows both once both are known. Each switch handler writes straight back
 * to AppSettings; only the bookmark sync switch checks the account first. The language rows only
 * open their picker screens, and the languages are read again at the next onStart().
 */
package com.fenmetor.joshuaandroid.presentation.settings.system

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.mvp.presenter.WebLangPresenter
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository
import com.fenmetor.joshuaandroid.presentation.settings.system.lang.AppLangPresenter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * The system settings screen's presenter: each switch is stored in AppSettings as the user turns
 * it, and shown again from there each time the screen starts, with the app and site languages.
 * Syncing favourites needs a signed-in user; without one it asks to sign in instead.
 */
class SystemSettingsPresenter @Inject constructor(
        private val settings: AppSettings,
        private val languageRepository: LanguageRepository,
        private val accountRepository: AccountRepository,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<SystemSettingsView>(presenterEnvironment, dataRepository) {

    override fun onStart() {
        super.onStart()
        view?.apply {
            setAutoCorrection(settings.isEnable(SystemSetType.AUTO_CORRECTION))
            setAutoCapitalization(settings.isEnable(SystemSetType.AUTO_CAPITALIZATION))
            setTransliteration(settings.isEnable(SystemSetType.TRANSLITERATION))
            setAutoRotateImage(settings.isEnable(SystemSetType.AUTO_ROTATE_IMAGE))
            setAutoSpeak(settings.isEnable(SystemSetType.AUTO_SPEAK))
            // Shown off when signed out, even if the stored value is on.
            setSynchronizeBookmarks(settings.isEnable(SystemSetType.SYNC_BOOKMARKS) && accountRepository.isSignedIn)
        }
        // zip emits only when both languages load; if either fails, neither row is updated and the
        // error is logged.
        addSubscription(Single.zip(AppLangPresenter.getAppLanguage(languageRepository, settings),
                WebLangPresenter.getSiteLanguage(languageRepository, settings),
                BiFunction<Language, Language, Pair<Language, Language>> { app, site -> Pair(app, site) })
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe({ (app, site) ->
                    view?.showAppLanguage(app.localizedName(), app.code())
                    view?.showWebLanguage(site.localizedName(), site.code())
                }, { logger.e("SystemSettings", "languages", it) }))
    }

    fun onSynchronizedBookmarkClick(isChecked: Boolean) {
        // Turning sync on while signed out stores nothing and asks for a login; turning it off is
        // always stored.
        if (isChecked && !accountRepository.isSignedIn) {
            view?.showLoginDialogScreen()
            return
        }
        settings.setEnable(SystemSetType.SYNC_BOOKMARKS, isChecked)
    }

    /**
     * These switches need no check and are stored as given.
     */
    fun onAutoCorrectionClick(isChecked: Boolean) = settings.setEnable(SystemSetType.AUTO_CORRECTION, isChecked)

    fun onAutoCapitalizationClick(isChecked: Boolean) = settings.setEnable(SystemSetType.AUTO_CAPITALIZATION, isChecked)

    fun onTransliterationClick(isChecked: Boolean) = settings.setEnable(SystemSetType.TRANSLITERATION, isChecked)

    fun onAutoRotateImageClick(isChecked: Boolean) = settings.setEnable(SystemSetType.AUTO_ROTATE_IMAGE, isChecked)

    fun onTextToSpeechClick(isChecked: Boolean) = settings.setEnable(SystemSetType.AUTO_SPEAK, isChecked)

    fun onWebLangClick() {
        view?.openWebLangScreen()
    }

    fun onAppLangClick() {
        view?.openAppLangScreen()
    }
}
