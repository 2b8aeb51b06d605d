package com.fenmetor.joshuaandroid_base_mobile.utils;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date comparisons and formatting that accept missing dates.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * True when first is set and lies after second; a missing second date counts as "long ago".
     * A missing first date is never after anything.
     */
    public static boolean isFirstAfterSecond(@Nullable Date first, @Nullable Date second) {
        if (first == null) {
            return false;
        }
        // Dates equal to the millisecond are not after each other, so this gives false.
        return second == null || first.after(second);
    }

    /**
     * Formats the date with the given SimpleDateFormat pattern in the device locale; a missing date
     * gives an empty string.
     */
    public static String formatDate(@Nullable Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter per call, because SimpleDateFormat is not thread-safe and a shared one
        // could garble output across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The current time in whole seconds since the epoch.
     */
    public static long getCurrentTimeSeconds() {
        // Integer division truncates: 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Milliseconds as seconds with a fraction (1500 gives 1.5).
     */
    public static double millisToSecondsDouble(long millis) {
        // The double divisor forces a fractional result; dividing by 1000L would turn 1500 into 1.
        return millis / 1000d;
    }
}
