package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Reads and writes the text of the edit text inside a TextInputLayout.
 */
public final class InputTextUtils {

    private InputTextUtils() {
    }

    /**
     * The text typed into the layout's edit text, as typed (not trimmed); empty when the layout or
     * its edit text is missing.
     */
    public static String getInputtedText(@Nullable TextInputLayout layout) {
        if (layout == null) {
            return "";
        }
        EditText editText = layout.getEditText();
        // getText can return null, so both it and the missing edit text give "".
        if (editText == null || editText.getText() == null) {
            return "";
        }
        // Not trimmed, so input of only spaces is not empty to callers.
        return editText.getText().toString();
    }

    /**
     * Replaces the text of the layout's edit text; null clears it. Does nothing without an edit
     * text.
     */
    public static void setInputtedText(@Nullable TextInputLayout layout, @Nullable String text) {
        // getEditText is null until the layout has its edit text child.
        if (layout == null || layout.getEditText() == null) {
            return;
        }
        // Null becomes "", so the field is cleared rather than left unchanged.
        layout.getEditText().setText(text != null ? text : "");
    }
}
