package com.fenmetor.joshuaandroid_base_mobile.utils;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.Locale;

/**
 * The Locale of a language code ("en_GB" or "en-GB": language "en", country "GB"; "en": language
 * only).
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getLocale(String code) {
        // Null or empty gives Locale.ROOT, not a Locale with an empty language.
        if (code == null || code.isEmpty()) {
            return Locale.ROOT;
        }
        // split drops trailing empty parts: "en_" gives just ["en"], so a language-only Locale.
        String[] parts = LangCodeUtils.upperLineToBottomLineCode(code).split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static Locale getLocale(Language language) {
        // A null code gives Locale.ROOT through the check above.
        return getLocale(language.code());
    }
}
