package com.fenmetor.joshuaandroid_base_mobile.ads.banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

/**
 * Which ad network and ad unit a screen's banner uses.
 */
public class AdBannerData {

    @NonNull
    private final IAppAdView.AdType mAdType;
    /**
     * The ad type is always set; the key may be null.
     */
    @Nullable
    private final String mAdKey;

    public AdBannerData(@NonNull IAppAdView.AdType adType, @Nullable String adKey) {
        mAdType = adType;
        mAdKey = adKey;
    }

    @NonNull
    public IAppAdView.AdType getAdType() {
        return mAdType;
    }

    @Nullable
    public String getAdKey() {
        return mAdKey;
    }
}
