package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

/**
 * Styled text for views.
 */
public final class TextStyleUtils {

    private TextStyleUtils() {
    }

    /**
     * The whole text in the given android.graphics.Typeface style (e.g. Typeface.BOLD); null gives
     * an empty text.
     */
    public static CharSequence applyStyleToString(@Nullable String text, int typefaceStyle) {
        SpannableString styled = new SpannableString(text == null ? "" : text);
        // The span runs from 0 to the length, so the whole text takes the style;
        // EXCLUSIVE_EXCLUSIVE keeps the style off text later inserted at either end.
        styled.setSpan(new StyleSpan(typefaceStyle), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
