/*
 * Drives a paged subscription offer screen that shows a fixed list of feature slides and two
 * purchase buttons, one for a trial and one for a plain buy. `init` wires up the screen: it
 * subscribes to pro status, shows the slides and sets a fallback button layout. When the in-app
 * item list arrives, `initBuyButtons` asks the site config which screen mode to use. That mode
 * reassigns the two SKU fields and sets which buttons, prices and trial hint appear. Both click
 * handlers read those SKU fields, so the SKU they buy depends on whether the config callback has
 * already run.
 */
package com.fenmetor.joshuaandroid.feature.purchase.slider

import android.annotation.SuppressLint
import com.valmelin.backenster.domain.PurchaseScreenMode
import com.valmelin.backenster.net.dto.SiteConfig
import com.quanotor.billing.entity.BillingSystem
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext
import com.fenmetor.joshuaandroid.feature.shared.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.utils.billing.BillingHelper
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper
import com.fenmetor.joshuaandroid_base_mobile.utils.SettingsWrapper
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.LogTags
import backend.config.purchase.mode.PurchaseSliderModes
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject

class PurchaseSliderPresenter @Inject constructor(
   private val settingsWrapper: SettingsWrapper,
   private val googlePlayServicesHelper: GooglePlayServicesHelper,
   purchasesRepository: PurchasesRepository,
   presenterEnvironment: PresenterEnvironment,
   dataRepository: DataRepository,
   adsBusiness: AdsBusiness,
   private val billingSystem: BillingSystem,
   private val localizedContextWrapper: AppContext,
) : AppPurchasePresenter<PurchaseSliderView>(presenterEnvironment, dataRepository, purchasesRepository, adsBusiness, billingSystem) {

   // region Variables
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
    * Trial button SKU, starting as the yearly trial; it is reassigned only in the Google billing
    * config callback, and `onTryForFreeClick` reads it.
    */
   private var tryForFreeButtonSku = BillingHelper.getYearTrialProductSku(billingSystem)
   /**
    * Buy button SKU, starting as the monthly product; like `tryForFreeButtonSku`, it can be
    * switched by the screen mode (to the yearly product in MONTH_TRIAL_AND_YEAR_SKU).
    */
   private var buyButtonSku = BillingHelper.getMonthProductSku(billingSystem)
   // endregion Variables


   // region Public Functions
   fun init(startPosition: Int) {
      super.init()
      setAdsEnabled(false)
      logger.d(LogTags.getTAG(this), "init(startPosition = $startPosition)")
      // The pro status subscription is set up before any purchase can start, so a successful
      // purchase closes the screen.
      subscribeToPro()
      view?.showSlides(slides)
      // Puts the buy button into its loading state and registers a fallback layout; mode-specific
      // setup happens later in `onIapListLoaded`.
      initBuyButtonPrice()
      // -1 means no start slide was requested
      if (startPosition != -1) setSlideActive(startPosition)
   }

   fun onBackHardwareClick() {
      // Back and close both force an interstitial before finishing, while finishing after a
      // purchase in `subscribeToPro` does not.
      setShowInterstitialForce()
      view?.finishScreen()
   }

   fun onBuyClick() {
      trackEvent("Click Buy", mapOf("sku" to buyButtonSku))
      // With Play services the purchase goes through billing and a progress dialog stays up until
      // `subscribeToPro` dismisses it. Without them, the monthly subscription page from the site
      // config opens instead.
      if (googlePlayServicesHelper.arePlayServicesAvailable()) {
         showProgressDialog()
         purchases.purchaseSub(buyButtonSku)
      } else {
         settingsWrapper.requestConfig({ view?.openUrl(it.siteMonthSubscriptionUrl) })
      }
   }

   fun onCloseClick() {
      trackEvent("Click Close")
      setShowInterstitialForce()
      view?.finishScreen()
   }

   override fun onDestroy() {
      super.onDestroy()
      // Releases the settings wrapper after the base teardown, since the config requests in this
      // class go through it.
      settingsWrapper.destroy()
   }

   override fun onIapListLoaded(iapItems: List<IapItem>) {
      // The loaded list itself is ignored; the button setup later reads items back through
      // `purchases` by SKU.
      initBuyButtons()
   }

   fun onSlideShown(position: Int) {
      // Analytics positions are 1-based, so page 0 is reported as "1".
      trackEvent("Slide shown", mapOf("position" to (position + 1).toString()))
      // Unlike `setSlideActive`, there is no bounds check here, so a position outside 0..13
      // throws.
      view?.showSlideContent(slides[position])
   }

   fun onTryForFreeClick() {
      trackEvent("Click Try For Free", mapOf("sku" to tryForFreeButtonSku))
      if (googlePlayServicesHelper.arePlayServicesAvailable()) {
         showProgressDialog()
         purchases.purchaseSub(tryForFreeButtonSku)
      } else {
         // Same fallback as `onBuyClick`, but it opens the yearly subscription page, matching the
         // default trial SKU.
         settingsWrapper.requestConfig({ config -> view?.openUrl(config.siteYearSubscriptionUrl) })
      }
   }
   // endregion Public Functions


   // region Private Functions
   private fun initBuyButtonPrice() {
      view?.showBuyButtonLoading(true)
      // The fallback layout shows only the trial button and hides the buy button and its progress
      // bar, which is the same as the Samsung layout in `initBuyButtons`.
      startSetDefaultPriceTimer {
         view?.setTryFreeButtonVisible(true)
         view?.setBuyButtonVisible(false)
         view?.setBuyButtonProgressBarVisible(false)
      }
   }

   private fun initBuyButtons() {
      // Only Google billing fetches the site config. Samsung gets a fixed trial-only layout, and
      // any other billing system is logged and its buttons are left as they were.
      when (billingSystem) {
         BillingSystem.GOOGLE_BILLING -> initGooglePurchaseButtons()
         BillingSystem.SAMSUNG_BILLING -> {
            view?.setTryFreeButtonVisible(true)
            view?.setBuyButtonVisible(false)
            view?.setBuyButtonProgressBarVisible(false)
         }
         else -> logger.e(LogTags.getTAG(this), "initBuyButtons() unknown billingSystem: $billingSystem")
      }
   }

   // Google Play
   private fun initGooglePurchaseButtons() {
      settingsWrapper.requestConfig({ siteConfig: SiteConfig ->
         view?.setBuyButtonProgressBarVisible(false)
         // Each mode decides which SKUs apply and which buttons show. For example,
         // MONTH_TRIAL_AND_YEAR_SKU swaps the defaults: the trial button takes the monthly trial
         // and the buy button takes the yearly product. Any other mode changes nothing except
         // hiding the progress bar.
         when (PurchaseSliderModes.getPurchaseSliderScreenMode(siteConfig)) {
            PurchaseScreenMode.YEAR_TRIAL_AND_MONTH_SKU -> {
               tryForFreeButtonSku = BillingHelper.getYearTrialProductSku(billingSystem)
               buyButtonSku = BillingHelper.getMonthProductSku(billingSystem)
               // If the item for this SKU is not loaded, `showBuyButtonPrice` only logs, and the
               // button keeps its loading state.
               showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
               view?.setTryFreeButtonVisible(true)
               showSubscriptionTrialHint(tryForFreeButtonSku)
               view?.setBuyButtonVisible(true) // [кнопка ПОКУПКИ видима]
            }
            PurchaseScreenMode.YEAR_TRIAL_SKU -> {
               tryForFreeButtonSku = BillingHelper.getYearTrialProductSku(billingSystem)
               // [ВИДИМА TRIAL кнопка]
               view?.setTryFreeButtonVisible(true)
               showSubscriptionTrialHint(tryForFreeButtonSku)
               view?.setBuyButtonVisible(false)
            }
            PurchaseScreenMode.MONTH_SKU -> {
               buyButtonSku = BillingHelper.getMonthProductSku(billingSystem)
               showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
               view?.setBuyButtonVisible(true) // [ВИДИМА кнопка покупки]
               view?.setTryFreeButtonVisible(false)
            }
            PurchaseScreenMode.MONTH_TRIAL_AND_YEAR_SKU -> {
               tryForFreeButtonSku = BillingHelper.getMonthTrialProductSku(billingSystem)
               buyButtonSku = BillingHelper.getYearProductSku(billingSystem)
               showBuyButtonPrice(purchases.getIapItem(buyButtonSku))
               view?.setBuyButtonVisible(true) // [кнопка ПОКУПКИ видима]
               view?.setTryFreeButtonVisible(true) // [TRIAL кнопка видима]
               showSubscriptionTrialHint(tryForFreeButtonSku)
            }
            else -> {
            }
         }
      }, { throwable: Throwable ->
         logger.e(LogTags.getTAG(this), "initGooglePurchaseButtons() ERROR", throwable)
      })
   }

   private fun setSlideActive(position: Int) {
      // `getOrNull` rejects both negative and too-large positions, so an invalid start position
      // leaves the default slide.
      if (slides.getOrNull(position) == null) return

      // The view takes 1-based slide numbers; for example,
      // `PurchaseSliderStartMode.TRANSLATE_OFFLINE` (position 6) becomes slide 7.
      val slideNumber = position + 1
      view?.setSlideActive(slideNumber)
   }

   private fun showBuyButtonPrice(iapItem: IapItem?) {
      if (iapItem == null) {
         logger.d(LogTags.getTAG(this), "showBuyButtonPrice() iapItem == null - ignore")
      } else {
         // Loading ends only when an item exists, so the price text and the loading state never
         // show together from this path.
         view?.showBuyButtonLoading(false)
         val buyButtonPrice = getBuyButtonPrice(iapItem.priceWithCurrency(), iapItem.sku())
         view?.showBuyButtonText(buyButtonPrice)
      }
   }

   private fun showSubscriptionTrialHint(sku: String) {
      // Matches by SKU among the items loaded so far; if none matches, the null item produces the
      // default hint.
      val iapItem = purchases.iapItems.firstOrNull { it.sku() == sku }
      showSubscriptionTrialHint(iapItem)
   }

   private fun subscribeToPro() {
      // `addSubscription` ties the stream to the presenter. The filter passes only true values, so
      // losing pro status never closes the screen, and each true emission dismisses the dialog and
      // finishes.
      addSubscription(
         purchases
            .subscribeToProStatus()
            .filter { it }
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribeBy(
               onError = { logger.e(LogTags.getTAG(this), "subscribeToPro() ERROR", it) },
               onNext = {
                  dismissProgressDialog()
                  view?.finishScreen()
               }
            )
      )
   }

   override fun getAnalyticsScreenName() = "Purchase Slider screen"

   @SuppressLint("StringFormatInvalid")
   private fun showSubscriptionTrialHint(iapItem: IapItem?) {
      val context = localizedContextWrapper.context
      // When the item or its trial period is missing, the hint falls back to "7" days.
      val trialDays = iapItem?.trialPeriodDays()?.toString() ?: "7"
      // A missing item passes null price and SKU through to the formatter.
      val priceForPeriod = BillingHelper.getPriceForPeriodFormatted(context, iapItem?.priceWithCurrency(), iapItem?.sku(), billingSystem)
      // The formatted price is lowercased with the device's default locale before it goes into the
      // hint template, whose first argument is the day count and second is the price.
      val hint = context.getString(R.string._loc_subscription_trial_hint, trialDays, priceForPeriod.lowercase(Locale.getDefault()))
      view?.showSubscriptionTrialHint(hint)
   }
// endregion Private Functions
}
