/*
 * Handles the two actions of the cards info popup, tracking each click as an analytics event
 * first. Start-using then hides the dialog at once. Watch-video loads the settings asynchronously,
 * opens the configured video address and only then hides the dialog.
 */
package com.fenmetor.joshuaandroid.feature.more.cards

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class CardsPresenter @Inject constructor(
        private val settings: AppSettings,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository
) : AppPresenter<CardsView>(presenterEnvironment, dataRepository)
{


    fun onStartUsingClick(screenName: String) {
        trackEvent(screenName, "Click Start Using")
        view?.hideInfoDialog()
    }

    fun onWatchVideoClick(screenName: String) {
        trackEvent(screenName, "Click Watch Video")
        // Settings load on the IO thread and reach the view on the UI thread, and the subscription
        // is handed to addSubscription. On error only a log line is written and the dialog stays
        // open.
        addSubscription(
                settings.get().subscribeOn(mIOThread).observeOn(mUIThread).subscribeBy(
                        onError = {
                            logger.e("CardsPresenter", "onWatchVideoClick() ERROR", it)
                        },
                        onSuccess = {
                            view?.openUrl(it.videoCardsURL)
                            view?.hideInfoDialog()
                        }
                )
        )

    }


    fun trackEvent(screenName: String, actionName: String) {
        // Appends the popup suffix, so a screen named "Cards" yields the category "Cards: Info
        // Popup".
        mAnalitycsTracker.trackEvent("${screenName}: Info Popup", actionName)
    }

}
