package com.quanotor.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import javax.inject.Inject;

/**
 * STAND-IN for the app's ad layer over the ad networks' SDKs, which are not rebuilt here: it loads
 * and shows no ads; a banner is an empty view.
 */
public class AppAdViewImpl implements IAppAdView {
    private String mScreenName;

    @Inject
    public AppAdViewImpl() {
    }

    @Override
    public View showBanner(Context context, Boolean isTablet, AdType adType, String adKey, boolean isLargeBanner) {
        return new View(context);
    }

    @Override
    public View showBanner(Context context, Boolean isTablet, AdType adType, String adKey) {
        return showBanner(context, isTablet, adType, adKey, false);
    }

    @Override
    public void showNative(Context context, FrameLayout placeHolder, Boolean isTablet, AdType adType, String adKey) {
    }

    @Override
    public void loadInterstitial(Context context, Boolean isTablet, AdType adType, String adKey) {
    }

    @Override
    public void showInterstitial(Context context, Boolean isTablet, AdType adType, String adKey) {
    }

    @Override
    public void destroyInterstitial() {
    }

    @Override
    public void destroyAdView() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setAnalyticsScreenName(String screenName) {
        mScreenName = screenName;
    }
}
