package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for ML Kit's list of translate languages (not served): the language tags it takes.
 */
public final class TranslateLanguage {
    /**
     * Only this constant is kept; ML Kit names every language.
     */
    public static final String ENGLISH = "en";

    private static final List<String> ALL = Collections.unmodifiableList(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"));

    private TranslateLanguage() {
    }

    /** The tag when it is a translate language, else null. */
    public static String fromLanguageTag(String tag) {
        return ALL.contains(tag) ? tag : null;
    }

    public static List<String> getAllLanguages() {
        return ALL;
    }
}
