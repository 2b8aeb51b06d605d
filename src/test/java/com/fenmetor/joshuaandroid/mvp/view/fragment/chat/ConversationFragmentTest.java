package com.fenmetor.joshuaandroid.mvp.view.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.fenmetor.joshuaandroid.mvp.view.activity.chat.PocketTranslatorActivity;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;

import org.junit.After;
import butterknife.internal.Debouncing;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.purchase.impl.PurchaseServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    /**
     * Reset after every test, so a later test in the same run never starts as a paid user.
     */
    @After
    public void unpay() {
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void aPaidUserGetsNoUnlockProAndThePocketTranslatorOpens() {
        PurchaseServiceImpl.setPaidForTests(true);
        Activity hub = StartInHost.launch();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_conversation);
        // Waits until the tab's layout exists, because the next wait reads the container without a
        // null check.
        MainLooper.idleUntil("conversation tab shown", () -> hub.findViewById(R.id.unlock_pro_container) != null);
        MainLooper.idleUntil("unlock Pro hidden", () -> hub.findViewById(R.id.unlock_pro_container).getVisibility() == View.GONE);

        // Lets this click through even if an earlier click's debounce is still active.
        Debouncing.allowClicks();
        hub.findViewById(R.id.pocket_translator_widget).performClick();
        // Runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PocketTranslatorActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
