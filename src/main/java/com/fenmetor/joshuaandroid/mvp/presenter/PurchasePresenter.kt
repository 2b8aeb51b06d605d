/*
 * Runs a subscription purchase screen. On init it turns ads off, watches pro status so the screen
 * closes once a purchase becomes active, and starts a fallback timer that leaves only the try-free
 * button showing. When the in-app item list loads, the billing system decides the button layout;
 * for Google billing, a purchase screen mode read from the site config also chooses which SKUs the
 * two buttons buy. Each click logs an analytics event with the current SKU. It then either starts
 * a store purchase behind a progress dialog or, when Play services are unavailable, opens a
 * subscription page from the site config.
 */
package com.fenmetor.joshuaandroid.mvp.presenter

import android.content.Context
import backend.config.purchase.mode.PurchaseSliderModes
import com.valmelin.backenster.domain.PurchaseScreenMode
import com.valmelin.backenster.net.dto.SiteConfig
import com.quanotor.billing.entity.BillingSystem
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext
import com.fenmetor.joshuaandroid.feature.shared.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.ui.view.purchase.PurchaseView
import com.fenmetor.joshuaandroid.utils.billing.BillingHelper
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper
import com.fenmetor.joshuaandroid_base_mobile.utils.SettingsWrapper
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject

