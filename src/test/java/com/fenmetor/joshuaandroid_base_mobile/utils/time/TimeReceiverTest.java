package com.fenmetor.joshuaandroid_base_mobile.utils.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenmetor.joshuaandroid.App;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/**
 * The clock-change broadcast as the system sends it: the manifest's TimeReceiver queues the
 * GetActualTimeWorker, which asks the backend for its time and stores the device's difference for
 * the subscription check.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeReceiverTest {
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend().start();
        System.setProperty(App.API_URL_PROPERTY, sBackend.url());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        sBackend.close();
    }

    @Test
    public void aClockChangeBringsTheServerTimeIn() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertFalse(prefs.contains("KEY_DIFFERENCE"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));

        for (int i = 0; i < 200 && !prefs.contains("KEY_DIFFERENCE"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(prefs.contains("KEY_DIFFERENCE"));
    }
}
