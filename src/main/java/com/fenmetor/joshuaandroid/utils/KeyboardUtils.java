package com.fenmetor.joshuaandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

/**
 * Shows and hides the soft keyboard. Null arguments are ignored.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the keyboard for the focused view of the activity, or for its window when nothing has
     * focus.
     */
    public static void hideKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view's window token stands for the whole window, so hiding still works
            // with nothing focused.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view, activity);
    }

    /**
     * Hides the keyboard shown for the window the view is attached to.
     */
    public static void hideKeyboard(@Nullable View view, @Nullable Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard for the focused view, or forces it open when nothing has focus yet.
     */
    @SuppressWarnings("deprecation")
    public static void showKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            // SHOW_IMPLICIT is a request the system may decline, for example while a hardware
            // keyboard is attached.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // This is a toggle: if the keyboard is already up, it closes. SHOW_FORCED keeps the
            // keyboard open until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