class PurchasePresenter @Inject constructor(
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
    purchases: PurchasesRepository,
    adsBusiness: AdsBusiness,
    private val settingsWrapper: SettingsWrapper,
    private val billingSystem: BillingSystem,
    private val googlePlayServicesHelper: GooglePlayServicesHelper,
    private val localizedContextWrapper: AppContext
) : AppPurchasePresenter<PurchaseView>(
    presenterEnvironment,
    dataRepository,
    purchases,
    adsBusiness,
    billingSystem
) {

    /**
     * These defaults hold until a Google config mode replaces them. The click handlers read
     * whichever value is current at click time.
     */
    private var tryForFreeButtonSku : String = BillingHelper.getYearTrialProductSku(billingSystem)
    private var buyButtonSku : String = BillingHelper.getMonthProductSku(billingSystem)


    /**
     * Samsung billing gets the try-free button only, with no hints and no buy button. An unknown
     * billing system is only logged, so the view keeps whatever layout it already has.
     */
    private fun initBuyButtons() {
        when(billingSystem) {
            BillingSystem.GOOGLE_BILLING -> initGooglePurchaseButtons()

            BillingSystem.SAMSUNG_BILLING -> {
                view?.setTryFreeHintsVisible(false)
                view?.setTryFreeButtonVisible(true)
                view?.setBuyButtonsProgressBarVisible(false)
                view?.setBuyButtonVisible(false)
            }

            else -> logger.e(TAG, "initBuyButtons() unknown billingSystem: $billingSystem")
        }
    }

    /**
     * startSetDefaultPriceTimer is inherited. Its callback applies the same try-free-only layout
     * that Samsung billing uses.
     */
    private fun initDefaultPriceTimer() {
        startSetDefaultPriceTimer {
            view?.setTryFreeButtonVisible(true)
            view?.setTryFreeHintsVisible(false)
            view?.setBuyButtonVisible(false)
            view?.setBuyButtonsProgressBarVisible(false)
        }
    }

    /**
     * The config arrives asynchronously, so both the SKUs and the layout are set inside the
     * callback. For example, MONTH_TRIAL_AND_YEAR_SKU makes try-free buy the month-trial SKU and
     * buy take the year SKU. A mode not listed here only hides the progress bar. On error the
     * failure is logged and the progress bar stays as it was.
     */
    private fun initGooglePurchaseButtons() {
        settingsWrapper.requestConfig({ siteConfig: SiteConfig ->
            view?.setBuyButtonsProgressBarVisible(false)
            when (PurchaseSliderModes.getPurchaseScreenMode(siteConfig)) {
                PurchaseScreenMode.YEAR_TRIAL_AND_MONTH_SKU -> {
                    tryForFreeButtonSku = BillingHelper.getYearTrialProductSku(billingSystem)
                    buyButtonSku = BillingHelper.getMonthProductSku(billingSystem)

                    // The price appears only if the repository already holds an item for this SKU.
                    showBuyButtonPrice(purchases.getIapItem(buyButtonSku))

                    setTryFreeButtonAndHintsVisible(true)
                    showSubscriptionTrialHint(tryForFreeButtonSku)
                    view?.setBuyButtonVisible(true)
                }


                PurchaseScreenMode.YEAR_TRIAL_SKU -> {
                    tryForFreeButtonSku = BillingHelper.getYearTrialProductSku(billingSystem)
                    setTryFreeButtonAndHintsVisible(true)
                    showSubscriptionTrialHint(tryForFreeButtonSku)
                    view?.setBuyButtonVisible(false)
                }


                PurchaseScreenMode.MONTH_SKU -> {
                    buyButtonSku = BillingHelper.getMonthProductSku(billingSystem)

                    showBuyButtonPrice(purchases.getIapItem(buyButtonSku))

                    view?.setBuyButtonVisible(true)
                    setTryFreeButtonAndHintsVisible(false)
                }


                PurchaseScreenMode.MONTH_TRIAL_AND_YEAR_SKU ->  {
                    tryForFreeButtonSku = BillingHelper.getMonthTrialProductSku(billingSystem)
                    buyButtonSku = BillingHelper.getYearProductSku(billingSystem)

                    view?.setBuyButtonVisible(true)
                    showBuyButtonPrice(purchases.getIapItem(buyButtonSku))

                    setTryFreeButtonAndHintsVisible(true)
                    showSubscriptionTrialHint(tryForFreeButtonSku)
                }


                else -> {

                }
            }
        }, { throwable ->
            logger.e(TAG, "initGooglePurchaseButtons() ERROR", throwable)
        })
    }

    private fun setTryFreeButtonAndHintsVisible(visible: Boolean) {
        view?.setTryFreeButtonVisible(visible)
        view?.setTryFreeHintsVisible(visible)
    }





    /**
     * A null item means there is no price for the SKU, so the early return leaves the button's
     * loading state and text untouched. Otherwise the loading state is cleared and the text comes
     * from the inherited getBuyButtonPrice, using the price string and the SKU.
     */
    private fun showBuyButtonPrice(iapItem: IapItem?) {
        if(iapItem == null) {
            logger.d(TAG, "showBuyButtonPrice() iapItem == null - ignore")
            return
        }
        view?.showBuyButtonLoading(false)
        val buyButtonPrice = getBuyButtonPrice(iapItem.priceWithCurrency(), iapItem.sku())
        view?.showBuyButtonText(buyButtonPrice)
    }


    /**
     * Resolves the SKU through getIap and hands the possibly null item to the overload below.
     */
    private fun showSubscriptionTrialHint(sku: String) = showSubscriptionTrialHint(getIap(sku))


    /**
     * The filter drops false emissions, so only an active pro status reaches onNext. There it
     * dismisses the purchase dialog and closes the screen. The subscription is owned by
     * mCompositeSubscription.
     */
    private fun subscribeToPro() {
        purchases.subscribeToProStatus()
            .filter{isPur -> isPur}
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribeBy(
            onError = { e ->
                dismissProgressDialog()
                logger.e(TAG, "subscribeToPro() error", e)
            },
            onNext = {
                dismissProgressDialog()
                view?.finishScreen()
            }).addTo(mCompositeSubscription)
    }



    override fun getAnalyticsScreenName(): String = ANALYTIC_SCREEN_NAME

    /**
     * The base init runs first, then ads are disabled, the pro watcher starts, and the fallback
     * timer begins.
     */
    override fun init() {
        super.init()
        setAdsEnabled(false)
        subscribeToPro()
        initDefaultPriceTimer()
    }

    /**
     * The list argument is unused. The buttons read items through the purchases repository
     * instead.
     */
    override fun onIapListLoaded(iapItems: List<IapItem>) {
        initBuyButtons()
    }

    /**
     * The settings wrapper is released after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        settingsWrapper.destroy()
    }

    /**
     * The forced interstitial flag is set before the screen finishes.
     */
    fun onBackHardwareClick() {
        setShowInterstitialForce()
        view?.finishScreen()
    }

    fun onCloseClick() {
        trackEvent(EVENT_CLICK_CLOSE)
        setShowInterstitialForce()
        view?.finishScreen()
    }

    /**
     * With Play services available, a progress dialog stays up until subscribeToPro dismisses it
     * on success or on a status error.
     */
    fun onTryForFreeClick() {
        trackEvent(EVENT_CLICK_TRY_FOR_FREE, mapOf(EVENT_EXTRA_NAME_SKU to tryForFreeButtonSku))
        if(googlePlayServicesHelper.arePlayServicesAvailable()) {
            showProgressDialog()
            purchases.purchaseSub(tryForFreeButtonSku)
        } else { // without Play services the subscription is offered on the site
            // Opens the year subscription page whichever trial SKU is set. No error callback is
            // given here.
            settingsWrapper.requestConfig({ config: SiteConfig ->
                view?.openUrl(config.getSiteYearSubscriptionUrl())
            })
        }
    }

    fun onBuyClick() {
        trackEvent(EVENT_CLICK_BUY, mapOf(EVENT_EXTRA_NAME_SKU to buyButtonSku))
        if(googlePlayServicesHelper.arePlayServicesAvailable()) {
            showProgressDialog()
            purchases.purchaseSub(buyButtonSku)
        } else { // without Play services the subscription is offered on the site
            // Opens the month subscription page. As with try-free, no error callback is given.
            settingsWrapper.requestConfig({ config: SiteConfig ->
                view?.openUrl(config.getSiteMonthSubscriptionUrl())
            })
        }
    }

    /**
     * The text is built from the localized context. The price-for-period string is lowercased in
     * the default locale. Trial days fall back to "7" when either the item or its trial value is
     * null. With a null item, null price and SKU values go to the helper. For example, an item
     * with 3 trial days fills the hint with "3" and its formatted price.
     */
    private fun showSubscriptionTrialHint(iapItem: IapItem?) {
        val context: Context = localizedContextWrapper.getContext()
        val priceForPeriodFormatted = BillingHelper.getPriceForPeriodFormatted(context, iapItem?.priceWithCurrency(), iapItem?.sku(), billingSystem).lowercase(Locale.getDefault())
        val trialPeriodDays = iapItem?.trialPeriodDays()?.toString() ?: "7"
        val hint = context.getString(R.string._loc_subscription_trial_hint, trialPeriodDays, priceForPeriodFormatted)
        view?.showSubscriptionTrialHint(hint)
    }

    /**
     * This overload sends only a label. The clicks that carry an SKU use an inherited overload
     * that takes a map.
     */
    private fun trackEvent(label: String) {
        mAnalitycsTracker.trackEvent(ANALYTIC_SCREEN_NAME, label)
    }


    /**
     * The screen name labels both getAnalyticsScreenName and every event tracked here. The SKU
     * extra key pairs with the current button SKU.
     */
    companion object {
        private const val ANALYTIC_SCREEN_NAME = "App Purchase screen"

        private const val EVENT_CLICK_BUY = "Click Buy"
        private const val EVENT_CLICK_TRY_FOR_FREE = "Click Try For Free"
        private const val EVENT_CLICK_CLOSE = "Click Close"

        private const val EVENT_EXTRA_NAME_SKU = "sku"
    }
}
