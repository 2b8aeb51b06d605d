/*
 * Decides, for non-pro users, when to show an interstitial ad or a cross-promo popup, and inserts
 * native ad items into lists. The public maybeShowAds() increments a persisted start counter,
 * loads the site config, and tests that counter against config steps, with cross promo taking
 * priority over the interstitial. The interstitial decision also reads a force flag held in
 * adsRepository and keeps skipInterstitial across calls, so a forced off-schedule show cancels the
 * next scheduled one. The public insertNativeAds reads the config on the io scheduler and places
 * ad items every step items.
 */
package com.fenmetor.joshuaandroid_base_mobile.feature.shared.ads

import com.valmelin.backenster.net.dto.SiteConfig
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType.START_NUMBER_LONG
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid_base_mobile.domain.usecase.GetPromoAppUseCase
import com.fenmetor.joshuaandroid_base_mobile.domain.model.AdInfo
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsSettingsRepository
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView.AdType
import com.fenmetor.joshuaandroid_base_mobile.ui.AdListItem
import com.fenmetor.joshuaandroid_base_mobile.ui.ListItem
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.LogTags
import io.reactivex.Single
import javax.inject.Inject

class AdsDelegate @Inject constructor(private val settings: AdsSettingsRepository,
                  private val purchases: PurchasesRepository,
                  private val logger: Logger,
                  private val adsRepository: AdsBusiness,
                  private val schedulersProvider: SchedulersProvider,
                  analyticsTracker: AnalyticsTracker,
                  getPromoApp: GetPromoAppUseCase)
    : BaseAdsDelegate(settings, logger, analyticsTracker, getPromoApp, schedulersProvider) {

    /**
     * Set after a forced show that fell off-schedule, used to suppress the next scheduled show,
     * then cleared. It lives only in this instance, so it resets with the object.
     */
    private var skipInterstitial: Boolean = false

    // Puts an ad item before every step-th item (never before the first one)
    private fun insertNativeAds(
        itemList: List<ListItem>?,
        step: Int,
        type: AdType,
        adId: String
    ): List<ListItem> {
        val resultList = mutableListOf<ListItem>()
        // A null list yields an empty result.
        itemList?.indices?.let { indices ->
            for (i in indices) {
                val listItem = itemList[i]
                if (i != 0 && type !== AdType.NONE) {
                    // With step 3 and seven items, the order is 0,1,2,ad,3,4,5,ad,6. Float modulo
                    // by a step of 0 gives NaN, so no ads are added and no ArithmeticException is
                    // thrown.
                    if (i.toFloat() % step == 0f) {
                        resultList.add(AdListItem(type, adId))
                    }
                }
                resultList.add(listItem)
            }
        }
        return resultList
    }

    private fun maybeShowAds(config: SiteConfig) {
        // This check runs before the cross-promo test, so its skipInterstitial updates happen even
        // when the cross promo wins.
        val needShowInterstitialAd = this.needShowInterstitialAd(config)
        val needShowCrossPromo: Boolean = needShowCrossPromo(config)
        val startNumberLong = settings.getLong(START_NUMBER_LONG)
        logger.i(
            LogTags.getTAG(this), "maybeShowAds() "
                    + "needShowInterstitialAd=$needShowInterstitialAd, "
                    + "showCrossPromo=$needShowCrossPromo, "
                    + "startNumber=$startNumberLong"
        )
        if (needShowCrossPromo) {
            requestAndShowCrossPromo()
        } else if (needShowInterstitialAd) {
            showInterstitial(config)
        }
    }

    private fun needShowCrossPromo(config: SiteConfig): Boolean {
        if (!config.useCrossPromoPopup) {
            logger.d(LogTags.getTAG(this), "needShowCrossPromo() cross promo is disabled at backenster")
            return false
        }
        val startNumberLong = settings.getLong(START_NUMBER_LONG)
        val crossPromoPopupEventCount = config.crossPromoPopupEventCount
        // A count of 0 disables the popup. With count 5, it appears on starts 5, 10, 15 and so on.
        return crossPromoPopupEventCount != 0 && startNumberLong % crossPromoPopupEventCount == 0L
    }


    private fun needShowInterstitialAd(config: SiteConfig): Boolean {
        val startNumberLong = settings.getLong(START_NUMBER_LONG)
        val interstitialAdStep = config.interstitialAdStep
        // With step 4, the interstitial is scheduled on starts 4, 8, 12; a step of 0 disables the
        // schedule.
        val showThisTime = interstitialAdStep != 0 && startNumberLong % interstitialAdStep == 0L
        val needShowInterstitialForce: Boolean = adsRepository.needShowInterstitialForce()
        // && binds tighter than ||, so a forced show always returns true whatever skipInterstitial
        // is.
        var needShow = showThisTime && !skipInterstitial || needShowInterstitialForce
        logger.d(
            LogTags.getTAG(this), "needShowInterstitialAd() "
                    + "showThisTime=" + showThisTime
                    + ", skip=" + skipInterstitial
                    + ", showForce=" + needShowInterstitialForce
        )
        // For example, with step 4, a force at start 5 shows the ad and sets skip. At start 8,
        // needShow is already false from the line above, and the block below clears skip. A force
        // that lands on a scheduled start sets no skip.
        if (needShowInterstitialForce && !showThisTime) {
            logger.d(
                LogTags.getTAG(this),
                "needShowInterstitialAd() skip next time because forced show"
            )
            skipInterstitial = true
        }
        if (showThisTime && skipInterstitial) {
            logger.d(
                LogTags.getTAG(this),
                "needShowInterstitialAd() skip this time, because was forced prev"
            )
            skipInterstitial = false
        }
        return needShow
    }

    private fun showInterstitial(config: SiteConfig) {
        // Clearing the flag first means one force request produces at most one forced show.
        adsRepository.setShowInterstitialForce(false)
        view?.showInterstitial(
            purchases.isPro,
            settings.convert(config.adsType),
            settings.getInterstitialId(config.adsType)
        )
    }

    fun areAdsEnabled(config: SiteConfig): Boolean {
        return adsRepository.areAdsEnabled(config)
    }

    fun getAdInfo(config: SiteConfig): AdInfo {
        return adsRepository.getAdInfo(config)
    }

    fun getAdInfo(): Single<AdInfo> {
        return adsRepository.getAdInfo()
    }

    fun insertNativeAds(itemList: List<ListItem>?, adsStepProvider: (SiteConfig) -> Int): Single<List<ListItem>> {
        if (purchases.isPro) {
            logger.d(LogTags.getTAG(this), "maybeAdNativeAds() user is pro, don't add ads")
            // Pro users get the list back unchanged, or an empty list when it was null.
            return Single.just(itemList ?: mutableListOf())
        } else {
            // Only subscribeOn is set, so the map and its result run off the io scheduler, and
            // callers must choose their own observeOn.
            return settings.get()
                    .subscribeOn(schedulersProvider.io())
                    .map { config ->
                        val type: AdType = settings.convert(config.adsType)
                        val bannerId = settings.getBannerId(config.adsType)
                        val adsStep = adsStepProvider(config)
                        insertNativeAds(itemList, adsStep, type, bannerId)
                    }
        }
    }

    fun maybeShowAds() {
        if (purchases.isPro) {
            logger.d(LogTags.getTAG(this), "maybeShowAds() user is pro, don't show ads")
            return
        }
        // The counter is incremented before the config-based checks read it, so they see this
        // start's number. Pro users return early and never advance it.
        settings.save(START_NUMBER_LONG, settings.getLong(START_NUMBER_LONG) + 1)
        getSettingsConfig({ config -> maybeShowAds(config) })
    }

    fun setShowInterstitialForce(showForce: Boolean) {
        logger.d(LogTags.getTAG(this), "setShowInterstitialForce(showForce=$showForce)")
        // The flag is read by needShowInterstitialAd on the next maybeShowAds call, and it is
        // cleared once an interstitial is shown.
        adsRepository.setShowInterstitialForce(showForce)
    }

}
