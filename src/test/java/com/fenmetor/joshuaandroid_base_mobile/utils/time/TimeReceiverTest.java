package com.fenmetor.joshuaandroid_base_mobile.utils.time;

import com.fenmetor.joshuaandroid.start.StandInBackend;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The clock-change broadcast as the system sends it: the manifest's TimeReceiver queues the
 * GetActualTimeWorker, which asks the backend for its time and stores the device's difference for
 * the subscription check.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeReceiverTest {
    /**
     * One backend serves the whole class.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aClockChangeBringsTheServerTimeIn() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // This precondition is needed, or a stored difference would let the test pass without the
        // broadcast.
        assertFalse(prefs.contains("KEY_DIFFERENCE"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));

        // The worker runs off the main thread, so this polls for at most 200 × 50 ms = 10 s. Each
        // round idles the main looper, so work posted there runs.
        for (int i = 0; i < 200 && !prefs.contains("KEY_DIFFERENCE"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(prefs.contains("KEY_DIFFERENCE"));
    }
}
