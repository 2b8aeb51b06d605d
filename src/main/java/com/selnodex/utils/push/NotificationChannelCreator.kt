package com.selnodex.utils.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

/**
 * Creates a notification channel
 * if it does not exist yet.
 */
class NotificationChannelCreator(private val context: Context) {

    /**
     * Creates a high-importance notification channel
     * that uses the channel id as its name.
     *
     * @param channelId Id of the notification channel.
     */
    fun createNotificationChannelIfDontExist(channelId: String) {
        // Channels exist only from Android O on; on older versions this does nothing, and sound
        // and visibility come from each notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(channelId, channelId, importance)
            // Once a channel exists, the system keeps its sound and importance, so a later call
            // with the same id does not change these settings.
            val soundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            channel.setSound(soundUri, audioAttributes)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // A null manager skips creation quietly; re-creating an existing channel id is
            // harmless.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }
}
