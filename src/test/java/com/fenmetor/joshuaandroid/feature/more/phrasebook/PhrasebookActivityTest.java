package com.fenmetor.joshuaandroid.feature.more.phrasebook;

import static com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab.app;
import static com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.mvp.model.utils.phrases.PhrasesService;
import com.fenmetor.joshuaandroid.mvp.view.activity.FullScreenActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PhrasesActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The phrasebook's jobs from the start (launcher, hub, its "more" popup's phrasebook entry) on the
 * stand-in backend, whose phrasebook the start's PhrasesService stores: its categories, a
 * category's phrases in the chosen pair (English into German unless changed), speak, copy and
 * full screen of a phrase's translation.
 */
@RunWith(RobolectricTestRunner.class)
public class PhrasebookActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void theHubsPhrasebookEntryShowsTheCategories() {
        Activity phrasebook = openPhrasebook();

        // "Favorites" comes first, ahead of the backend's categories.
        assertEquals("[Favorites, Friend, Bread and water, House]", texts(phrasebook, R.id.tv_text).toString());
    }

    @Test
    public void aCategoryShowsItsPhrasesInTheChosenPair() {
        PhrasesActivity phrases = openCategory("Friend");
        assertEquals("[Hello, Good morning, Thanks friend, Hello world]", texts(phrases, R.id.tv_text).toString());
        assertEquals("[Hallo, Gut morgen, Danke freund, Hallo welt]", texts(phrases, R.id.tv_translation).toString());

        chooseTargetLanguage(phrases, "French");

        // The new pair loads later, so this waits for a French text before checking the whole
        // list.
        waitUntil(() -> texts(phrases, R.id.tv_translation).contains("Bonjour"));
        assertEquals("[Bonjour, Bon matin, Merci ami, Bonjour monde]", texts(phrases, R.id.tv_translation).toString());
    }

    @Test
    public void aPhraseIsSpokenWithTheBackendsVoice() {
        List<Object> played = new ArrayList<>();
        // Records each played source and gives it a 300 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        View row = openRow(openCategory("Friend"), "Hello");

        // The hub's voice is kept so the wait below can tell when speaking makes a new
        // TextToSpeech.
        TextToSpeech hubsVoice = ShadowTextToSpeech.getLastTextToSpeechInstance();

        row.findViewById(R.id.ib_speak).performClick();
        waitUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != hubsVoice);
        // Robolectric does not call onInit itself; the test reports a successful start.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        waitUntil(() -> !played.isEmpty());
        // The stand-in's voice: a 44-byte WAV header and 800 bytes per character of the text.
        assertTrue(findCached(44 + 800 * "Hallo".length()));
    }

    @Test
    public void aPhrasesTranslationIsCopied() {
        View row = openRow(openCategory("Bread and water"), "I eat bread");

        row.findViewById(R.id.ib_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Ich essen brot", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPhrasesTranslationOpensFullScreen() {
        PhrasesActivity phrases = openCategory("House");
        View row = openRow(phrases, "The house is good");

        row.findViewById(R.id.ib_full_screen).performClick();

        Intent full = shadowOf(phrases).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Der haus ist gut", full.getStringExtra(FullScreenActivity.KEY_TEXT));
    }

    @Test
    public void aStarredPhraseIsListedUnderFavoritesUntilTheyAreDeleted() {
        Activity phrasebook = openPhrasebook();
        PhrasesActivity friend = openCategory(phrasebook, "Friend");
        openRow(friend, "Good morning").findViewById(R.id.ib_star).performClick();
        // Finished so the phrasebook is on top again and its next started activity is the
        // Favorites category.
        friend.finish();

        PhrasesActivity favorites = openCategory(phrasebook, "Favorites");
        assertEquals("[Gut morgen]", texts(favorites, R.id.tv_translation).toString());

        favorites.findViewById(R.id.delete_image_button).performClick();
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> texts(favorites, R.id.tv_text).isEmpty());
        // An empty favourites list shows the hint.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void aSourceLanguageThePhrasebookLacksGivesWayToOneItHas() {
        // "Detect language" as the translator's source: no phrasebook language.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("KEY_FIRST_LANG_CODE", app().getString(R.string.detect_language)).apply();

        // The screen must fall back to English into German, the same translations as the default
        // pair.
        PhrasesActivity phrases = openCategory("Friend");

        assertEquals("[Hallo, Gut morgen, Danke freund, Hallo welt]", texts(phrases, R.id.tv_translation).toString());
    }

    /** From the start: the start's phrasebook sync run, the hub's phrasebook entry tapped. */
    static Activity openPhrasebook() {
        Activity hub = StartInHost.launch();
        // The sync must store the phrasebook before its entry is tapped, or there are no
        // categories to show.
        syncPhrases();
        // Resets ButterKnife's click debouncing so this tap is not dropped after earlier clicks.
        Debouncing.allowClicks();
        hub.findViewById(R.id.phrasebook_container).performClick();
        Activity phrasebook = TranslateTab.start(shadowOf(hub).getNextStartedActivity());
        // More than one row: the categories have loaded, not just the first row.
        waitUntil(() -> texts(phrasebook, R.id.tv_text).size() > 1);
        return phrasebook;
    }

    /** Runs the phrasebook sync that the start asked for, until it has stored the phrases. */
    public static void syncPhrases() {
        // The start also starts the recents-removal logger: the phrasebook sync is the service asked for.
        Intent sync = shadowOf(app()).getNextStartedService();
        // Skips other started services; if none is PhrasesService, sync ends null and the assert
        // fails.
        while (sync != null && !PhrasesService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(app()).getNextStartedService();
        }
        assertNotNull(sync);
        // Built with the very intent the start sent, so the service sees its extras.
        ServiceController<PhrasesService> service = Robolectric.buildService(PhrasesService.class, sync).create();
        service.startCommand(0, 1);
        // The service stopping itself marks the phrases as stored.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static PhrasesActivity openCategory(String name) {
        return openCategory(openPhrasebook(), name);
    }

    private static PhrasesActivity openCategory(Activity phrasebook, String name) {
        row(phrasebook, name).performClick();
        PhrasesActivity phrases = (PhrasesActivity) TranslateTab.start(shadowOf(phrasebook).getNextStartedActivity());
        waitUntil(() -> !texts(phrases, R.id.tv_text).isEmpty());
        return phrases;
    }

    /** Taps the phrase's row, which opens its translation and buttons. */
    private static View openRow(Activity phrases, String text) {
        View row = row(phrases, text);
        row.performClick();
        // Looked up again after the tap, as the list may have rebound the row to another view.
        waitUntil(() -> row(phrases, text).findViewById(R.id.ib_copy).getVisibility() == View.VISIBLE);
        return row(phrases, text);
    }

    private static void chooseTargetLanguage(PhrasesActivity phrases, String name) {
        RecyclerView list = phrases.findViewById(R.id.rv_items);
        ((SelectLanguagesWidget) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getRightLanguageView().performClick();
        Intent request = shadowOf(phrases).getNextStartedActivityForResult().intent;
        assertNotNull(request);
        LangListActivity languages = Robolectric.buildActivity(LangListActivity.class, request).setup().get();
        waitUntil(() -> findText(languages, R.id.tv_title, name) != null);
        findText(languages, R.id.tv_title, name).performClick();
        waitUntil(languages::isFinishing);
        // The chosen language goes back to the phrasebook as the picker's result.
        shadowOf(phrases).receiveResult(request, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
    }

    /** The texts of the views with the id in the screen's list rows, top down. */
    private static List<String> texts(Activity screen, int id) {
        // Runs pending main-thread work so the list shows its latest data.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.rv_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without the view, such as the language selector's, are skipped.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View row(Activity screen, String text) {
        View row = findText(screen, R.id.tv_text, text);
        assertNotNull("No row " + text, row);
        return row;
    }

    private static View findText(Activity screen, int id, String text) {
        RecyclerView list = screen.findViewById(R.id.rv_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Text matching ignores case.
            if (view != null && view.getText().toString().equalsIgnoreCase(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean findCached(long length) {
        for (java.io.File file : app().getCacheDir().listFiles()) {
            // Matches a cached file by its length only.
            if (file.length() == length) {
                return true;
            }
        }
        return false;
    }
}
