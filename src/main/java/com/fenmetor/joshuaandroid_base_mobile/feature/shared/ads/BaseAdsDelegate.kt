/*
 * Wires a cross-promotion popup and site-settings loading to Rx streams, analytics and a nullable
 * view. A host calls init() with a view, then the protected requestAndShowCrossPromo() or
 * getSettingsConfig() from a subclass. Both subscriptions are added to compositeDisposable, and
 * destroy() swaps that composite and drops the view, so later results find no view to draw on.
 */
package com.fenmetor.joshuaandroid_base_mobile.feature.shared.ads

import com.valmelin.backenster.net.dto.SiteConfig
import com.fenmetor.joshuaandroid_base_mobile.utils.DisposableUtils
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsSettingsRepository
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid_base_mobile.ui.model.promo.CrossPromoApp
import com.fenmetor.joshuaandroid_base_mobile.ui.view.ads.CrossPromoView
import com.fenmetor.joshuaandroid_base_mobile.ui.view.ads.CrossPromoViewBase
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG
import com.fenmetor.joshuaandroid_base_mobile.domain.usecase.GetPromoAppUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

open class BaseAdsDelegate(
        private val settings: AdsSettingsRepository,
        private val logger: Logger,
        private val analyticsTracker: AnalyticsTracker,
        private val getPromoApp: GetPromoAppUseCase,
        private val schedulersProvider: SchedulersProvider
) {

    /**
     * Reassigned by destroy(), so any addTo after it joins the returned composite rather than the
     * old one.
     */
    protected var compositeDisposable: CompositeDisposable
    /**
     * Declared as CrossPromoView, yet init() takes a CrossPromoViewBase, so that type must be
     * assignable to this one.
     */
    protected var view: CrossPromoView? = null

    init {
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Logs a missing page path through logger.throwError and returns before any analytics event or
     * popup. Otherwise "shown" is tracked with the url, and the two lambdas track "Click Ok" (with
     * url, before opening it) or "Click Cancel" (no properties).
     */
    private fun showCrossPromoDialog(app: CrossPromoApp) {
        val url = app.pagePath()
        if (url == null) {
            logger.throwError(
                    TAG,
                    "showCrossPromoDialog()",
                    RuntimeException("Cross promo url is null for app: $app")
            )
            return
        }
        trackEvent("shown", mapOf("url" to url))
        view?.showCrossPromoPopup(app, {
            trackEvent("Click Ok", mapOf("url" to url))
            view?.openUrl(url)
        }, {
            trackEvent("Click Cancel")
        })
    }

    /**
     * Every action is reported under the single event name "Cross Promo Alert", with an empty
     * property map by default.
     */
    private fun trackEvent(action: String, properties: Map<String, String> = emptyMap()) {
        analyticsTracker.trackEventWithProperties(
                ANALYTICS_EVENT_NAME,
                action,
                properties
        )
    }

    fun destroy() {
        // Reassigning the field to the returned composite keeps the delegate usable for new
        // subscriptions after this call.
        compositeDisposable = DisposableUtils.disposeAndRecreate(compositeDisposable)
        view = null
    }

    /**
     * Loads settings on the io scheduler and delivers to onSuccess or onError on the ui scheduler.
     * The caller's onError runs before the failure is logged, and defaults to doing nothing.
     */
    protected fun getSettingsConfig(
            onSuccess: (settings: SiteConfig) -> Unit,
            onError: (t: Throwable) -> Unit = {}
    ) {
        settings
                .get()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribeBy(
                        onError = {
                            onError(it)
                            logger.e(TAG, "getSettingsConfig() ERROR", it)
                        },
                        onSuccess = onSuccess
                )
                .addTo(compositeDisposable)
    }

    fun init(view: CrossPromoViewBase?) {
        this.view = view
    }

    /**
     * No schedulers are applied here, so the callback runs on whatever thread the use case's
     * stream emits on. Failures are only logged, and no dialog is shown for them.
     */
    protected fun requestAndShowCrossPromo() {
        getPromoApp.execute()
                .subscribeBy(
                        onError = {
                            logger.e(TAG, "requestAndShowCrossPromo() ERROR", it)
                        },
                        onSuccess = {
                            showCrossPromoDialog(it)
                        }
                )
                .addTo(compositeDisposable)
    }

    companion object {

        private const val ANALYTICS_EVENT_NAME = "Cross Promo Alert"
    }
}
