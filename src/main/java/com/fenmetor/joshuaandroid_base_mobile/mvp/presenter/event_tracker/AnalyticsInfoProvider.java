package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.AnalyticsRepository;
import com.valmelin.backenster.net.dto.SubPlatform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The properties every analytics hit carries: the app's and device's, and the install referrer's
 * utm_* parameters.
 */
@Singleton
public class AnalyticsInfoProvider {
    private static final String[] UTM_KEYS = {"utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign"};

    private final Context mContext;
    private final AnalyticsRepository mAnalyticsRepository;
    private final SubPlatform mSubPlatform;

    @Inject
    public AnalyticsInfoProvider(Context context, AnalyticsRepository analyticsRepository, SubPlatform subPlatform) {
        mContext = context;
        mAnalyticsRepository = analyticsRepository;
        mSubPlatform = subPlatform;
    }

    public Map<String, String> getAppProperties() {
        Map<String, String> properties = new HashMap<>();
        try {
            // If the package lookup fails, app_version is left out. versionName may be null, which
            // HashMap accepts as a value.
            properties.put("app_version", mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        properties.put("os_version", Build.VERSION.RELEASE);
        properties.put("sub_platform", mSubPlatform.getApiName());
        // Only the language part, e.g. "de" for de_DE.
        properties.put("language", Locale.getDefault().getLanguage());
        // Added last, so a referrer key would replace a same-named key set above.
        properties.putAll(getInstallReferrerProperties());
        return properties;
    }

    /**
     * The stored referrer's utm_* parameters that it holds; none without a referrer.
     */
    public Map<String, String> getInstallReferrerProperties() {
        Map<String, String> properties = new HashMap<>();
        String referrer = mAnalyticsRepository.getInstallReferrer();
        if (referrer == null) return properties;
        // The leading "?" makes the referrer a URI query. "utm_source=google&utm_medium=cpc" then
        // gives utm_source=google and utm_medium=cpc, with %-escapes decoded.
        Uri query = Uri.parse("?" + referrer);
        for (String key : UTM_KEYS) {
            String value = query.getQueryParameter(key);
            // Keys the referrer lacks are left out; a key given with no value, as in "utm_term=",
            // is kept as an empty string.
            if (value != null) properties.put(key, value);
        }
        return properties;
    }
}
