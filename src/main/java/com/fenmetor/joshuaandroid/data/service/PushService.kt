/*
 * Receives Firebase Cloud Messaging callbacks and turns pushes recognised by SelnodexPushHelper
 * into a high-importance notification that opens SubCancelReasonActivity. onCreate fills the four
 * lateinit fields from the app component, so every later callback depends on it having run first.
 * For a matching push, the service logs an analytics event. showNotification then ensures the
 * channel exists, builds the notification and posts it under a fixed id. Token refreshes go
 * straight to SelnodexService.
 */
package com.fenmetor.joshuaandroid.data.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.di.getAppComponent
import com.fenmetor.joshuaandroid.feature.cancelreason.SubCancelReasonActivity
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager
import com.fenmetor.joshuaandroid_base_mobile.data.SelnodexService
import com.fenmetor.joshuaandroid_base_mobile.utils.push.SelnodexPushHelper
import javax.inject.Inject

class PushService : FirebaseMessagingService() {

    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var appNotificationManager: AppNotificationManager
    @Inject lateinit var selnodexService: SelnodexService
    @Inject lateinit var tracker: AnalyticsTracker

    private fun showNotification() {
        // The builder below posts to the "translator_high_importance" channel id, and on Android
        // 8.0 and later a channel must exist before notify for the notification to appear.
        appNotificationManager.createHighImportanceChannel()

        val title: String = getString(R.string._loc_cancel_reason_answer_question)
        val description: String = getString(R.string._loc_cancel_reason_push_description)

        val intent = SubCancelReasonActivity.getIntent(this)
        // FLAG_IMMUTABLE is mandatory when targeting Android 12+, and FLAG_UPDATE_CURRENT with
        // request code 0 refreshes any existing matching PendingIntent instead of creating
        // another.
        val pIntent = PendingIntent.getActivity(
            applicationContext, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        // PRIORITY_HIGH and DEFAULT_ALL only take effect below Android 8.0, where channels do not
        // control importance; setAutoCancel dismisses the notification once tapped.
        val builder =
            NotificationCompat.Builder(this, "translator_high_importance")
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(R.mipmap.ic_launcher_transparent)
                .setLargeIcon(icon)
                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);

        val notification = builder.build()

        // Because the id 1029 is fixed, each new push replaces the previous notification instead
        // of stacking.
        notificationManager.notify(1029, notification)
    }

    override fun onCreate() {
        super.onCreate()
        getAppComponent().inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val properties = message.data
        // Only Selnodex pushes are handled; every other message is ignored here.
        if (SelnodexPushHelper.isSelnodexPush(properties)) {
            tracker.trackEvent("Push", "Sub Cancel Notification Shown")
            showNotification()
        }
    }

    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)
        // Each rotated token is forwarded so Selnodex can keep reaching this device.
        selnodexService.refreshPushToken(pushToken)
    }
}
