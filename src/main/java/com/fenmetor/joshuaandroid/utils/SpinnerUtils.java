package com.fenmetor.joshuaandroid.utils;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Spinner helpers.
 */
public final class SpinnerUtils {

    private SpinnerUtils() {
    }

    /**
     * Selects the spinner's item equal to value; the selection stays when no item is.
     */
    public static void selectValue(Spinner spinner, Object value) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items must be non-null. The item's equals decides the match, and the first matching
            // index wins.
            if (adapter.getItem(i).equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
