/*
 * Fetches the site configuration from AppSettings on the io scheduler and hands it to
 * caller-supplied callbacks on the ui scheduler. Each request's subscription is kept in a shared
 * CompositeDisposable, which destroy swaps out.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils

import com.valmelin.backenster.net.dto.SiteConfig
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class SettingsWrapper @Inject constructor(
    private val settings: AppSettings,
    private val schedulersProvider: SchedulersProvider
) {

    /**
     * Holds every live requestConfig subscription; it is a var because destroy replaces it.
     */
    private var compositeDisposable = CompositeDisposable()

    fun destroy() {
        // Whatever disposeAndRecreate returns becomes the container that later requests are added
        // to, so requestConfig can still be called after destroy.
        compositeDisposable = DisposableUtils.disposeAndRecreate(compositeDisposable)
    }

    /**
     * onError defaults to a no-op, so callers may pass only onSuccess; both callbacks run on the
     * ui scheduler.
     */
    fun requestConfig(onSuccess: (config: SiteConfig) -> Unit, onError: (Throwable) -> Unit = { }) {

        settings
            .get()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .subscribeBy(
                onSuccess = {
                    onSuccess(it)
                },
                onError = {
                    onError(it)
                }
            )
            .addTo(compositeDisposable)
    }
}
