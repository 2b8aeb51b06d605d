package com.fenmetor.joshuaandroid_base_mobile.ui.view.ads

import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView
import com.fenmetor.joshuaandroid_base_mobile.ui.model.promo.CrossPromoApp

/**
 * A screen that shows the ads delegate's interstitials and cross-promotion popups.
 */
interface CrossPromoView {

    /**
     * Exactly one of onOk and onCancel is meant to run, for the user's choice.
     */
    fun showCrossPromoPopup(app: CrossPromoApp, onOk: () -> Unit, onCancel: () -> Unit)

    fun openUrl(url: String)

    fun showInterstitial(isPro: Boolean, adType: IAppAdView.AdType, adId: String)
}

/**
 * The screen the ads delegate is started with (AdsDelegate.init).
 */
interface CrossPromoViewBase : CrossPromoView
