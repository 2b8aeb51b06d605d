package com.fenmetor.joshuaandroid_base_mobile.platform.appinfo;

import javax.inject.Inject;

/**
 * What the analytics and billing services are told about this app.
 */
public class AnalyticsConfig {

    @Inject
    public AnalyticsConfig() {
    }

    /**
     * The build flavor: this is the Google Play build (it bills through Google Play).
     */
    public String getFlavor() {
        // Fixed for this build; nothing here reads a build setting.
        return "google";
    }
}
