package com.fenmetor.joshuaandroid.shared.utils.analytics;

import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsService;
import com.quanotor.utils.logging.Logger;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's analytics: screens, user events, alerts and permission answers. Events are written to
 * the app log under the tag "Analytics"; screens, events, errors and limits also go to the attached
 * analytics service.
 */
@Singleton
public class AnalyticsTracker {
    private static final String TAG = "Analytics";
    private final Logger mLogger;
    private final AnalyticsService mService;
    /**
     * The last screen started. The click and alert lines name it; it is null before any screen.
     */
    private String mScreen;

    @Inject
    public AnalyticsTracker(Logger logger, AnalyticsService service) {
        mLogger = logger;
        mService = service;
    }

    /**
     * Set before the screen's events, so the later click and alert lines name this screen.
     */
    public void startTrackScreen(String screenName) {
        mScreen = screenName;
        mLogger.i(TAG, "screen: " + screenName);
        mService.startTrackScreen(screenName, Collections.emptyMap());
    }

    public void trackEvent(String category, String action) {
        mLogger.i(TAG, "event: " + category + " / " + action);
        // A plain event has no label and no value.
        mService.trackEvent(category, action, null, null, Collections.emptyMap());
    }

    /**
     * A user event with a label (e.g. the popup's button that was clicked).
     */
    public void trackEvent(String category, String action, String label) {
        mLogger.i(TAG, "event: " + category + " / " + action + " / " + label);
        mService.trackEvent(category, action, label, null, Collections.emptyMap());
    }

    /**
     * A click, with its state ("START") and what was clicked.
     */
    public void trackClickEvent(String state, String click) {
        // Goes only to the app log, not to the analytics service.
        mLogger.i(TAG, "click on " + mScreen + ": " + state + " / " + click);
    }

    /**
     * The app was started again after an update (the system's package-replaced broadcast).
     */
    public void trackAppUpdate() {
        trackEvent("App", "Updated");
    }

    /**
     * A user event with a label and a value (e.g. a watch's event with its number).
     */
    public void trackEvent(String category, String action, String label, float value) {
        mLogger.i(TAG, "event: " + category + " / " + action + " / " + label + " = " + value);
        mService.trackEvent(category, action, label, value, Collections.emptyMap());
    }

    /**
     * A user event with a label and its number (e.g. the value a picker was set to).
     */
    public void trackEvent(String category, String action, String label, long value) {
        mLogger.i(TAG, "event: " + category + " / " + action + " / " + label + " = " + value);
        mService.trackEvent(category, action, label, value, Collections.emptyMap());
    }

    public void trackAlert(String message) {
        // Goes only to the app log, not to the analytics service.
        mLogger.i(TAG, "alert on " + mScreen + ": " + message);
    }

    public void trackPermissionEvent(String result, String permission) {
        // Goes only to the app log; result is the answer as the caller names it.
        mLogger.i(TAG, "permission " + permission + ": " + result);
    }

    /**
     * A handled error at the named place, with its category.
     */
    public void trackError(String place, Throwable throwable,
                           com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType errorType) {
        // A null errorType is logged as "unknown" but is passed on to the service as null.
        mLogger.e(TAG, "error (" + (errorType != null ? errorType.getApiName() : "unknown") + ") at " + place, throwable);
        mService.trackError(place, throwable, errorType);
    }

    /**
     * A user event with extra properties (e.g. the SKU of a purchase click); null values are logged as "null".
     */
    public void trackEventWithProperties(String category, String action, java.util.Map<String, String> properties) {
        mLogger.i(TAG, "event: " + category + " / " + action + " " + properties);
        mService.trackEvent(category, action, null, null, properties);
    }

    /**
     * A technical log line for analytics (e.g. level "error", tag "NULL_PRESENTER_ERROR", message
     * the action that could not run).
     */
    public void trackTechLog(String level, String tag, String message) {
        // Goes only to the app log, not to the analytics service.
        mLogger.i(TAG, "tech log " + level + " / " + tag + ": " + message);
    }

    /**
     * A technical log line without a level (e.g. tag the class, message the call and its input).
     */
    public void trackTechLog(String tag, String message) {
        mLogger.i(TAG, "tech log " + tag + ": " + message);
    }

    /**
     * A user event with extra properties; sendToAll false keeps it to the main analytics service
     * (only the app log here, either way).
     */
    public void trackEventWithProperties(String category, String action, java.util.Map<String, String> properties,
                                         boolean sendToAll) {
        trackEventWithProperties(category, action, properties);
    }

    /**
     * A limit the user ran into, for the language pair, by how much it was exceeded.
     */
    public void trackLimit(String fromLangCode, String toLangCode,
                           com.valmelin.backenster.net.dto.LimitType limitType, int exceededBy) {
        // A null limitType shows as "null" in the log and reaches the service as a null label.
        mLogger.i(TAG, "limit " + (limitType != null ? limitType.getApiName() : null) + " for "
                + fromLangCode + " -> " + toLangCode + " exceeded by " + exceededBy);
        // The action is the language pair: "en" and "de" give "en-de". exceededBy goes as the
        // event's value.
        mService.trackEvent("limit", fromLangCode + "-" + toLangCode,
                limitType != null ? limitType.getApiName() : null, exceededBy, Collections.emptyMap());
    }
}
