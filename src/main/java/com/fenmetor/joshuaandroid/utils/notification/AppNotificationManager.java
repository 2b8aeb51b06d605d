package com.fenmetor.joshuaandroid.utils.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * Creates the app's notification channels (Android 8+); on older versions it does nothing.
 * Notifications name the channel by the ids below.
 */
public class AppNotificationManager {

    /**
     * Ongoing work shown by services (chat, copy-to-translate, downloads).
     */
    public static final String LOW_IMPORTANCE_CHANNEL_ID = "translator_low_importance";
    /**
     * Push messages.
     */
    public static final String HIGH_IMPORTANCE_CHANNEL_ID = "translator_high_importance";

    private final Context mContext;

    @Inject
    public AppNotificationManager(Context context) {
        mContext = context;
    }

    public void createLowImportanceChannel() {
        createChannel(LOW_IMPORTANCE_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
    }

    public void createHighImportanceChannel() {
        createChannel(HIGH_IMPORTANCE_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
    }

    private void createChannel(String id, int importance) {
        // NotificationChannel exists only from API 26; before it notifications need no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel that already exists is left as it is, so both calls can run on every start.
        // Android keeps the importance a user already has, so changing it here does not reach
        // them.
        if (manager == null || manager.getNotificationChannel(id) != null) {
            return;
        }
        // Both channels show the app name as their name.
        NotificationChannel channel = new NotificationChannel(id, mContext.getString(R.string.app_name), importance);
        manager.createNotificationChannel(channel);
    }
}
