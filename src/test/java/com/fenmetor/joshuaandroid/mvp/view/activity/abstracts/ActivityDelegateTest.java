package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hub's answer to the translate tab's request for a rating, which the tab makes after every
 * translation.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aRatingIsAskedForOnce() {
        TranslateTab tab = TranslateTab.open();
        // The first translation makes the tab ask for a rating, and the hub shows the rate dialog.
        tab.translate("hello");
        String rate = TranslateTab.app().getString(R.string.rate_app_message);
        // Waits for the rate message itself, then declines it with the negative button.
        tab.waitFor(() -> rate.equals(TranslateTab.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A second translation, typed and sent with the button, makes the tab's second request.
        tab.type("the cat");
        tab.translateButton().performClick();

        // Once the result is shown, the request point has passed. No dialog then means the hub
        // asked only once.
        tab.waitFor(() -> tab.result().equals("der katze"));
        assertNull(TranslateTab.dialogMessage());
    }
}
