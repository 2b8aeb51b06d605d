/*
 * Serves as the base presenter for purchase screens, tying a billing listener, a fallback-price
 * timer and analytics together. init registers the listener with the purchases repository, and
 * onDestroy removes it and stops the timer. Subclasses start the timer while waiting for IAP
 * items. If the list arrives first, the timer is cancelled and onIapListLoaded gets the items;
 * otherwise the timer's action runs after two seconds. Events are tracked under the subclass's
 * screen name.
 */
package com.fenmetor.joshuaandroid.feature.shared.purchase

import android.app.Activity
import com.quanotor.billing.entity.BillingSystem
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.utils.billing.BillingHelper
import com.fenmetor.joshuaandroid.utils.billing.PriceFormat
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid_base_mobile.utils.DisposableUtils
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG
import com.fenmetor.joshuaandroid_base_mobile.utils.purchase.PurchaseEventListener
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

abstract class AppPurchasePresenter<V : BaseActivityView>(
        presenterEnvironment: PresenterEnvironment,
        api: DataRepository,
        protected val purchases: PurchasesRepository,
        private val adsBusiness: AdsBusiness,
        private val billingSystem: BillingSystem) : AppPresenter<V>(presenterEnvironment, api) {

    /**
     * Kept apart from addSubscription so this one timer can be cancelled alone when the IAP list
     * loads.
     */
    private var setDefaultPriceDisposable : Disposable? = null

    abstract fun getAnalyticsScreenName(): String

    protected open fun onIapListLoaded(iapItems: List<IapItem>) {}

    protected fun getBuyButtonPrice(price: String?, sku: String?): String {

        // Returns "" when there is no view or no activity, which makes the later !! hold.
        // Otherwise the price is formatted as a subscription-period price for the SKU.
        val activity: Activity? = view?.activity ?: return ""

        // We get the subscription price
        return BillingHelper.getPriceForPeriodFormatted(
                activity!!,
                price,
                sku,
                billingSystem,
                PriceFormat.SUBSCRIBE_PERIOD_PRICE)
    }

    /**
     * Returns the first loaded item whose sku matches. It returns null when the SKU is absent or
     * no items are loaded yet.
     */
    protected fun getIap(sku: String): IapItem? =
            purchases.iapItems.firstOrNull { it.sku() == sku }

    private val purchaseEventListener: PurchaseEventListener = object : PurchaseEventListener {

        override fun onIapItemsLoaded(iapItems: List<IapItem>) {
            // The timer is stopped first so the fallback action cannot run after real prices are
            // known.
            stopSetDefaultPriceTimer()
            onIapListLoaded(iapItems)
        }

        override fun onPurchaseSuccess(iapItem: IapItem?) {
            // do nothing
        }

        override fun onPurchaseCancelled() {
            logger.d(TAG, "purchase cancelled")

            trackEvent("Purchase cancelled")
            dismissProgressDialog()
        }

        override fun onPurchaseError(throwable: Throwable) {
            // localizedMessage may be null. The tracked params accept null, and the error dialog
            // is skipped for null or empty text.
            val error = throwable.localizedMessage
            logger.d(TAG, "purchase error: $error")
            trackEvent("Purchase error", mapOf("error" to error))
            dismissProgressDialog()
            // The purchase ended unpaid: the user is told why (the screen stays open).
            if (!error.isNullOrEmpty()) showSimpleError(error)
        }
    }

    /**
     * Until this runs, no purchase events reach the presenter, so overrides should call super.
     */
    open fun init() {
        purchases.addPurchaseEventListener(purchaseEventListener)
    }

    /**
     * Unregisters the listener and cancels the pending timer so neither calls back into this
     * presenter once it is destroyed.
     */
    override fun onDestroy() {
        purchases.removePurchaseEventListener(purchaseEventListener)
        stopSetDefaultPriceTimer()
        super.onDestroy()
    }

    protected fun showProgressDialog() {
        view?.showProgressDialog()
    }

    protected fun dismissProgressDialog() {
        view?.dismissProgressDialog()
    }

    /**
     * Asks the ads logic whether an interstitial should show when the purchase screen closes, and
     * stores the answer back into it. No scheduler is set here.
     */
    protected fun setShowInterstitialForce() {
        addSubscription(adsBusiness.showInterstitialOnPurchaseClose()
                .subscribeBy(
                        onSuccess = { adsBusiness.setShowInterstitialForce(it) },
                        onError = { logger.e(TAG, "setShowInterstitialForce() ERROR", it) }
                )
        )
    }

    /**
     * Any earlier timer is disposed first, so only the latest action fires; for example, starting
     * at t=0 and again at t=1 runs only the second action, at about t=3. The action also runs on
     * error, so the fallback still happens.
     */
    protected fun startSetDefaultPriceTimer(action: () -> Unit) {
        logger.d(TAG, "startSetDefaultPriceTimer()")

        DisposableUtils.dispose(setDefaultPriceDisposable)
        setDefaultPriceDisposable = Single.timer(
                SET_DEFAULT_PRICE_TIMER_DURATION_SEC.toLong(), TimeUnit.SECONDS)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = {
                            logger.d(TAG, "startSetDefaultPriceTimer() onSuccess tick: $it")
                            action()
                        },
                        onError = {
                            logger.e(TAG, "startSetDefaultPriceTimer() ERROR", it)
                            action()
                        }
                )
    }

    protected fun stopSetDefaultPriceTimer() {
        logger.d(TAG, "stopSetDefaultPriceTimer()")

        DisposableUtils.dispose(setDefaultPriceDisposable)
    }

    /**
     * Params default to empty, and their values may be null, as with an error that has no message.
     */
    protected fun trackEvent(name: String,
                           params: Map<String, String?> = emptyMap()) {

        mAnalitycsTracker.trackEventWithProperties(getAnalyticsScreenName(), name, params)
    }

    /**
     * Closes the screen (and its progress dialog) as soon as the user has Pro.
     */
    protected fun closeWhenPro() {
        // The filter drops false values, so only a true Pro status closes the screen. Each further
        // true emission repeats the dismiss and finish.
        addSubscription(
            purchases.subscribeToProStatus()
                .filter { it }
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                    onNext = {
                        dismissProgressDialog()
                        view?.finishScreen()
                    },
                    onError = { logger.e(TAG, "closeWhenPro() ERROR", it) }
                )
        )
    }

    companion object {
        // Seconds to wait for the IAP list before falling back to the default price
        private const val SET_DEFAULT_PRICE_TIMER_DURATION_SEC = 2
    }
}
