package com.fenmetor.joshuaandroid_base_mobile.utils.errors;

import android.util.Log;

/**
 * Reporting errors that the app can live with, where throwing would do more harm (a UI refresh that
 * failed, for example).
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /**
     * Writes the error to the log under the tag, with where it happened; never throws.
     */
    public static void throwErrorSafe(String tag, String where, Throwable throwable) {
        try {
            // Anything Log.e throws is caught below, so a caller already handling an error never
            // gets a second exception from here.
            Log.e(tag, where + " ERROR", throwable);
        } catch (Throwable ignored) {
            // Logging itself failed: nothing more can be done with the error.
        }
    }
}
