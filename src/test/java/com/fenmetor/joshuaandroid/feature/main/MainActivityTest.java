/*
 * Robolectric tests of the main screen: the more tab opens and closes its info popup, and a second
 * error message replaces the first instead of stacking a second dialog.
 */
package com.fenmetor.joshuaandroid.feature.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;

import com.ralbelix.translator.R;

import butterknife.internal.Debouncing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void moreTabTogglesThePopup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View popup = activity.findViewById(R.id.popup_more_info_container);
        assertEquals(View.GONE, popup.getVisibility());
        activity.findViewById(R.id.navigation_more).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // Called between the two clicks so that the second one is handled too.
        Debouncing.allowClicks();
        // Choosing an entry of the popup hides the popup again.
        activity.findViewById(R.id.history_container).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void aNewMessageTakesThePlaceOfTheOneShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showSimpleError("first");
        // Runs the main looper's queued work so that the first dialog is up before the second
        // message arrives.
        shadowOf(Looper.getMainLooper()).idle();
        activity.showSimpleError("second");
        shadowOf(Looper.getMainLooper()).idle();

        // Both dialogs were shown, but only one is still showing, and it holds the second text.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertEquals("second", TranslateTab.dialogMessage());
    }
}
