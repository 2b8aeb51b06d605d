package com.fenmetor.joshuaandroid.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds spannable text with a part in another colour or size. Each call keeps the spans already
 * on the text. Positions are clamped to the text, so an end past the text stops at its end.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive).
     */
    public static Spannable spanDifferentColor(CharSequence text, int color, int start, int end) {
        // A Spannable input is changed in place and returned. Anything else is copied into a new
        // SpannableString.
        Spannable spannable = toSpannable(text);
        int[] range = clamp(spannable, start, end);
        if (range[0] < range[1]) {
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range does not take
            // the span.
            spannable.setSpan(new ForegroundColorSpan(color), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Scales the text from start to its end by proportion (0.8f = 80% of the normal size).
     */
    public static Spannable spanDifferentSize(CharSequence text, int start, float proportion) {
        // For null text the end is 0, so the result is an empty spannable with no span.
        return spanDifferentSize(text, start, text != null ? text.length() : 0, proportion);
    }

    /**
     * Scales the characters from start (inclusive) to end (exclusive) by proportion.
     */
    public static Spannable spanDifferentSize(CharSequence text, int start, int end, float proportion) {
        Spannable spannable = toSpannable(text);
        int[] range = clamp(spannable, start, end);
        if (range[0] < range[1]) {
            spannable.setSpan(new RelativeSizeSpan(proportion), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static Spannable toSpannable(CharSequence text) {
        if (text instanceof Spannable) {
            return (Spannable) text;
        }
        return new SpannableString(text != null ? text : "");
    }

    private static int[] clamp(CharSequence text, int start, int end) {
        int length = text.length();
        // With length 5, start -2 and end 9 become 0 to 5. Start 7 and end 3 become 5 to 5, so no
        // span is set.
        int s = Math.max(0, Math.min(start, length));
        int e = Math.max(s, Math.min(end, length));
        return new int[]{s, e};
    }
}
