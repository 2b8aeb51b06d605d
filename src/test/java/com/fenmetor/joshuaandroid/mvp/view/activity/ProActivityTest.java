package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.ralbelix.translator.R;

import butterknife.internal.Debouncing;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.purchase.impl.PurchaseServiceImpl;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend().start();
        System.setProperty(App.API_URL_PROPERTY, sBackend.url());
        System.setProperty(App.AUTH_URL_PROPERTY, sBackend.url() + "v2/api/");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        sBackend.close();
    }

    @Test
    public void opensUnpaidOffersTheTrialAndABuyEndsUnpaidWithTheReason() {
        Activity caller = StartInHost.launch();
        ProActivity.show(caller);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), opened.getComponent().getClassName());
        ProActivity screen = Robolectric.buildActivity(ProActivity.class, opened).setup().get();
        assertFalse(screen.mPurchases.isPro());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.try_for_free_button).isEnabled());

        // This screen buys through the purchases repository directly (no Play services check).
        Debouncing.allowClicks();
        screen.findViewById(R.id.try_for_free_button).performClick();
        MainLooper.idleUntil("error shown", () -> screen.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null);
        DialogFragment error = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        assertEquals(PurchaseServiceImpl.PURCHASE_UNAVAILABLE_MESSAGE,
                ((TextView) error.requireDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.mPurchases.isPro());
        assertFalse(screen.isFinishing());
    }
}
