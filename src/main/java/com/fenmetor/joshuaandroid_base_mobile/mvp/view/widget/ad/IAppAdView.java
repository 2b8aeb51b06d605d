/*
 * Ad display contract. Banners are returned as views, native ads are placed into a given frame,
 * interstitials have separate load and show calls, and pause, resume and destroy follow the host.
 * AdsFrameLayout drives the native path.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface IAppAdView {

    enum AdType{
        GOOGLE, FB, NONE, OWN
    }
    View showBanner(Context context, Boolean isTablet, AdType adType, String adKey, boolean isLargeBanner);

    View showBanner(Context context, Boolean isTablet, AdType adType, String adKey);

    void showNative(Context context, FrameLayout placeHolder, Boolean isTablet, AdType adType, String adKey);

    void loadInterstitial(Context context, Boolean isTablet, AdType adType, String adKey);

    void showInterstitial(Context context, Boolean isTablet, AdType adType, String adKey);

    void destroyInterstitial();

    void destroyAdView();

    void pause();

    void resume();

    void setAnalyticsScreenName(String screenName);
}
