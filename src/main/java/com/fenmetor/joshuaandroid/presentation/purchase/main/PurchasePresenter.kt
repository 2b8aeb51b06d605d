/*
 * Drives the subscription purchase screen: on init it watches the pro status and starts a
 * default-price timer, and once the in-app item list loads it reads the site config to choose
 * which SKUs the try-for-free and buy buttons use. The config's purchaseScreenMode decides which
 * buttons and trial hints are visible and what prices they show. Clicks start a purchase through
 * Purchases when Play Services are available, or else open a subscription web page from the
 * config. The two SKU fields are written by initPurchaseButtons and read by the click handlers,
 * and a true pro status closes the screen.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.main

import android.annotation.SuppressLint
import android.content.Context
import com.valmelin.backenster.domain.PurchaseScreenMode
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.data.network.api.DataRepository
import com.fenmetor.joshuaandroid.presentation.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper
import com.fenmetor.joshuaandroid_base_mobile.utils.SettingsWrapper
import h1.purchaseScreenMode
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import j8.TAG
import m6.IapItem
import o7.Purchases
import r6.LocalizedContextWrapper
import x6.getPriceForPeriodFormatted
import x7.PresenterEnvironment
import java.util.Locale

class PurchasePresenter(
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository,
        purchases: Purchases,
        private val settingsWrapper: SettingsWrapper,
        private val googlePlayServicesHelper: GooglePlayServicesHelper,
        private val localizedContextWrapper: LocalizedContextWrapper,
): AppPurchasePresenter<PurchaseView>(presenterEnvironment, dataRepository, purchases) {

    /**
     * Read when the buy button is clicked, so a click before the config arrives buys this default
     * SKU.
     */
    private var buyButtonSku: String = "com_ralbelix_translator_subscription_month_no_trial"

    /**
     * Same as buyButtonSku, for the try-for-free button; reassigned by the trial modes in
     * initPurchaseButtons.
     */
    private var tryForFreeButtonSku: String = "com_ralbelix_translator_subscription_year_trial"

    override fun getAnalyticsScreenName(): String = "App Purchase screen"

    override fun init() {
        // Base initialisation runs first, before the pro-status subscription and the timer are set
        // up.
        super.init()

        subscribeToPro()
        initDefaultPriceTimer()
    }

    override fun onIapListLoaded(iapItems: List<IapItem>) {
        // The loaded list itself is not used; prices are read back later through
        // purchases.getIapItem and getIap.
        initPurchaseButtons()
    }

    fun onBackHardwareClick() {
        view?.finishScreen()
    }

    fun onBuyClick() {
        trackEvent("Click Buy", mapOf("sku" to buyButtonSku))

        if (googlePlayServicesHelper.arePlayServicesAvailable()) {
            // The dialog stays up until the pro-status subscription emits true or fails, and both
            // paths dismiss it.
            showProgressDialog()
            purchases.purchaseSub(buyButtonSku)
        } else {
            // Without Play Services no dialog is shown and the month subscription page from the
            // site config is opened instead.
            settingsWrapper.requestConfig(onSuccess = { siteConfig ->
                view?.openUrl(siteConfig.getSiteMonthSubscriptionUrl())
            })
        }
    }

    fun onCloseClick() {
        trackEvent("Click Close")

        view?.finishScreen()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Released after the base cleanup; settingsWrapper is injected but torn down here.
        settingsWrapper.destroy()
    }

    fun onTryForFreeClick() {
        trackEvent("Click Try For Free", mapOf("sku" to tryForFreeButtonSku))

        if (googlePlayServicesHelper.arePlayServicesAvailable()) {
            showProgressDialog()
            purchases.purchaseSub(tryForFreeButtonSku)
        } else {
            settingsWrapper.requestConfig(onSuccess = { siteConfig ->
                view?.openUrl(siteConfig.getSiteYearSubscriptionUrl())
            })
        }
    }

    private fun trackEvent(event: String) {
        mAnalitycsTracker.trackEvent("App Purchase screen", event)
    }

    private fun initDefaultPriceTimer() {
        // When the timeout callback runs, the screen falls back to the try-free button alone, with
        // no hints, no buy button and no spinner.
        startSetDefaultPriceTimer(onTimeout = {
            view?.setTryFreeButtonVisible(true)
            view?.setTryFreeHintsVisible(false)
            view?.setBuyButtonVisible(false)
            view?.setBuyButtonsProgressBarVisible(false)
        })
    }

    private fun initPurchaseButtons() {
        // On success the spinner is hidden before any branch runs, so an unhandled mode leaves
        // only visibility unchanged. On error the failure is only logged.
        settingsWrapper.requestConfig(onSuccess = { config ->
            view?.setBuyButtonsProgressBarVisible(false)
            when (config.purchaseScreenMode) {
                PurchaseScreenMode.YEAR_TRIAL_SKU -> {
                    tryForFreeButtonSku = "com_ralbelix_translator_subscription_year_trial"
                    setTryFreeButtonAndHintsVisible(true)
                    showSubscriptionTrialHint(tryForFreeButtonSku)

                    view?.setBuyButtonVisible(false)
                }
                PurchaseScreenMode.MONTH_SKU -> {
                    buyButtonSku = "com_ralbelix_translator_subscription_month_no_trial"
                    showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
                    view?.setBuyButtonVisible(true)

                    setTryFreeButtonAndHintsVisible(false)
                }
                PurchaseScreenMode.YEAR_TRIAL_AND_MONTH_SKU -> {
                    tryForFreeButtonSku = "com_ralbelix_translator_subscription_year_trial"

                    buyButtonSku = "com_ralbelix_translator_subscription_month_no_trial"
                    showBuyButtonPrice(purchases.getIapItem(buyButtonSku))

                    setTryFreeButtonAndHintsVisible(true)
                    showSubscriptionTrialHint(tryForFreeButtonSku)
                    view?.setBuyButtonVisible(true)
                }
                PurchaseScreenMode.MONTH_TRIAL_AND_YEAR_SKU -> {
                    // Roles are swapped in this mode: the trial button uses the month SKU and the
                    // buy button uses the year SKU.
                    tryForFreeButtonSku = "com_ralbelix_translator_subscription_month"

                    buyButtonSku = "com_ralbelix_translator_subscription_year"
                    view?.setBuyButtonVisible(true)
                    showBuyButtonPrice(purchases.getIapItem(buyButtonSku))

                    setTryFreeButtonAndHintsVisible(true)
                    showSubscriptionTrialHint(tryForFreeButtonSku)
                }
                else -> {
                }
            }
        }, onError = { error ->
            logger.e(TAG, "initGooglePurchaseButtons() ERROR", error)
        })
    }

    private fun setTryFreeButtonAndHintsVisible(visible: Boolean) {
        view?.setTryFreeButtonVisible(visible)
        view?.setTryFreeHintsVisible(visible)
    }

    private fun showBuyButtonPrice(iapItem: IapItem?) {
        // A SKU with no loaded item leaves the buy button in its loading state.
        if (iapItem == null) {
            logger.d(TAG, "showBuyButtonPrice() iapItem == null - ignore")
            return
        }

        view?.showBuyButtonLoading(false)
        val priceFormatted = iapItem.priceWithCurrency().getBuyButtonPrice(iapItem.sku())
        view?.showBuyButtonText(priceFormatted)
    }

    private fun showSubscriptionTrialHint(sku: String) {
        // Looks the item up with getIap and passes the result to the IapItem overload below, which
        // accepts null.
        showSubscriptionTrialHint(getIap(sku))
    }

    private fun subscribeToPro() {
        purchases.subscribeToProStatus()
                .filter { status -> status == true }
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onNext = {
                            dismissProgressDialog()
                            view?.finishScreen()
                        },
                        onError = { e ->
                            dismissProgressDialog()

                            logger.e(TAG, "subscribeToPro() error", e)
                        })
                .addTo(mCompositeSubscription)
    }

    @SuppressLint("StringFormatInvalid")
    private fun showSubscriptionTrialHint(iapItem: IapItem?) {
        val localizedContext: Context = localizedContextWrapper.context
        // A null item passes nulls to the formatter. The result is lowercased with the device
        // locale, while the hint text comes from the localized context.
        val priceAndPeriodFormatted = localizedContext.getPriceForPeriodFormatted(iapItem?.priceWithCurrency(), iapItem?.sku()).lowercase(Locale.getDefault())
        val freeTrialDays = iapItem?.trialPeriodDays() ?: 0
        // For example, trialPeriodDays 3 gives "3", while a null item or 0 days falls back to "7".
        val freeTrialDaysFormatted = if (freeTrialDays > 0) {
            freeTrialDays.toString()
        } else {
            "7"
        }

        val subscriptionTrialHint = localizedContext.getString(
                R.string._loc_subscription_trial_hint,
                freeTrialDaysFormatted,
                priceAndPeriodFormatted
        )
        view?.showSubscriptionTrialHint(subscriptionTrialHint)
    }

}
