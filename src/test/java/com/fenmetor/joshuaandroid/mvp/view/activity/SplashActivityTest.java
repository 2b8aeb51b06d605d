package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatMainActivity;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen decides where a launch goes (the hub, a running chat, or nowhere) and stops a
 * debuggable build or an emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void launcherIntentLeadsToTheHubWithItsTabs() {
        Activity top = StartInHost.launch();

        assertEquals(MainActivity.class, top.getClass());
        BottomNavigationView tabs = top.findViewById(R.id.bottom_navigation_view);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The hub has three tabs and opens on translate.
        assertEquals(3, tabs.getMenu().size());
        assertEquals(R.id.navigation_translate, tabs.getSelectedItemId());
    }

    @Test
    public void aRunningChatLeadsToTheChatScreen() {
        // A saved chat with an enter code counts as a running chat.
        AppComponentProvider.getAppComponent().getChatDataSource()
                .save(ChatData.createDefault().withEnterCode("4711"));

        assertEquals(ChatMainActivity.class, StartInHost.launch().getClass());
    }

    @Test
    public void aDebuggableBuildIsStopped() {
        // This sets the debuggable flag on the application's own info, which the splash reads.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Finishing at once is how the splash stops.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anEmulatorGetsAnErrorAndGoesNowhere() {
        // This is the fingerprint of an emulator build.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The error is shown from queued main-thread work, so the queue is run first.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(splash).getNextStartedActivity());
        // Either a platform dialog or the "simple_dialog" fragment counts as the error.
        assertTrue(ShadowDialog.getLatestDialog() != null || splash.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null);
    }
}
