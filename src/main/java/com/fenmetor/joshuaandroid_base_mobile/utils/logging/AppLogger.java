package com.fenmetor.joshuaandroid_base_mobile.utils.logging;

import android.util.Log;

/**
 * App log for places without an injected Logger (e.g. list rows), written to logcat.
 */
public final class AppLogger {

    /**
     * Created eagerly, so getInstance needs no locking and always returns the same object.
     */
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
