package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.util.Log;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Static error reporting for places without an injected logger. No crash-report service is
 * attached: handled errors go to the system log.
 */
public final class CrashlyticsLogger {

    private CrashlyticsLogger() {
    }

    public static void logThrowableToCrashlytics(String place, Throwable throwable) {
        Log.e("CrashlyticsLogger", place, throwable);
    }

    /**
     * True when the error, or one of its causes, means the server could not be reached (no
     * network, unknown host, refused or timed-out connection).
     */
    public static boolean isNoNetworkException(Throwable throwable) {
        Throwable t = throwable;
        int depth = 0;
        // Stops after ten causes, so a cause chain that loops back on itself cannot loop forever.
        while (t != null && depth < 10) {
            // InterruptedIOException also covers socket timeouts, since SocketTimeoutException
            // extends it. So a timed-out request counts as no network.
            if (t instanceof UnknownHostException
                    || t instanceof ConnectException
                    || t instanceof NoRouteToHostException
                    || t instanceof InterruptedIOException
                    || t instanceof SocketException) {
                return true;
            }
            t = t.getCause();
            depth++;
        }
        return false;
    }
}
