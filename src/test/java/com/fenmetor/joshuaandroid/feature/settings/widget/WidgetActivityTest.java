package com.fenmetor.joshuaandroid.feature.settings.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The widget's info screen as the hub's "more" popup opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void theHubsWidgetEntryOpensTheInfoScreenWhoseButtonPlaysTheVideo() {
        TranslateTab tab = TranslateTab.open();
        // Lets pending work finish before the popup entry is tapped.
        tab.idle();
        tab.hub.findViewById(R.id.widget_container).performClick();
        Intent next = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), next.getComponent().getClassName());
        Activity info = TranslateTab.start(next);

        info.findViewById(R.id.watch_video_button).performClick();
        // The video is opened later; peek leaves the intent to be taken on the next line.
        tab.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The button opens the page with a VIEW intent whose data is the page's address.
        assertEquals("https://translator.example/how-to/widget", video.getDataString());
    }
}
