package com.fenmetor.joshuaandroid.feature.cancelreason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubCancelReasonActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aReasonIsThankedAndReturnToAppOpensTheHub() {
        // Started with the intent from Companion.getIntent, not an empty one.
        SubCancelReasonActivity screen = Robolectric.buildActivity(SubCancelReasonActivity.class,
                SubCancelReasonActivity.Companion.getIntent(RuntimeEnvironment.getApplication())).setup().get();

        screen.findViewById(R.id.tooExpensiveButton).performClick();
        // The fragment is added first and its dialog is created on a later main looper task, so
        // the wait covers both.
        MainLooper.idleUntil("thanks shown", () -> thanks(screen) != null && thanks(screen).getDialog() != null);
        DialogFragment thanks = thanks(screen);
        assertEquals(screen.getString(R.string._loc_cancel_reason_thanks_title),
                ((TextView) thanks.requireDialog().findViewById(R.id.info_title_text_view)).getText().toString());

        // The positive button has to start MainActivity and finish this screen.
        thanks.requireDialog().findViewById(R.id.positive_button).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * The first InfoBottomSheetFragment found, or null before one is added.
     */
    private static DialogFragment thanks(SubCancelReasonActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoBottomSheetFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
