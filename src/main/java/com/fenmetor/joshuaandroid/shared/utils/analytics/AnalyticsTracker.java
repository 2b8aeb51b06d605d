package com.fenmetor.joshuaandroid.shared.utils.analytics;

import com.quanotor.utils.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's analytics: screens, user events, alerts and permission answers. Events are written to
 * the app log under the tag "Analytics"; no analytics service is attached.
 */
@Singleton
public class AnalyticsTracker {
    private static final String TAG = "Analytics";
    private final Logger mLogger;
    private String mScreen;

    @Inject
    public AnalyticsTracker(Logger logger) {
        mLogger = logger;
    }

    public void startTrackScreen(String screenName) {
        mScreen = screenName;
        mLogger.i(TAG, "screen: " + screenName);
    }

    public void trackEvent(String category, String action) {
        mLogger.i(TAG, "event: " + category + " / " + action);
    }

    public void trackAlert(String message) {
        mLogger.i(TAG, "alert on " + mScreen + ": " + message);
    }

    public void trackPermissionEvent(String result, String permission) {
        mLogger.i(TAG, "permission " + permission + ": " + result);
    }

    /**
     * A handled error at the named place, with its category.
     */
    public void trackError(String place, Throwable throwable,
                           com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType errorType) {
        mLogger.e(TAG, "error (" + (errorType != null ? errorType.getApiName() : "unknown") + ") at " + place, throwable);
    }

    /**
     * A user event with extra properties (e.g. the SKU of a purchase click); null values are logged as "null".
     */
    public void trackEventWithProperties(String category, String action, java.util.Map<String, String> properties) {
        mLogger.i(TAG, "event: " + category + " / " + action + " " + properties);
    }
}
