package com.quanotor.utils.logging;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App log, written to logcat.
 */
@Singleton
public class Logger {

    /**
     * One shared instance per component, created by injection.
     */
    @Inject
    public Logger() {
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * An error that should not happen: logged, and in debug builds worth a crash report.
     */
    public void throwError(String tag, Throwable throwable) {
        // Logs at error level and returns; no exception leaves this method.
        Log.e(tag, "Unexpected error", throwable);
    }

    /**
     * The same, with where it happened.
     */
    public void throwError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
