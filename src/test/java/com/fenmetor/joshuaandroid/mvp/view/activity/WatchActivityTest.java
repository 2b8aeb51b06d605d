package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void theHubsWatchEntryOpensTheWatchScreenWhoseButtonOpensTheVideo() {
        // Reopens Butter Knife's debouncing so this tap is not dropped as following another too
        // closely.
        Debouncing.allowClicks();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.watch_container).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), next.getComponent().getClassName());

        WatchActivity screen = Robolectric.buildActivity(WatchActivity.class, next).setup().get();
        // Reopened again, since the hub's tap above closed it.
        Debouncing.allowClicks();
        screen.findViewById(R.id.watch_video_button).performClick();
        // The video is opened from posted work, so this idles until a started intent appears
        // instead of reading at once.
        MainLooper.idleUntil("video opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // A VIEW intent on exactly this page address, not a screen of the app.
        assertEquals("https://translator.example/how-to/watch", video.getDataString());
    }
}
