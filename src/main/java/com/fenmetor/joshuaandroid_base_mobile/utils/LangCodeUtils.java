package com.fenmetor.joshuaandroid_base_mobile.utils;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.Locale;

/** Converts language codes such as "en_GB" / "en-GB" between their forms. */
public final class LangCodeUtils {

    private static final char UPPER_LINE = '-';
    private static final char BOTTOM_LINE = '_';

    private LangCodeUtils() {
    }

    /**
     * "en-GB" gives "en_GB", the form usable as an Android resource name.
     */
    public static String upperLineToBottomLineCode(String code) {
        return code == null ? null : code.replace(UPPER_LINE, BOTTOM_LINE);
    }

    /**
     * "en_GB" gives "en-GB".
     */
    public static String bottomLineToUpperLineCode(String code) {
        return code == null ? null : code.replace(BOTTOM_LINE, UPPER_LINE);
    }

    /**
     * Drops the dialect: "en_GB" or "en-GB" gives "en"; a code without one is returned as is.
     */
    public static String fullCodeToNotFull(String fullCode) {
        if (fullCode == null) {
            return null;
        }
        // The index is found in the converted copy but used on the original. One-char replacement
        // keeps positions equal: "en-GB" gives 2, so the result is "en".
        int end = upperLineToBottomLineCode(fullCode).indexOf(BOTTOM_LINE);
        return end < 0 ? fullCode : fullCode.substring(0, end);
    }

    /**
     * The tag the on-device translator knows a code without dialect by: Java's old codes of Hebrew,
     * Indonesian and Yiddish ("iw", "in", "ji") become "he", "id", "yi"; others stay as they are.
     */
    public static String mapNotFullCodeToMlKitFormat(String notFullCode) {
        // Checked before returning the code as is; codes other than these three pass through
        // unchanged.
        if ("iw".equals(notFullCode)) {
            return "he";
        } else if ("in".equals(notFullCode)) {
            return "id";
        } else if ("ji".equals(notFullCode)) {
            return "yi";
        }
        return notFullCode;
    }

    /**
     * The Locale of the language's full code, e.g. language "en" and country "GB" for "en_GB".
     */
    public static Locale getLocale(Language language) {
        // Only the first two parts are used: "a_b_c" gives language "a" and country "b".
        String[] parts = upperLineToBottomLineCode(language.code()).split(String.valueOf(BOTTOM_LINE));
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
