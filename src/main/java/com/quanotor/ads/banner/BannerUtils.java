package com.quanotor.ads.banner;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

/**
 * Puts the banner view from IAppAdView into a screen's ad container, or hides the container.
 */
public final class BannerUtils {

    private BannerUtils() {
    }

    /**
     * Replaces the container's content with a new banner. With no data, no ad view, no activity or
     * ad type NONE, or when the ad view gives no banner, the container is hidden instead.
     */
    public static void showBanner(@Nullable AdBannerData data,
                                  @Nullable Activity activity,
                                  @Nullable IAppAdView adView,
                                  @Nullable FrameLayout container) {
        // Without a container there is nothing to show or hide.
        if (container == null) {
            return;
        }
        if (data == null || activity == null || adView == null || data.getAdType() == IAppAdView.AdType.NONE) {
            hideBanner(container);
            return;
        }
        // The masked size values are ordered, so >= LARGE counts both LARGE and XLARGE screens as
        // tablets.
        boolean isTablet = (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        View banner = adView.showBanner(activity, isTablet, data.getAdType(), data.getAdKey());
        if (banner == null) {
            hideBanner(container);
            return;
        }
        // A view can have only one parent; addView below throws IllegalStateException if the
        // banner is still attached elsewhere.
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        // Clears any earlier banner so the container holds exactly one.
        container.removeAllViews();
        container.addView(banner);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the banner and hides the container.
     */
    public static void hideBanner(@Nullable FrameLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
