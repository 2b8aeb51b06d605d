package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.valmelin.backenster.net.dto.AdsType;
import com.valmelin.backenster.net.dto.SiteConfig;

import javax.inject.Inject;

import io.reactivex.Single;

/**
 * What the ads code reads of the settings: the server's configuration (see {@link AppSettings}),
 * counters kept on the device, and the ad network and units of the configured ads type.
 */
public class AdsSettingsRepository {

    private final AppSettings mSettings;
    private final SharedPreferences mPreferences;

    @Inject
    public AdsSettingsRepository(AppSettings settings, SharedPreferences preferences) {
        mSettings = settings;
        mPreferences = preferences;
    }

    public Single<SiteConfig> get() {
        return mSettings.get();
    }

    /**
     * A counter that was never saved reads as 0.
     */
    public long getLong(SystemSetType type) {
        return mPreferences.getLong(type.getKey(), 0L);
    }

    public void save(SystemSetType type, long value) {
        // apply() writes to disk in the background; a getLong right after already sees the new
        // value.
        mPreferences.edit().putLong(type.getKey(), value).apply();
    }

    /**
     * The ad layer's network for the configured ads type; NONE when ads are off.
     */
    public IAppAdView.AdType convert(@Nullable AdsType adsType) {
        if (adsType == null) {
            return IAppAdView.AdType.NONE;
        }
        // GOOGLE_FB is shown through the Google network. Any type not listed here, including ones
        // added to AdsType later, turns ads off.
        switch (adsType) {
            case GOOGLE:
            case GOOGLE_FB:
                return IAppAdView.AdType.GOOGLE;
            case FB:
                return IAppAdView.AdType.FB;
            case OWN:
                return IAppAdView.AdType.OWN;
            default:
                return IAppAdView.AdType.NONE;
        }
    }

    /**
     * The configuration names no ad units, so the ad layer's default unit (an empty id) is used.
     */
    public String getBannerId(@Nullable AdsType adsType) {
        return "";
    }

    public String getInterstitialId(@Nullable AdsType adsType) {
        return "";
    }
}
