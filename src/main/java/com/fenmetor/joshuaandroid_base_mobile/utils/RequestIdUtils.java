package com.fenmetor.joshuaandroid_base_mobile.utils;

import java.util.UUID;

/**
 * Ids that tie a request to its log and analytics entries.
 */
public final class RequestIdUtils {

    private RequestIdUtils() {
    }

    /**
     * A new random id (a UUID without dashes).
     */
    public static String generateRequestId() {
        // 32 hex characters: the 36-character UUID text without its four dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
