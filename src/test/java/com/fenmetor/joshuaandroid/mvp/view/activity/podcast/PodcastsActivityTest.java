package com.fenmetor.joshuaandroid.mvp.view.activity.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.db.AppDbOpenHelper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import butterknife.internal.Debouncing;

/**
 * Podcasts (nothing in the app opens the screen): a file of the device's Podcasts folder is added
 * from the new-podcasts screen, and tapping it in the list recognises its speech and opens the
 * translate tab with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastsActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aPodcastFileIsAddedAndItsSpeechOpensTheTranslateTab() throws Exception {
        // The list looks for files in the public Podcasts folder, so the file is written there
        // before the screen opens.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS);
        folder.mkdirs();
        Files.write(new File(folder, "interview.wav").toPath(), new byte[]{1, 2, 3, 4});
        ActivityController<PodcastsActivity> controller = Robolectric.buildActivity(PodcastsActivity.class).setup();
        PodcastsActivity list = controller.get();
        // The hint shows while the list is still empty.
        TranslateTab.waitUntil(() -> list.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);

        Debouncing.allowClicks();
        list.findViewById(R.id.ib_add).performClick();
        // Robolectric only records the started screen, so the test starts it by hand.
        Activity found = TranslateTab.start(shadowOf(list).getNextStartedActivity());
        TranslateTab.waitUntil(() -> row(found) != null);
        assertEquals("interview.wav", ((TextView) row(found).findViewById(R.id.tv_name)).getText().toString());
        row(found).performClick();
        // Tapping a found file adds it and closes the new-podcasts screen.
        TranslateTab.waitUntil(found::isFinishing);

        // The list shows the added podcast only after coming back to the front, so the screen is
        // cycled through stop and restart.
        controller.pause().stop().restart().start().resume();
        TranslateTab.waitUntil(() -> row(list) != null);
        assertEquals(View.GONE, list.findViewById(R.id.tv_hint).getVisibility());
        row(list).performClick();
        // The hub is started from the application, so the test watches the application's started
        // activities rather than the list's.
        TranslateTab.waitUntil(() -> shadowOf(TranslateTab.app()).peekNextStartedActivity() != null);
        Intent hub = shadowOf(TranslateTab.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        // The recognised text reaches the hub as the KEY_TEXT extra.
        assertEquals("hello", hub.getStringExtra("KEY_TEXT"));
    }

    @Test
    public void aPodcastWhoseFileIsGoneShowsTheErrorAndOpensNothing() {
        // The database row names a file in the cache folder that was never written.
        new AppDbOpenHelper(TranslateTab.app()).getWritableDatabase().insert(Podcast.TABLE, null,
                Podcast.builderCV().name("gone.wav").dir(TranslateTab.app().getCacheDir().getPath()).build());
        PodcastsActivity list = Robolectric.buildActivity(PodcastsActivity.class).setup().get();
        TranslateTab.waitUntil(() -> row(list) != null);

        row(list).performClick();

        TranslateTab.waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null);
        DialogFragment error = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        assertEquals(list.getString(R.string.error_voice_recognition),
                ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString());
        // A podcast whose file is missing starts no activity.
        assertNull(shadowOf(TranslateTab.app()).getNextStartedActivity());
    }

    /**
     * Returns the first row on screen, or null while the list shows none.
     */
    private static View row(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.rv_items);
        return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
    }
}
