package com.fenmetor.joshuaandroid.utils.one_signal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.onesignal.NotificationExtenderService;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OneSignal's pushes as OneSignal hands them to the app's extender service: the service found by
 * its action gets each push's payload as its work.
 */
@RunWith(RobolectricTestRunner.class)
public class JosNotificationExtenderTest {
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void aPushIsShownInTheAppsAccentColourUnlessTheServersConfigTurnsPushesOff() throws Exception {
        // commit() writes at once, so the first push already sees pushes turned off.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString("KEY_SITE_CONFIG_JSON", "{\"ShowPushNotification\":false}").commit();
        push("5d6f6b1e-0001", "Not shown");
        // With no config stored, pushes are shown.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().clear().commit();
        push("5d6f6b1e-0002", "Your trial ends tomorrow");

        List<Notification> shown = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Only the second push was shown.
        assertEquals(1, shown.size());
        assertEquals("Your trial ends tomorrow", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(0xFFFF4081, shown.get(0).color);
    }

    private void push(String id, String text) throws Exception {
        // The texts here hold no quotes, so the concatenated payload stays valid JSON. "custom" is
        // itself a JSON string, hence the double escaping.
        Intent work = new Intent("com.onesignal.NotificationExtender").setPackage(mApp.getPackageName())
                .putExtra("json_payload", "{\"alert\":\"" + text + "\",\"custom\":\"{\\\"i\\\":\\\"" + id + "\\\"}\"}")
                .putExtra("timestamp", System.currentTimeMillis() / 1000);
        assertEquals(JosNotificationExtender.class.getName(),
                mApp.getPackageManager().resolveService(work, 0).serviceInfo.name);

        JosNotificationExtender service = Robolectric.buildService(JosNotificationExtender.class, work).create().get();
        // onHandleWork is not public, so it is called by reflection, on this thread.
        Method onHandleWork = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);
    }
}
