package com.fenmetor.joshuaandroid.presentation.settings.clipboard

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.utils.copy_to_translate.CopyService
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * The copy-to-translate settings screen's presenter. Copy-to-translate is a Pro feature: turning
 * it on takes a user without Pro to the purchase screen. The switch saves the setting and starts or
 * stops CopyService; the feature also needs the right to draw over other apps, whose system screen
 * opens when it is missing. Each time the screen shows, the switch shows whether the feature works.
 */
class SettingsCopyPresenter @Inject constructor(
        private val settings: AppSettings,
        private val purchases: PurchasesRepository,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<SettingsCopyView>(presenterEnvironment, dataRepository) {

    override fun onStart() {
        super.onStart()
        // Read on every start: the setting or the overlay right may have changed while the screen
        // was away, for example in the system overlay screen.
        val enabled = CopyService.isCopyToTranslateEnabled(mContext, settings)
        // Silent because the presenter sets the switch here, not the user.
        view?.setCopyToTranslateSilently(enabled)
        if (enabled) {
            // Starts the service again, for example after the overlay right was granted.
            CopyService.start(mContext)
        }
    }

    fun onClipboardTranslationClick(isChecked: Boolean) {
        // Tracked before the Pro check, so refused turn-ons are counted as well.
        mAnalitycsTracker.trackEvent("clipboard", if (isChecked) "Turn On" else "Turn Off")
        if (isChecked && !purchases.isPro) {
            // Turns the switch back off without saving, so a user without Pro keeps the old
            // setting.
            view?.setCopyToTranslateSilently(false)
            view?.openPurchaseScreen()
            return
        }
        // Saved even when the overlay right is missing; the next onStart shows whether the feature
        // works.
        settings.setEnable(SystemSetType.COPY_TO_TRANSLATE, isChecked)
        // Off stops the service; on starts it only with the overlay right, and otherwise opens the
        // system screen for this package.
        when {
            !isChecked -> CopyService.stop(mContext)
            CopyService.isOverlaysAllowed(mContext) -> CopyService.start(mContext)
            else -> mContext.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mContext.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun onWatchVideoClick() {
        mAnalitycsTracker.trackEvent("clipboard", "Click Watch Video")
        // The video address comes from the fetched settings and is shown on the UI thread.
        addSubscription(settings.get()
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { view?.openUrl(it.videoCopyToTranslateUrl) },
                        onError = { logger.e("SettingsCopyPresenter", "onWatchVideoClick() ERROR", it) }
                ))
    }
}
