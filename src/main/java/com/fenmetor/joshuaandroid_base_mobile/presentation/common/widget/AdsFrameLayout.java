/*
 * A frame that hosts a native ad. showAds pauses and destroys any current ad object, gets a new
 * one from the app component, asks it to fill this frame and then resumes it.
 */
package com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget;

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

    private void init(){
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The reference is cleared even when it was already null, so showAds always starts from a
     * fresh fetch.
     */
    private void destroyAdView(){
        if (mAdView != null) {
            mAdView.destroyAdView();
        }
        mAdView = null;
    }

    public void showAds(final IAppAdView.AdType adType, final String adKey){
        if (mAdView != null)
            mAdView.pause();
        destroyAdView();

        mAdView = AppComponentProvider.getAppComponent().getIAppAdView();
        if (mAdView != null){
            // OWN ads get this view's own context, and all other types get the application
            // context.
            final Context context = adType == IAppAdView.AdType.OWN
                    ? getContext()
                    : getContext().getApplicationContext();
            mAdView.showNative(context, this, false, adType, adKey);
        }
        if (mAdView != null)
            mAdView.resume();
    }
}
