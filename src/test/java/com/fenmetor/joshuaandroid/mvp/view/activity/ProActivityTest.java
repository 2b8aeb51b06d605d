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

import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.ralbelix.translator.R;

import butterknife.internal.Debouncing;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.purchase.impl.PurchaseServiceImpl;

/**
 * Opened unpaid, ProActivity offers the trial, and a buy that fails shows why and leaves it open
 * and unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void opensUnpaidOffersTheTrialAndABuyEndsUnpaidWithTheReason() {
        Activity caller = StartInHost.launch();
        ProActivity.show(caller);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        // show() must address ProActivity itself.
        assertEquals(ProActivity.class.getName(), opened.getComponent().getClassName());
        ProActivity screen = Robolectric.buildActivity(ProActivity.class, opened).setup().get();
        assertFalse(screen.mPurchases.isPro());

        // Pending main-thread work must run before the try button's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.try_for_free_button).isEnabled());

        // This screen buys through the purchases repository directly (no Play services check).
        Debouncing.allowClicks();
        screen.findViewById(R.id.try_for_free_button).performClick();
        // The error arrives later as the dialog fragment tagged "simple_dialog".
        MainLooper.idleUntil("error shown", () -> screen.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null);
        DialogFragment error = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        assertEquals(PurchaseServiceImpl.PURCHASE_UNAVAILABLE_MESSAGE,
                ((TextView) error.requireDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.mPurchases.isPro());
        // A failed buy must not close the screen.
        assertFalse(screen.isFinishing());
    }
}
