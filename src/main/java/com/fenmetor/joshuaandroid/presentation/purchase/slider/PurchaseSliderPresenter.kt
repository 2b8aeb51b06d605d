/*
 * Drives a subscription sales screen that shows a fixed list of feature slides and two purchase
 * buttons, a buy button and a try-for-free button. The SKUs behind the buttons start with defaults
 * and are reassigned once the in-app item list has loaded and the remote config has returned a
 * screen mode. Buy clicks start a store purchase when Play Services are available; otherwise they
 * open a subscription URL from the config. A pro-status subscription dismisses the progress dialog
 * and closes the screen once the user becomes pro.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.slider

import android.annotation.SuppressLint
import com.valmelin.backenster.domain.PurchaseScreenMode
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.data.network.api.DataRepository
import com.fenmetor.joshuaandroid.presentation.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper
import com.fenmetor.joshuaandroid_base_mobile.utils.SettingsWrapper
import h1.purchaseSliderScreenMode
import io.reactivex.rxkotlin.subscribeBy
import j8.TAG
import m6.IapItem
import o7.PurchasesRepository
import r6.LocalizedContextWrapper
import x6.getPriceForPeriodFormatted
import x7.PresenterEnvironment
import java.util.Locale

class PurchaseSliderPresenter(

        private val mSettingsWrapper: SettingsWrapper,
        private val googlePlayServicesHelper: GooglePlayServicesHelper,

        purchasesRepository: PurchasesRepository,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository,

        private val localizedContextWrapper: LocalizedContextWrapper

) : AppPurchasePresenter<PurchaseSliderView>(
        presenterEnvironment,
        dataRepository,
        purchasesRepository
) {

    /**
     * The order is significant because onSlideShown and setSlideActive index this list and
     * PurchaseSliderStartMode holds positions into it.
     */
    private val slides = listOf(
            PurchaseSlide(R.string._loc_shortcut_voice_translation, R.string._loc_offer_subtitle_0, R.drawable.purchase_slide_1_translate_voice),
            PurchaseSlide(R.string._loc_shortcut_photo_translation, R.string._loc_offer_subtitle_1, R.drawable.purchase_slide_2_translate_photo),
            PurchaseSlide(R.string._loc_promo_call_app_name, R.string._loc_offer_subtitle_2, R.drawable.purchase_slide_3_translate_phone_calls),
            PurchaseSlide(R.string._loc_offer_title_3, R.string._loc_offer_subtitle_3, R.drawable.purchase_slide_4_translate_object),
            PurchaseSlide(R.string._loc_offer_title_4, R.string._loc_offer_subtitle_4, R.drawable.purchase_slide_5_translate_files),
            PurchaseSlide(R.string._loc_offer_title_5, R.string._loc_offer_subtitle_5, R.drawable.purchase_slide_6_translate_websites),
            PurchaseSlide(R.string._loc_offer_title_6, R.string._loc_offer_subtitle_6, R.drawable.purchase_slide_7_translate_offline),
            PurchaseSlide(R.string._loc_offer_title_7, R.string._loc_offer_subtitle_7, R.drawable.purchase_slide_8_translate_with_watch),
            PurchaseSlide(R.string._loc_offer_title_8, R.string._loc_offer_subtitle_8, R.drawable.purchase_slide_9_translate_with_airpods),
            PurchaseSlide(R.string._loc_offer_title_9, R.string._loc_offer_subtitle_9, R.drawable.purchase_slide_10_translation_chats),
            PurchaseSlide(R.string._loc_menu_settings_keyboard, R.string._loc_offer_subtitle_10, R.drawable.purchase_slide_11_keyboard),
            PurchaseSlide(R.string._loc_offer_title_11, R.string._loc_offer_subtitle_11, R.drawable.purchase_slide_12_learn_languages),
            PurchaseSlide(R.string._loc_offer_title_12, R.string._loc_offer_subtitle_12, R.drawable.purchase_slide_13_sync_bookmarks),
            PurchaseSlide(R.string._loc_offer_title_13, R.string._loc_offer_subtitle_13, R.drawable.purchase_slide_14_all_devices)
    )

    /**
     * These defaults match the YEAR_TRIAL_AND_MONTH_SKU mode and stay in use until
     * initPurchaseButtons receives a config.
     */
    private var tryForFreeButtonSku = "com_ralbelix_translator_subscription_year_trial"
    private var buyButtonSku = "com_ralbelix_translator_subscription_month_no_trial"

    override val analyticsScreenName = "Purchase Slider screen"

    /**
     * A startPosition of -1 leaves the view on its default slide; any other value goes through
     * setSlideActive, which ignores indexes outside the slide list.
     */
    fun init(startPosition: Int) {
        super.init()
        logger.d(TAG, "init(startPosition = $startPosition)")

        subscribeToPro()

        view?.showSlides(slides)
        initBuyButtonPrice()

        if (startPosition != -1) {
            setSlideActive(startPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mSettingsWrapper.destroy()
    }

    /**
     * The position is zero-based, but analytics receives it one-based, so position 0 is logged as
     * "1". An index outside the list throws here.
     */
    fun onSlideShown(position: Int) {
        trackEvent("Slide shown", mapOf("position" to (position + 1).toString()))
        view?.showSlideContent(slides[position])
    }

    fun onBuyClick() {
        trackEvent(
                "Click Buy",
                mapOf("sku" to buyButtonSku)
        )

        // With Play Services available, the progress dialog stays up until subscribeToPro sees a
        // pro status. Without them, the monthly site URL opens and no dialog is shown.
        if (googlePlayServicesHelper.arePlayServicesAvailable()) {
            showProgressDialog()
            purchases.purchaseSub(buyButtonSku)
        } else {
            mSettingsWrapper.requestConfig(success = { config ->
                view?.openUrl(config.siteMonthSubscriptionUrl)
            })
        }
    }

    fun onTryForFreeClick() {
        trackEvent(
                "Click Try For Free",
                mapOf("sku" to tryForFreeButtonSku)
        )

        // The fallback always opens the yearly URL, even when the mode has set tryForFreeButtonSku
        // to the monthly SKU.
        if (googlePlayServicesHelper.arePlayServicesAvailable()) {
            showProgressDialog()
            purchases.purchaseSub(tryForFreeButtonSku)
        } else {
            mSettingsWrapper.requestConfig(success = { config ->
                view?.openUrl(config.siteYearSubscriptionUrl)
            })
        }
    }

    fun onCloseClick() {
        trackEvent("Click Close")
        view?.finishScreen()
    }

    /**
     * Unlike onCloseClick, this closes the screen without sending an analytics event.
     */
    fun onBackHardwareClick() {
        view?.finishScreen()
    }

    /**
     * Button setup waits for this callback so that getIapItem and iapItems can resolve prices. The
     * list passed in is not read.
     */
    override fun onIapListLoaded(iapItems: List<IapItem>) {
        initPurchaseButtons()
    }

    @SuppressLint("StringFormatInvalid")
    private fun showSubscriptionTrialHint(iapItem: IapItem?) {
        val context = localizedContextWrapper.context
        // When the item is missing, the hint falls back to "7" days. The price text is lowercased
        // using the default locale.
        val days = iapItem?.trialPeriodDays()?.toString() ?: "7"
        val price = getPriceForPeriodFormatted(context, iapItem?.priceWithCurrency(), iapItem?.sku()).toLowerCase(Locale.getDefault())
        val hint = context.getString(
                R.string._loc_subscription_trial_hint,
                days,
                price
        )
        view?.showSubscriptionTrialHint(hint)
    }

    private fun initPurchaseButtons() {
        // Each mode decides which buttons are visible and which SKUs they purchase. An unmatched
        // mode leaves the SKUs and the loading state unchanged. A failed config request is only
        // logged.
        mSettingsWrapper.requestConfig(
                success = { config ->
                    view?.setBuyButtonProgressBarVisible(false)
                    val purchaseSlideMode = config.purchaseSliderScreenMode
                    when (purchaseSlideMode) {
                        // The try-free button is hidden in this mode, so its SKU is left
                        // unchanged.
                        PurchaseScreenMode.MONTH_SKU -> {
                            buyButtonSku = "com_ralbelix_translator_subscription_month_no_trial"
                            showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
                            view?.setBuyButtonVisible(true)
                            view?.setTryFreeButtonVisible(false)
                        }
                        PurchaseScreenMode.MONTH_TRIAL_AND_YEAR_SKU -> {
                            tryForFreeButtonSku = "com_ralbelix_translator_subscription_month"
                            buyButtonSku = "com_ralbelix_translator_subscription_year"
                            showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
                            view?.setBuyButtonVisible(true)
                            view?.setTryFreeButtonVisible(true)
                            showSubscriptionTrialHint(tryForFreeButtonSku)
                        }
                        PurchaseScreenMode.YEAR_TRIAL_AND_MONTH_SKU -> {
                            tryForFreeButtonSku = "com_ralbelix_translator_subscription_year_trial"
                            buyButtonSku = "com_ralbelix_translator_subscription_month_no_trial"
                            showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
                            view?.setTryFreeButtonVisible(true)
                            showSubscriptionTrialHint(tryForFreeButtonSku)
                            view?.setBuyButtonVisible(true)
                        }
                        // The buy button is hidden, so buyButtonSku keeps its previous value and
                        // no buy price is requested.
                        PurchaseScreenMode.YEAR_TRIAL_SKU -> {
                            tryForFreeButtonSku = "com_ralbelix_translator_subscription_year_trial"
                            view?.setTryFreeButtonVisible(true)
                            showSubscriptionTrialHint(tryForFreeButtonSku)
                            view?.setBuyButtonVisible(false)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                },
                fail = { e -> logger.e(TAG, "initGooglePurchaseButtons() ERROR", e) }
        )
    }

    /**
     * The buy button shows a loading state first. The callback passed to startSetDefaultPriceTimer
     * switches to a layout with only the try-free button, hiding the buy button and its progress
     * bar.
     */
    private fun initBuyButtonPrice() {
        view?.showBuyButtonLoading(true)
        startSetDefaultPriceTimer {
            view?.setTryFreeButtonVisible(true)
            view?.setBuyButtonVisible(false)
            view?.setBuyButtonProgressBarVisible(false)
        }
    }

    /**
     * The view receives a one-based index, so list index 5 becomes 6.
     */
    private fun setSlideActive(position: Int) {
        slides.getOrNull(position)?.let {
            view?.setSlideActive(position + 1)
        }
    }

    /**
     * A null item leaves the buy button in its loading state instead of showing a price.
     */
    private fun showBuyButtonPrice(iapItem: IapItem?) {
        if (iapItem == null) {
            logger.d(TAG, "showBuyButtonPrice() iapItem == null - ignore")
            return
        }
        view?.showBuyButtonLoading(false)
        val price = getBuyButtonPrice(iapItem.priceWithCurrency(), iapItem.sku())
        view?.showBuyButtonText(price)
    }

    /**
     * The item is looked up by SKU in the loaded list; when nothing matches, the hint gets a null
     * item and uses its defaults.
     */
    private fun showSubscriptionTrialHint(sku: String) {
        val iapItems = purchases.iapItems
        val iapItem = iapItems.find { it.sku() == sku }
        showSubscriptionTrialHint(iapItem)
    }

    private fun subscribeToPro() {

        // Only true values pass the filter, so a non-pro status never closes the screen. Work runs
        // on the IO scheduler and results are delivered on the UI scheduler.
        val proStatusObservable = purchases.subscribeToProStatus()
                .filter { isPro -> isPro }
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)

        addSubscription(proStatusObservable.subscribeBy(

                onError = { e -> logger.e(TAG, "subscribeToPro() ERROR", e) },

                onNext = {
                    dismissProgressDialog()
                    view?.finishScreen()
                }
        ))
    }
}
