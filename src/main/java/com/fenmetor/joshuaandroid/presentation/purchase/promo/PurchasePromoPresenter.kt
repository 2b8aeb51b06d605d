/*
 * Runs a promotion screen for a yearly subscription. The buy button shows a spinner until a price
 * arrives: onIapListLoaded supplies the store price for screenProductSku, and a missing price
 * falls back to the try-for-free text. A click starts the Play purchase when Play services are
 * available, and otherwise opens the subscription URL from the site config. A pro-status stream
 * closes the screen once pro turns true, and it also dismisses the progress dialog that a purchase
 * opened.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.promo

import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.data.network.api.DataRepository
import com.fenmetor.joshuaandroid.presentation.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper
import com.fenmetor.joshuaandroid_base_mobile.utils.SettingsWrapper
import d1.SiteConfig
import io.reactivex.rxkotlin.subscribeBy
import j8.getTAG
import m6.IapItem
import o7.Purchases
import r6.ContextWrapper
import x7.PresenterEnvironment
import x6.getPriceForPeriodFormatted

class PurchasePromoPresenter(
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
    purchases: Purchases,
    private val settingsWrapper: SettingsWrapper,
    private val contextWrapper: ContextWrapper,
    private val googlePlayServicesHelper: GooglePlayServicesHelper
) : AppPurchasePresenter<PurchasePromoView>(presenterEnvironment, dataRepository, purchases) {

    /**
     * The same SKU is used to look up the price and to start the purchase, so changing it affects
     * both.
     */
    private val screenProductSku = "com_ralbelix_translator_subscription_year_promo"

    override fun getAnalyticsScreenName(): String = "Promotion screen"

    override fun init() {
        super.init()
        initDefaultPriceTimer()
        subscribeToPro()
    }

    /**
     * The spinner appears first; the callback given to startSetDefaultPriceTimer falls back to the
     * try-for-free label by passing null.
     */
    private fun initDefaultPriceTimer() {

        view?.showBuyButtonLoading(true)

        startSetDefaultPriceTimer {
            showBuyButtonPrice(null)
        }

    }

    /**
     * A non-null price is formatted for the SKU's period, for example a yearly price string, and
     * null gives the try-for-free text; both paths hide the spinner.
     */
    private fun showBuyButtonPrice(s: String?) {

        val priceRes =
            if (s != null) getPriceForPeriodFormatted(
                contextWrapper.context,
                s,
                screenProductSku
            )
            else contextWrapper.context.getString(R.string.try_for_free)

        view?.showBuyButtonLoading(false)
        view?.showBuyButtonText(priceRes)

    }

    private fun subscribeToPro() {

        // Only true values pass the filter, so losing pro status triggers nothing here.
        val subscription = purchases.subscribeToProStatus()
            .filter { it }
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)

        addSubscription(
            subscription.subscribeBy(
                onNext = {
                    dismissProgressDialog()
                    view?.finishScreen()
                },
                onError = {
                    dismissProgressDialog()
                    logger.e(getTAG(this), "subscribeToPro() error", it)
                }
            )
        )

    }

    fun onBackHardwareClick() {
        view?.finishScreen()
    }

    fun onBuyButtonClick() {
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Click Buy")

        if (googlePlayServicesHelper.arePlayServicesAvailable()) {
            showProgressDialog()
            purchases.purchaseSub(screenProductSku)
        } else {
            settingsWrapper.requestConfig({ config: SiteConfig ->
                view?.openUrl(config.siteYearSubscriptionUrl)
            })
        }
    }

    fun onMaybeLaterClick() {
        trackEvent("Click Maybe Later")
        view?.finishScreen()
    }

    override fun onIapListLoaded(iapItems: List<IapItem>) {
        // If no item matches the SKU, iapItem is null and the button shows the try-for-free text.
        val iapItem = iapItems.find { it.sku() == screenProductSku }
        showBuyButtonPrice(iapItem?.priceWithCurrency())
    }
}
