package com.fenmetor.joshuaandroid_base_mobile.ui.view.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

/**
 * Small helpers for view visibility, sizes and text input. Null views are ignored.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * VISIBLE or GONE.
     */
    public static void setViewVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * VISIBLE or INVISIBLE, so the view keeps its place in the layout.
     */
    public static void setViewVisibleOrInvisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * setViewVisible for each view.
     */
    public static void setViewsVisible(boolean visible, View... views) {
        // Null entries are skipped, but the array itself must not be null.
        for (View view : views) {
            setViewVisible(view, visible);
        }
    }

    public static int convertDpToPixelInt(float dp, @NonNull Context context) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 0.5 rounds up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Clears a layout's error as soon as the user edits its text.
     */
    public static void resetTextInputErrorsOnTextChanged(TextInputLayout... layouts) {
        for (TextInputLayout layout : layouts) {
            // Null layouts and layouts without an EditText are skipped.
            EditText editText = layout != null ? layout.getEditText() : null;
            if (editText == null) {
                continue;
            }
            // Each call adds another watcher, so repeated calls stack.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on any change, including setText from code.
                    layout.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Adds the filter after the ones the field already has.
     */
    public static void addFilterToEditText(@NonNull EditText editText, @NonNull InputFilter filter) {
        InputFilter[] current = editText.getFilters();
        // Existing filters keep their order, and the new one runs last.
        InputFilter[] filters = Arrays.copyOf(current, current.length + 1);
        filters[current.length] = filter;
        editText.setFilters(filters);
    }
}
