package com.fenmetor.joshuaandroid_base_mobile.utils.logging;

/**
 * Records handled errors for crash reports.
 */
public interface CrashLogger {

    void log(String message, Throwable throwable);

    /**
     * Records a handled problem that has no exception, under the reporting class's tag.
     */
    default void log(String tag, String message) {
        // The new exception gives the report a stack trace from this call, which the message alone
        // would not have.
        log(tag + ": " + message, new IllegalStateException(message));
    }
}
