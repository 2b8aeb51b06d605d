/*
 * Handles the buttons of the cards info popup. Each click is first logged to analytics under the
 * screen name plus an Info Popup suffix, and then the popup is hidden. For the video button,
 * settings are read on the IO scheduler, and the configured video URL is opened on the UI
 * scheduler.
 */
package com.fenmetor.joshuaandroid.presentation.more.cards

import com.fenmetor.joshuaandroid.data.network.api.ApiRepository
import com.fenmetor.joshuaandroid.presentation.shared.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import o7.SettingsRepository
import x7.PresenterEnvironment

class CardsPresenter(
    private val settings: SettingsRepository,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: ApiRepository
) : BasePresenter<CardsView>(presenterEnvironment, dataRepository) {

    fun onStartUsingClick(screenName: String) {
        trackEvent(screenName, "Click Start Using")
        view?.let {
            it.hideInfoDialog()
        }
    }

    fun onWatchVideoClick(screenName: String) {
        trackEvent(screenName, "Click Watch Video")

        // If reading the settings fails, the dialog stays open and the error is only logged.
        addSubscription(
            settings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                    onSuccess = { config ->
                        view?.openUrl(config.videoCardsURL)
                        view?.hideInfoDialog()
                    },
                    onError = {
                        logger.e("CardsPresenter", "onWatchVideoClick() ERROR", it)
                    }
                ))
    }

    fun trackEvent(screenName: String, actionName: String) {
        // Adds the same ": Info Popup" suffix that CardsActivity puts in the dialog's name.
        mAnalitycsTracker.trackEvent("$screenName: Info Popup", actionName)
    }
}
