package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker;

import static org.junit.Assert.assertTrue;

import com.fenmetor.joshuaandroid.mvp.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's analytics: what the screens track reaches the attached Matomo service.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void theStartSendsTheDownloadHitAndTheFirstScreenWithTheAppsProperties() {
        // setup() takes the splash screen through create, start and resume, so whatever it tracks
        // on start-up is logged before the hits are read.
        Robolectric.buildActivity(SplashActivity.class).setup();

        String download = matomoHit("download_version=");
        assertTrue(download, download.contains("download_version=1.0"));
        String hit = matomoHit("action_name=Splash screen");
        assertTrue(hit, hit.contains("[\"sub_platform\",\"Google\"]"));
        assertTrue(hit, hit.contains("[\"app_version\",\"1.0\"]"));
    }

    /**
     * The first hit the Matomo stand-in logged that holds the text, or a message naming the text.
     */
    public static String matomoHit(String text) {
        // ShadowLog keeps the android.util.Log calls, so the hits are the messages logged under
        // the tag "Matomo". Without a match, this returns a message instead of null, so the
        // contains() checks fail and report it rather than throwing.
        return ShadowLog.getLogsForTag("Matomo").stream().map(log -> log.msg)
                .filter(msg -> msg.contains(text)).findFirst().orElse("no Matomo hit with " + text);
    }
}
