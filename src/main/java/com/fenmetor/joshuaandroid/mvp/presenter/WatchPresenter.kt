package com.fenmetor.joshuaandroid.mvp.presenter

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.presentation.view.contract.WatchView
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * The watch screen's presenter: its one button opens the watch app's how-to video named by the
 * server's configuration.
 */
class WatchPresenter @Inject constructor(
        private val settings: AppSettings,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<WatchView>(presenterEnvironment, dataRepository) {

    fun onWatchVideoClick() {
        mAnalitycsTracker.trackEvent("watch", "Click Watch Video")
        // The settings are read on each click. With no view left the address is dropped, and an
        // error is only logged, so the click then does nothing visible.
        addSubscription(settings.get()
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { view?.openUrl(it.videoWatchUrl) },
                        onError = { logger.e("WatchPresenter", "onWatchVideoClick() ERROR", it) }
                ))
    }
}
