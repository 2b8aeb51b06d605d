package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * More apps (nothing in the app opens the screen): it lists the backend's other apps for this app
 * and a tap opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMoreAppsActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void theOtherAppsAreListedAndATapOpensTheStorePage() {
        SettingsMoreAppsActivity screen = Robolectric.buildActivity(SettingsMoreAppsActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_items);
        // The apps arrive after the screen opens, so the test waits for both rows.
        TranslateTab.waitUntil(() -> rows.getChildCount() == 2);

        // The rows follow the order of the backend's list.
        assertEquals("Phrasebook", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The word and the text",
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_description)).getText().toString());
        rows.getChildAt(1).performClick();

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A tap opens the store page built from the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.ralbelix.dictionary", store.getDataString());
    }
}
