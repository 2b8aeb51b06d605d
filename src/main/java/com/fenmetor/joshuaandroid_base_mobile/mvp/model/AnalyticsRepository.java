package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the analytics know of the install: the referrer the store handed the app
 * (e.g. "utm_source=google-play&utm_medium=organic"), kept in the app's preferences.
 */
@Singleton
public class AnalyticsRepository {
    private static final String KEY_INSTALL_REFERRER = "KEY_INSTALL_REFERRER";

    private final SharedPreferences mSharedPreferences;

    @Inject
    public AnalyticsRepository(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void setInstallReferrer(String referrer) {
        // apply() writes to disk in the background. A read right after still sees the new value
        // from the in-memory preferences.
        mSharedPreferences.edit().putString(KEY_INSTALL_REFERRER, referrer).apply();
    }

    public String getInstallReferrer() {
        // This is null until a referrer has been stored.
        return mSharedPreferences.getString(KEY_INSTALL_REFERRER, null);
    }
}
