package com.fenmetor.joshuaandroid.utils;

import androidx.annotation.Nullable;

/**
 * Word counting for the translate screen.
 */
public final class WordUtils {

    private WordUtils() {
    }

    /**
     * Number of words in text, words being runs of characters between whitespace: "hello  big
     * world " has 3, null, "" and "   " have 0.
     */
    public static int getWordCount(@Nullable CharSequence text) {
        if (text == null) {
            return 0;
        }
        String trimmed = text.toString().trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        // Trimming first keeps leading whitespace from producing an empty first word. split
        // already drops trailing empty parts.
        return trimmed.split("\\s+").length;
    }
}
