package com.fenmetor.joshuaandroid_base_mobile.platform.receiver;

import static com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsTest.matomoHit;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store's install referrer broadcast, as Google Play sends it after an install.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void theReferrerIsStoredAndTrackedWithItsUtmParameters() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=google&utm_medium=cpc&utm_campaign=spring"));
        // The broadcast is delivered on the main looper, so idle() runs the receiver and its
        // tracking before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        String hit = matomoHit("e_c=install referrer tracking");
        assertTrue(hit, hit.contains("utm_source: google") && hit.contains("utm_medium: cpc"));
        // the stored referrer is read back into the hit's custom variables
        assertTrue(hit, hit.contains("[\"utm_campaign\",\"spring\"]"));
    }
}
