package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows snack bars with an optional action button.
 */
public final class SnackBarUtils {

    private SnackBarUtils() {
    }

    /**
     * Shows the message on the given view; the action button is added only when actionButtonText
     * is not null. The context is not used; the snack bar takes its theme from the view.
     */
    @NonNull
    public static Snackbar showSnackBar(@NonNull View view,
                                        @Nullable Context context,
                                        @NonNull String message,
                                        @Nullable String actionButtonText,
                                        @Nullable View.OnClickListener listener,
                                        int duration) {
        // duration is one of Snackbar's LENGTH_ constants or a time in milliseconds.
        Snackbar snackbar = Snackbar.make(view, message, duration);
        if (actionButtonText != null) {
            // Snackbar hides the action button when the listener is null, so text without a
            // listener shows no button.
            snackbar.setAction(actionButtonText, listener);
        }
        snackbar.show();
        // Returned so the caller can dismiss it early or add callbacks.
        return snackbar;
    }
}
