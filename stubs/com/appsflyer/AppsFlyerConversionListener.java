package com.appsflyer;

import java.util.Map;

/**
 * STAND-IN for AppsFlyer's conversion listener (com.appsflyer:af-android-sdk), which is not served.
 */
public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
