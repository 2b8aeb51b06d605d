package com.fenmetor.joshuaandroid.presentation.settings.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.purchase.impl.PurchaseServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingsActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void theHubsKeyboardEntryOpensTheSettingsThatTurnTheKeyboardOnForPro() {
        PurchaseServiceImpl.setPaidForTests(true);
        // The finally block makes the next test start unpaid even when the assertion fails.
        try {
            KeyboardSettingsActivity screen = openFromHub();
            screen.findViewById(R.id.keyboard_enable_button).performClick();
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        } finally {
            PurchaseServiceImpl.setPaidForTests(false);
        }
    }

    @Test
    public void withoutProTurningTheKeyboardOnOpensThePurchaseScreen() {
        // Relies on the unpaid state the other test restores.
        KeyboardSettingsActivity screen = openFromHub();
        screen.findViewById(R.id.keyboard_enable_button).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the screen with the exact intent the hub sent, so any extras the hub adds reach it.
     */
    private static KeyboardSettingsActivity openFromHub() {
        // Earlier clicks in the same run could otherwise still be debounced.
        Debouncing.allowClicks();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.keyboard_container).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // Robolectric only records a started activity, so the recorded intent is built into one
        // here.
        return Robolectric.buildActivity(KeyboardSettingsActivity.class, next).setup().get();
    }
}
