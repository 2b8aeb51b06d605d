package com.fenmetor.joshuaandroid.utils.tts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 * Opens the system's text-to-speech settings, where the user can install a voice.
 */
public final class TtsSettingsUtils {

    private static final String TAG = "TtsSettingsUtils";
    private static final String ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS";

    private TtsSettingsUtils() {
    }

    /**
     * The text-to-speech settings screen, or the general settings when the device has no such
     * screen.
     */
    public static void openTtsSettings(Context context) {
        // NEW_TASK is needed because context may not be an activity, and Android refuses to start
        // an activity from one without it.
        Intent intent = new Intent(ACTION_TTS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No TTS settings screen", e);
            // When neither screen exists, nothing opens and the failure is only logged.
            try {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e2) {
                Log.w(TAG, "No settings screen", e2);
            }
        }
    }
}
