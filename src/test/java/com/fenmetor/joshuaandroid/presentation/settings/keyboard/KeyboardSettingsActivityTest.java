package com.fenmetor.joshuaandroid.presentation.settings.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.ralbelix.translator.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.purchase.impl.PurchaseServiceImpl;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingsActivityTest {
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
    public void theHubsKeyboardEntryOpensTheSettingsThatTurnTheKeyboardOnForPro() {
        PurchaseServiceImpl.setPaidForTests(true);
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
        KeyboardSettingsActivity screen = openFromHub();
        screen.findViewById(R.id.keyboard_enable_button).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static KeyboardSettingsActivity openFromHub() {
        Debouncing.allowClicks();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.keyboard_container).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(KeyboardSettingsActivity.class, next).setup().get();
    }
}
