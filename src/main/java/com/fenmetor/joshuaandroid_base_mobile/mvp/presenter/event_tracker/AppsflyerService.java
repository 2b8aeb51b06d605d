package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

/**
 * The app's access to AppsFlyer's install attribution.
 */
public class AppsflyerService {

    /**
     * Goes through AppsFlyer's shared library instance, so every caller registers on the same one.
     */
    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        AppsFlyerLib.getInstance().registerConversionListener(context, listener);
    }
}
