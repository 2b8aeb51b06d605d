package com.fenmetor.joshuaandroid.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.feature.cancelreason.SubCancelReasonActivity;
import com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void aSelnodexPushShowsTheNotificationThatOpensTheCancelReasonScreen() {
        Bundle data = new Bundle();
        // Only this key and value are sent. The other test sends a bundle without the key and
        // expects no notification.
        data.putString("selnodex", "1");

        receive(data);

        ShadowNotificationManager notifications = notifications();
        // Exactly one notification: a second post from the same message fails here.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(AppNotificationManager.HIGH_IMPORTANCE_CHANNEL_ID, notification.getChannelId());
        assertEquals(SubCancelReasonActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The content intent has to open an activity, not send a broadcast or start a service.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
    }

    @Test
    public void anotherPushShowsNothing() {
        Bundle data = new Bundle();
        data.putString("message", "hello");

        receive(data);

        assertEquals(0, notifications().size());
    }

    /**
     * create() attaches the service before the message arrives, so onMessageReceived runs on a
     * set-up service.
     */
    private static void receive(Bundle data) {
        Robolectric.buildService(PushService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static ShadowNotificationManager notifications() {
        // Robolectric gives each test a fresh application, so the count starts at zero in every
        // test.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
