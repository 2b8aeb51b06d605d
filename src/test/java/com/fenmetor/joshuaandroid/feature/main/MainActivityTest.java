package com.fenmetor.joshuaandroid.feature.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ralbelix.translator.R;

import butterknife.internal.Debouncing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void moreTabTogglesThePopup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View popup = activity.findViewById(R.id.popup_more_info_container);
        assertEquals(View.GONE, popup.getVisibility());
        activity.findViewById(R.id.navigation_more).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The first click left clicks off until a main looper task runs. Without this, the second
        // click is dropped.
        Debouncing.allowClicks();
        activity.findViewById(R.id.history_container).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }
}
