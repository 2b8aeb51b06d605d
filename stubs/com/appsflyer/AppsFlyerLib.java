package com.appsflyer;

import android.content.Context;

/**
 * STAND-IN for AppsFlyer's SDK (com.appsflyer:af-android-sdk), which is not served.
 *
 * An install attribution service: here it records nothing and never sends, so no listener is ever
 * told of conversion data.
 */
public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    }

    /**
     * No AppsFlyer id: nothing is registered.
     */
    public String getAppsFlyerUID(Context context) {
        // Always null in this stub, unlike AppsFlyer, which returns the device's AppsFlyer id.
        return null;
    }
}
