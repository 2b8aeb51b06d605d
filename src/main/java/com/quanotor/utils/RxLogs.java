package com.quanotor.utils;

import android.util.Log;

import io.reactivex.functions.BiConsumer;

/**
 * Logging steps for Rx chains.
 */
public final class RxLogs {

    private RxLogs() {
    }

    /**
     * For doOnEvent: logs the place with the value, or with the error when it failed.
     */
    public static <T> BiConsumer<T, Throwable> logRxBiConsumer(String tag, String place) {
        return (value, throwable) -> {
            // A successful call can also pass a null value (an empty Maybe or a Completable),
            // which is logged as "result: null".
            if (throwable != null) {
                Log.e(tag, place + " ERROR", throwable);
            } else {
                Log.d(tag, place + " result: " + value);
            }
        };
    }
}
