package com.fenmetor.joshuaandroid_base_mobile.utils.logging;

/**
 * Records handled errors for crash reports.
 */
public interface CrashLogger {

    void log(String message, Throwable throwable);
}
