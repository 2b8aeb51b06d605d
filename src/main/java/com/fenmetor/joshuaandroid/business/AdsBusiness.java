package com.fenmetor.joshuaandroid.business;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.valmelin.backenster.net.dto.AdsMainType;
import com.valmelin.backenster.net.dto.AdsType;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.AdInfo;
import com.valmelin.backenster.net.dto.SiteConfig;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which ads and promotions the server's app configuration asks for. Pro users get none.
 */
@Singleton
public class AdsBusiness {
    private final AppSettings mSettings;
    private final PurchasesRepository mPurchases;
    /**
     * Volatile so that a write is seen by readers on other threads. The flag stays set until false
     * is written.
     */
    private volatile boolean mShowInterstitialForce;

    @Inject
    public AdsBusiness(AppSettings settings, PurchasesRepository purchases) {
        mSettings = settings;
        mPurchases = purchases;
    }

    /** Whether closing a purchase screen should force the next interstitial ad. */
    public Single<Boolean> showInterstitialOnPurchaseClose() {
        // isPro is checked when the configuration arrives, not when this method is called.
        return mSettings.get()
                .map(config -> !mPurchases.isPro() && config.getShowInterstitialOnPurchaseClose());
    }

    /** Asks for (or cancels) an interstitial ad at the next opportunity, whatever the ad step. */
    public void setShowInterstitialForce(boolean showForce) {
        mShowInterstitialForce = showForce;
    }

    public boolean needShowInterstitialForce() {
        return mShowInterstitialForce;
    }

    /**
     * The banner and the Pro button exclude each other because both read the single adsMainType.
     */
    public boolean showTranslateBannerAd(SiteConfig config) {
        return !mPurchases.isPro() && config.getAdsMainType() == AdsMainType.BANNER;
    }

    public boolean showTranslateBuyProMsg(SiteConfig config) {
        return !mPurchases.isPro() && config.getAdsMainType() == AdsMainType.PRO_BUTTON;
    }

    /**
     * Ignores adsMainType, so cross promotion can show alongside either the banner or the Pro
     * button.
     */
    public boolean showTranslateCrossPromo(SiteConfig config) {
        return !mPurchases.isPro() && config.getUseCrossPromoPopup();
    }

    /**
     * The banner the translate screen shows: the app's ad network; the server's configuration names
     * no ad unit, so the ad layer's default unit (null key) is used.
     */
    public AdBannerData getTranslateBannerData(SiteConfig config) {
        return new AdBannerData(IAppAdView.AdType.GOOGLE, null);
    }

    /** Whether the user sees ads: not with Pro, nor while the configuration turns them off. */
    public boolean areAdsEnabled(SiteConfig config) {
        return !mPurchases.isPro() && config.getAdsType() != AdsType.DISABLED;
    }

    /**
     * The configured ads type is passed on even when the enabled flag is false for a Pro user.
     */
    public AdInfo getAdInfo(SiteConfig config) {
        return new AdInfo(areAdsEnabled(config), config.getAdsType());
    }

    /**
     * Gives the same answer as the overload above, computed once the configuration arrives.
     */
    public Single<AdInfo> getAdInfo() {
        return mSettings.get().map(this::getAdInfo);
    }
}
