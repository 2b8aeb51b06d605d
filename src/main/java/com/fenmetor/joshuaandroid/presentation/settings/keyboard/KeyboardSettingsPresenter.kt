package com.fenmetor.joshuaandroid.presentation.settings.keyboard

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * The keyboard settings screen's presenter. The keyboard is a Pro feature: turning it on takes a
 * user without Pro to the purchase screen. Each time the screen shows, it reads from the system
 * whether the app's keyboard is turned on and whether it is the chosen input method.
 */
class KeyboardSettingsPresenter @Inject constructor(
        private val settings: AppSettings,
        private val purchases: PurchasesRepository,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<KeyboardSettingsView>(presenterEnvironment, dataRepository) {

    override fun onStart() {
        super.onStart()
        // Read from the system on every start, because the keyboard is turned on and chosen in
        // system screens outside the app.
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The app's keyboard is the enabled input method from this package; null means it is not
        // turned on.
        val keyboard = imm.enabledInputMethodList.firstOrNull { it.packageName == mContext.packageName }
        // This is the id of the current input method, so the keyboard is chosen only when its id
        // matches.
        val selected = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        // Selected implies enabled, so a keyboard that is not turned on never shows as chosen.
        view?.showIsTranslatorCustomKeyboardEnabled(keyboard != null, keyboard != null && keyboard.id == selected)
    }

    fun onEnableKeyboardClick() {
        mAnalitycsTracker.trackEvent("keyboard", "Click Enable Keyboard")
        // Only turning the keyboard on needs Pro; turning it off and choosing it open the system
        // screens for anyone.
        if (purchases.isPro) view?.openEnableKeyboardSettings() else view?.openPurchaseScreen()
    }

    fun onDisableKeyboardClick() {
        mAnalitycsTracker.trackEvent("keyboard", "Click Disable Keyboard")
        view?.openEnableKeyboardSettings()
    }

    fun onSelectKeyboardClick() {
        mAnalitycsTracker.trackEvent("keyboard", "Click Select Keyboard")
        view?.openSelectKeyboardSettings()
    }

    fun onWatchVideoClick() {
        mAnalitycsTracker.trackEvent("keyboard", "Click Watch Video")
        addSubscription(settings.get()
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { view?.openUrl(it.videoKeyboardUrl) },
                        onError = { logger.e("KeyboardSettingsPresenter", "onWatchVideoClick() ERROR", it) }
                ))
    }
}
