package com.fenmetor.joshuaandroid.utils.apphandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.fenmetor.joshuaandroid.mvp.view.activity.SplashActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The parts the host starts beside the screens: the task-removal logger that the splash starts, and
 * the package-replaced receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAppFromTaskManagerServiceTest {

    @Test
    public void theSplashStartsItAndASwipeOutOfRecentsIsLoggedAndEndsIt() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric records the service the splash starts but does not run it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RemoveAppFromTaskManagerService.class.getName(), started.getComponent().getClassName());

        // The service is built from the recorded intent and started with flags 0 and start id 1.
        RemoveAppFromTaskManagerService service = Robolectric.buildService(RemoveAppFromTaskManagerService.class, started)
                .create().startCommand(0, 1).get();
        // Called directly, the way the system reports a swipe out of recents.
        service.onTaskRemoved(started);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(logged("APP_REMOVER_FROM_TASK_MANAGER"));
    }

    @Test
    public void anUpdateOfTheAppIsTracked() {
        // The package is set so the broadcast reaches the app's own receivers, as the system's
        // update broadcast does.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The receiver runs on the main looper, so it must idle before the hit is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The hit is the failure message, so a failure shows what was tracked.
        String hit = AnalyticsTest.matomoHit("e_a=Updated");
        assertTrue(hit, hit.contains("e_c=App"));
    }

    private static boolean logged(String text) {
        // Counts only INFO and above, so debug and verbose lines with the text do not pass the
        // check.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.type >= Log.INFO && log.msg.contains(text));
    }
}
