/*
 * Base presenter for purchase screens that links a Purchases source to a view. Init registers a
 * purchase event listener and onDestroy removes it, so no purchase callbacks reach a subclass that
 * never calls init. When the item list loads, the listener cancels the pending fallback timer and
 * passes the items to onIapListLoaded on the UI thread. Cancellations and errors are tracked under
 * the subclass's screen name and dismiss the progress dialog.
 */
package com.fenmetor.joshuaandroid.presentation.purchase

import com.fenmetor.joshuaandroid.data.network.api.Api
import com.fenmetor.joshuaandroid.presentation.shared.presenter.BasePresenter
import com.fenmetor.joshuaandroid.utils.billing.PriceFormat
import com.fenmetor.joshuaandroid_base_mobile.utils.RxUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import j8.TAG
import l6.AppPurchaseView
import m6.IapItem
import o7.Purchases
import a8.PurchaseEventListener
import x6.PriceUtils
import x7.PresenterEnvironment

abstract class AppPurchasePresenter<V : AppPurchaseView> : BasePresenter<V> {

    protected val purchases: Purchases
    /**
     * Holds the single pending fallback timer. It is replaced on each start and disposed when
     * items load, when stopped, or on destroy.
     */
    private var setDefaultPriceDisposable: Disposable? = null

    constructor(presenterEnvironment: PresenterEnvironment, api: Api, purchases: Purchases) : super(presenterEnvironment, api) {
        this.purchases = purchases
    }

    /**
     * Falls back to an empty string when there is no view or no activity, so there is no formatted
     * price before the view attaches or after it detaches.
     */
    protected fun getBuyButtonPrice(price: String?, subscriptionPeriod: String?) : String {
        return view?.getActivity()
                ?.let { PriceUtils.getPriceForPeriodFormatted(it, price, subscriptionPeriod, PriceFormat.SUBSCRIBE_PERIOD_PRICE) } ?: ""
    }

    /**
     * Returns the first item whose sku matches, or null when none does, for example before the
     * item list has loaded.
     */
    protected fun getIap(sku: String): IapItem? {
        return purchases.iapItems
                .firstOrNull { it.sku() == sku }
    }

    abstract fun getAnalyticsScreenName(): String

    protected fun trackEvent(name: String, params: Map<String, String> = emptyMap()) {
        mAnalitycsTracker.trackEventWithProperties(getAnalyticsScreenName(), name, params)
    }

    override fun onDestroy() {
        purchases.removePurchaseEventListener(mPurchaseEventListener)
        // Cancels any pending timer too, so its action cannot run against a destroyed presenter.
        stopSetDefaultPriceTimer()

        super.onDestroy()
    }

    open fun init() {
        purchases.addPurchaseEventListener(mPurchaseEventListener)
    }

    protected open fun onIapListLoaded(iapItems: List<IapItem>) {}

    /**
     * Invokes [action] after 2 seconds (also on error) unless the timer is stopped earlier.
     */
    protected fun startSetDefaultPriceTimer(action: () -> Unit) {
        logger.d(TAG, "startSetDefaultPriceTimer()")

        // Disposing the previous timer first means only the latest action can fire when this is
        // called repeatedly.
        RxUtils.dispose(setDefaultPriceDisposable)
        setDefaultPriceDisposable = Single.timer(2, TimeUnit.SECONDS)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { tick ->
                            logger.d(TAG, "startSetDefaultPriceTimer() onSuccess tick: $tick")
                            action()
                        },
                        onError = { e ->
                            logger.e(TAG, "startSetDefaultPriceTimer() ERROR", e)
                            action()
                        }
                )
    }

    protected fun stopSetDefaultPriceTimer() {
        logger.d(TAG, "stopSetDefaultPriceTimer()")
        RxUtils.dispose(setDefaultPriceDisposable)
    }

    private val mPurchaseEventListener = object : PurchaseEventListener {
        override fun onIapItemsLoaded(iapItems: List<IapItem>) {
            // If items arrive within two seconds, stopping the timer keeps the default-price
            // action from running as well.
            stopSetDefaultPriceTimer()

            addSubscription(RxUtils.runOnUiThread(mUIThread) {
                onIapListLoaded(iapItems)
            })
        }

        override fun onPurchaseSuccess(iapItem: IapItem) {
        }

        override fun onPurchaseCancelled() {
            logger.d(TAG, "purchase cancelled")
            trackEvent("Purchase cancelled")

            addSubscription(RxUtils.runOnUiThread(mUIThread) {
                dismissProgressDialog()
            })
        }

        override fun onPurchaseError(throwable: Throwable) {
            // A throwable with no localized message is logged and tracked with an empty error
            // value.
            val msg = throwable.getLocalizedMessage() ?: ""

            logger.d(TAG, "purchase error: $msg")
            trackEvent("Purchase error", mapOf("error" to msg))

            addSubscription(RxUtils.runOnUiThread(mUIThread) {
                dismissProgressDialog()
            })
        }
    }

}
