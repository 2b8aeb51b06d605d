/*
 * Loads an AdMob rewarded ad whose unit id comes from Settings, and shows it on request. init
 * reads settings on the io scheduler, then on the ui scheduler builds and loads the RewardedAd,
 * passing load results on to the caller's callback. showRewardedAd shows the ad at once if it is
 * loaded; otherwise it stores a retry in scheduledAction, which the load-success handler runs
 * once.
 */
package com.quanotor.ads.presentation.rewarded

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.quanotor.ads.di.AdIds
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.c2.Settings
import com.fenmetor.joshuaandroid_base_mobile.utils.p0.LogUtils
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class AndroidAdmobRewardedAdDelegate(
    private val logger: Logger,
    private val activity: Activity,
    private val settings: Settings,
    private val schedulersProvider: SchedulersProvider
) : RewardedAdDelegate {

    /**
     * Stays null until settings arrive and loading starts, so getAdUnitId returns null before
     * that.
     */
    private var adUnitId: String? = null
    private var rewardedAd: RewardedAd? = null

    // Runs once the ad finishes loading, then is reset to a no-op
    private var scheduledAction = {}

    override fun getAdUnitId(): String? {
        return adUnitId
    }

    /**
     * A settings error is only logged, so the callback hears of neither success nor failure in
     * that case.
     */
    override fun init(callback: RewardedAdLoadCallback): Disposable {
        return settings.get()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .subscribeBy(
                onError = {
                    logger.e(
                        LogUtils.getTAG(this),
                        "init() ERROR",
                        it
                    )
                },
                onSuccess = {
                    loadRewardedAd(AdIds.getRewardedAdId(it.admobRewardedId), callback)
                }
            )
    }

    private fun loadRewardedAd(adUnitId: String, callback: RewardedAdLoadCallback) {
        this.adUnitId = adUnitId
        // Each load replaces any earlier ad object, and a later showRewardedAd uses the newest
        // one.
        rewardedAd = RewardedAd(activity, adUnitId)
        rewardedAd?.apply {
            loadAd(
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onRewardedAdFailedToLoad(errorCode: Int) {
                        super.onRewardedAdFailedToLoad(errorCode)
                        callback.onRewardedAdFailedToLoad(errorCode)
                    }

                    override fun onRewardedAdLoaded() {
                        super.onRewardedAdLoaded()
                        // The stored retry calls showRewardedAd, which now finds the ad loaded and
                        // shows it. The reset after it also discards anything that call scheduled.
                        scheduledAction()
                        scheduledAction = {}
                        callback.onRewardedAdLoaded()
                    }
                })
        }
    }

    override fun showRewardedAd(callback: RewardedAdCallback) {
        val ad = rewardedAd
        if (ad != null) {
            if (ad.isLoaded) {
                ad.show(activity, callback)
            } else {
                logger.d(LogUtils.getTAG(this), "showRewardedAd() is not loaded schedule action")
                // Only the latest request is kept, and it never runs if loading fails.
                scheduledAction = { showRewardedAd(callback) }
            }
        } else {
            // A request made before settings arrive is dropped, not scheduled.
            logger.e(LogUtils.getTAG(this), "showRewardedAd() ERROR, rewardedAd == null")
        }
    }
}
