package com.fenmetor.joshuaandroid_base_mobile.utils.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * Intents for sharing text and opening system screens.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * A chooser for sending the text as plain text to another app.
     */
    @NonNull
    public static Intent getShareIntent(@NonNull Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's title to the system; the chooser asks each time
        // instead of going to a default app.
        return Intent.createChooser(intent, null);
    }

    /**
     * Opens the system settings screen of this app, where the user can grant permissions.
     */
    public static void openAppSettingsActivity(@NonNull Activity activity) {
        // The "package" URI names this app, so the settings screen opens on its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
