/*
 * Drives a promotional screen that sells one yearly subscription, whose SKU is chosen from the
 * billing system. On init it turns ads off, shows a loading buy button backed by a fallback timer,
 * and listens for pro status. A loaded IAP list replaces the button text with the formatted price
 * of that SKU. A buy click goes through the store when Play services are available, and otherwise
 * opens a site URL taken from the remote config. Once pro status turns true, the screen closes.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.pro

import com.valmelin.backenster.net.dto.SiteConfig
import com.quanotor.billing.entity.BillingSystem
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.feature.shared.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid.presentation.view.contract.promo.PromoView
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid.utils.billing.BillingHelper
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper
import com.fenmetor.joshuaandroid_base_mobile.utils.SettingsWrapper
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG
import io.reactivex.rxkotlin.subscribeBy

class PurchasePromoPresenter(presenterEnvironment: PresenterEnvironment,
                                  dataRepository: DataRepository,
                                  adsBusiness: AdsBusiness,
                                  purchases: PurchasesRepository,
                                  private val settingsWrapper: SettingsWrapper,
                                  private val billingSystem: BillingSystem,
                                  private val contextWrapper:  AppContext,
                                  private val googlePlayServicesHelper: GooglePlayServicesHelper): AppPurchasePresenter<PromoView>(presenterEnvironment, dataRepository, purchases, adsBusiness, billingSystem){

    /**
     * Resolved once at construction. The price lookup in onIapListLoaded and the purchase in
     * onBuyButtonClick both use this same SKU, so the price shown matches the product bought.
     */
    private val screenProductSku = BillingHelper.getYearProductPromoSku(billingSystem)

    private fun initDefaultPriceTimer() {
        view?.showBuyButtonLoading(true)
        // If the timer fires, the button gets the try-for-free label with no price.
        // onIapListLoaded sets the real price through the same method.
        startSetDefaultPriceTimer {
            showBuyButtonPrice(null)
        }
    }

    private fun showBuyButtonPrice(priceAmount: String?) {
        // Returns early when there is no view, so the loading spinner is left on until a later
        // call finds the screen attached.
        val activity = view?.activity?:return
        // A null amount, from the timer or from a list that lacks the promo SKU, yields the
        // try-for-free string instead of a formatted price.
        val buyBtnText =
            if (priceAmount != null) {
                BillingHelper.getPriceForPeriodFormatted(
                    context = activity,
                    priceAmount = priceAmount,
                    productId = screenProductSku,
                    billingSystem = billingSystem
                )
            } else contextWrapper.context.getString(R.string.try_for_free)
        view?.showBuyButtonLoading(false)
        view?.showBuyButtonText(buyBtnText)
    }

    private fun subscribeToPro() {
        addSubscription(
                purchases.subscribeToProStatus()
                .filter { it }
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(onNext = {
                    dismissProgressDialog()
                    view?.finishScreen()
                }, onError = {
                    dismissProgressDialog()
                    logger.e(TAG,"subscribeToPro() error", it)
                })
        )
    }


    public override fun init() {
        super.init()
        setAdsEnabled(false)
        // The spinner and fallback timer start before any IAP list arrives, so the button shows
        // loading while prices load.
        initDefaultPriceTimer()
        subscribeToPro()
    }

    fun onBackHardwareClick() {
        // Both exit paths, hardware back and Maybe Later, call setShowInterstitialForce before
        // finishing the screen.
        setShowInterstitialForce()
        view?.finishScreen()
    }

    fun onBuyButtonClick() {
        mAnalitycsTracker.trackEvent("Promotion screen","Click Buy")
        val areGmsAvailable = googlePlayServicesHelper.arePlayServicesAvailable()
        // Without Google Play services no store purchase is made. The site config is fetched and
        // its yearly subscription URL is opened, and no progress dialog is shown on this path.
        if (areGmsAvailable) {
            showProgressDialog()
            // The outcome reaches the screen through subscribeToPro, which closes it on pro
            // status.
            purchases.purchaseSub(screenProductSku)
        } else  {
            settingsWrapper.requestConfig({ siteConfig: SiteConfig ->  view?.openUrl(siteConfig.getSiteYearSubscriptionUrl()) })
        }
    }

    public override fun getAnalyticsScreenName() = "Promotion screen"

    override fun onIapListLoaded(iapItems: List<IapItem>) {
        // Takes the first item whose SKU matches. For example, a list without the promo SKU gives
        // null, and the button shows the try-for-free label.
        val priceAmount = iapItems.firstOrNull{it.sku() == this.screenProductSku}?.priceWithCurrency()
        showBuyButtonPrice(priceAmount = priceAmount)
    }

    fun onMaybeLaterClick() {
        trackEvent("Click Maybe Later")
        setShowInterstitialForce()
        view?.finishScreen()
    }

}
