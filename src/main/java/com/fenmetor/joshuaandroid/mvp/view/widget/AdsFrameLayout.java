/*
 * A full-width, wrap-height container that hosts one ad view obtained from the app component.
 * showAds pauses and destroys any current ad before requesting a new one, fills this layout with a
 * native ad and resumes it. Detaching from the window pauses and destroys the ad, so the layout
 * holds at most one ad view at a time.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

public class AdsFrameLayout extends FrameLayout {

    private IAppAdView mAdView;

    public AdsFrameLayout(Context context) {
        super(context);
        init();
    }

    public AdsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clears the reference even when it is already null, so calling this twice does nothing more.
     */
    private void destroyAdView() {
        if (mAdView != null) {
            mAdView.destroyAdView();
        }
        mAdView = null;
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAdView != null) {
            mAdView.pause();
        }
        destroyAdView();
        super.onDetachedFromWindow();
    }

    public void showAds(IAppAdView.AdType adType, String ownAdLink) {
        if (mAdView != null) {
            mAdView.pause();
        }
        destroyAdView();

        mAdView = AppComponentProvider.getAppComponent().getAppAdView();
        if (mAdView != null) {
            // Only OWN ads receive the view's own context; every other type, including null,
            // receives the application context.
            mAdView.showNative(adType == null || adType != IAppAdView.AdType.OWN ? getContext().getApplicationContext() : getContext(), this, false, adType, ownAdLink);
        }
        if (mAdView != null) {
            mAdView.resume();
        }


    }
}
