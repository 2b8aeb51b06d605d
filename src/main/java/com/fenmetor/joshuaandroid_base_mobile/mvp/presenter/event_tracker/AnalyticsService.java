package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker;

import com.fenmetor.joshuaandroid.core.billing.model.IapItem;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;

import java.util.Collections;
import java.util.Map;

/**
 * An analytics service the app's AnalyticsTracker hands its screens, events and errors to.
 */
public abstract class AnalyticsService {

    public abstract void init();

    public abstract void setUserProperties(Map<String, String> properties);

    public abstract void setUserId(String userId);

    public abstract void startTrackScreen(String name, Map<String, String> properties);

    /**
     * Whether the app's technical log lines go to this service too.
     */
    public abstract boolean isTechLogService();

    public abstract void trackError(String description, Throwable throwable, ErrorType errorType);

    /**
     * An event: its category (tag), action (name), label (value), number and properties.
     */
    public abstract void trackEvent(String tag, String name, String value, Number number, Map<String, String> properties);

    public abstract void trackPurchase(IapItem iapItem, boolean isSuccessful);

    /**
     * Shortcut with no number and no properties; it passes an empty map, never null.
     */
    public void trackEvent(String tag, String name, String value) {
        trackEvent(tag, name, value, null, Collections.emptyMap());
    }

    /**
     * Shortcut with no label and no number; the properties go through as given.
     */
    public void trackEvent(String tag, String name, Map<String, String> properties) {
        trackEvent(tag, name, null, null, properties);
    }
}
