/*
 * Handles the widget settings screen's video action. A click is logged to analytics under
 * "widget", then the stored site config is read on the IO thread and its video widget URL is
 * passed to the view on the UI thread. If the view is detached by then, no URL is opened.
 */
package com.fenmetor.joshuaandroid.feature.settings.widget

import com.valmelin.backenster.net.dto.SiteConfig
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class WidgetPresenter @Inject constructor(
        private val settings: AppSettings,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<WidgetView>(presenterEnvironment, dataRepository) {

    private fun trackEvent(eventName: String) {
        mAnalitycsTracker.trackEvent("widget", eventName)
    }

    fun onWatchVideoClick() {
        trackEvent("Click Watch Video")

        // Errors are only logged, so a failed config read leaves the screen unchanged with no
        // message.
        addSubscription(settings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { siteConfig: SiteConfig -> view?.openUrl(siteConfig.videoWidgetUrl) },
                        onError = { logger.e("WidgetPresenter", "onWatchVideoClick() ERROR", it) }
                ))
    }
}
