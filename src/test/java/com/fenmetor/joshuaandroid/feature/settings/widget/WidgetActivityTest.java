package com.fenmetor.joshuaandroid.feature.settings.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.ralbelix.translator.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/**
 * The widget's info screen as the hub's "more" popup opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {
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
    public void theHubsWidgetEntryOpensTheInfoScreenWhoseButtonPlaysTheVideo() {
        TranslateTab tab = TranslateTab.open();
        tab.idle();
        tab.hub.findViewById(R.id.widget_container).performClick();
        Intent next = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), next.getComponent().getClassName());
        Activity info = TranslateTab.start(next);

        info.findViewById(R.id.watch_video_button).performClick();
        tab.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://translator.example/video/widget", video.getDataString());
    }
}
