/*
 * Handles the widget screen's watch-video action: it records an analytics event, loads settings
 * off the main thread and asks the attached view to open the widget video link.
 */
package com.fenmetor.joshuaandroid.presentation.settings.widget

import io.reactivex.rxkotlin.subscribeBy
import com.fenmetor.joshuaandroid.presentation.shared.presenter.BasePresenter
import com.fenmetor.joshuaandroid.data.network.api.DataRepository
import x7.PresenterEnvironment
import o7.Settings

class WidgetPresenter(
    private val settings: Settings,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository
) : BasePresenter<WidgetView>(presenterEnvironment, dataRepository) {

    private fun trackEvent(name: String) {
        mAnalitycsTracker.trackEvent( "widget",name)
    }

    /**
     * The event is tracked before loading starts, so it is recorded even when loading fails; a
     * failure is only logged and no link is opened.
     */
    fun onWatchVideoClick(){
        trackEvent("Click Watch Video")

        val singleInfo = settings.get(mContext)
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)

        // The subscription is handed to the base presenter through addSubscription; if view is
        // null when the result arrives, nothing is opened.
        addSubscription(
            singleInfo.subscribeBy(
                onError = {
                    logger.e("WidgetPresenter","onWatchVideoClick() ERROR",it)
                },
                onSuccess = {
                    view?.openUrl(it.videoWidgetUrl)
                }
            )
        )
    }

}
