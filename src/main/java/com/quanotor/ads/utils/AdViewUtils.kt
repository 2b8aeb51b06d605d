package com.quanotor.ads.utils

import android.app.Activity
import android.widget.FrameLayout
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView
import com.quanotor.ads.banner.BannerUtils

/**
 * Shows the banner of the ad type (with the ad unit adKey, or the ad view's default when null) in
 * the screen's ad container, or hides the container when show is not true.
 */
fun showBanner(
        show: Boolean?,
        adType: IAppAdView.AdType?,
        adKey: String?,
        activity: Activity?,
        adView: IAppAdView?,
        container: FrameLayout?
) {
    // A null show counts as false; without an ad type there is no banner data to build, so the
    // container is hidden.
    if (show == true && adType != null) {
        BannerUtils.showBanner(AdBannerData(adType, adKey), activity, adView, container)
    } else {
        BannerUtils.hideBanner(container)
    }
}
