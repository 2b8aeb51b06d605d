/*
 * Lists the ways analytics screen tracking can be driven: by lifecycle callbacks or by visibility
 * callbacks.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.anaytics;

public enum AnalyticsTrackingStrategy {
    LIFECYCLE_CALLBACKS, VISIBILITY_CALLBACKS
}
