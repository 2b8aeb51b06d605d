package com.fenmetor.joshuaandroid.shared.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The text with the first letter of its first word in upper case ("english" gives "English");
     * null and empty text come back as they are.
     */
    @Nullable
    public static String capitalizeWordFirstLetter(@Nullable String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Only the first char changes, with the device's locale: "eNGLISH" gives "ENGLISH".
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Where part occurs in text, as start and end offsets (end exclusive), without overlaps and
     * from left to right: "cat" in "a cat and a cat" gives 2..5 and 12..15. With ignoreCase the
     * letters' case does not matter. Null or empty text or part give no occurrences.
     */
    @NonNull
    public static List<Pair<Integer, Integer>> findStringOccurrences(@Nullable String text, @Nullable String part,
                                                                   boolean ignoreCase) {
        List<Pair<Integer, Integer>> occurrences = new ArrayList<>();
        if (isEmpty(text) || isEmpty(part)) {
            return occurrences;
        }
        String where = ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
        String what = ignoreCase ? part.toLowerCase(Locale.ROOT) : part;
        // Lower-casing can change the length of some characters; then the offsets would not fit
        // the original text, so the search falls back to the exact case.
        if (where.length() != text.length() || what.length() != part.length()) {
            where = text;
            what = part;
        }
        // Each search starts after the last match's end, so "aa" in "aaa" gives only 0..2.
        int index = where.indexOf(what);
        while (index >= 0) {
            occurrences.add(new Pair<>(index, index + what.length()));
            index = where.indexOf(what, index + what.length());
        }
        return occurrences;
    }
}
