/*
 * Robolectric tests that drive the translate tab end to end through the TranslateTab helper: they
 * open the hub, type, speak or click, then check the shown result, the history table, started
 * intents, dialogs and written files. One BACKEND rule serves every test in the class, and the
 * static paid flag is reset after each test. Results that arrive asynchronously are awaited with
 * waitFor instead of being read at once.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import billing.purchase.impl.PurchaseServiceImpl;

import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaningWrapper;
import com.fenmetor.joshuaandroid.mvp.view.activity.FullScreenActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.MeaningRecyclerAdapter;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/**
 * The translate tab's jobs, each through the hub as the program joins it (MainActivity, its
 * TranslateFragment and TranslatePresenter) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateFragmentTest {
    /**
     * A class rule, so it applies once around all tests of the class rather than around each test.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    /**
     * The paid flag is static. Without this reset, a test that sets it would make every later test
     * in the same run a paying user, and the tests that expect the purchase screen would fail.
     */
    @After
    public void unpay() {
        PurchaseServiceImpl.setPaidForTests(false);
    }

    /**
     * The default pair is English (GB) to German, and the history row records the codes en_GB and
     * de_DE, not display names. The row may appear only after the result shows, so the test waits
     * for it.
     */
    @Test
    public void typedTextIsTranslatedShownAndSavedInHistory() {
        TranslateTab tab = TranslateTab.open();

        tab.translate("hello world");

        assertEquals("hallo welt", tab.result());
        tab.waitFor(() -> TranslateTab.historyOf("hallo welt") != null);
        HistoryItem saved = TranslateTab.historyOf("hallo welt");
        assertEquals("hello world", saved.text());
        assertEquals("en_GB", saved.langCodeFrom());
        assertEquals("de_DE", saved.langCodeTo());
    }

    /**
     * Copy puts the text into the primary clip. Share starts a chooser whose EXTRA_INTENT is the
     * ACTION_SEND that carries the text, so the test unwraps it before checking.
     */
    @Test
    public void theTranslationIsCopiedAndShared() {
        TranslateTab tab = TranslateTab.open();
        tab.translate("good morning");

        tab.click(R.id.ib_copy_translate);
        tab.click(R.id.ib_share);

        ClipboardManager clipboard = (ClipboardManager) TranslateTab.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gut morgen", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("gut morgen", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The first translation runs from English. Picking the detect item in the list opened with
     * true translates again, and the source label then shows the language the server found.
     * History stores that language's code, es_ES, not the detect item's name.
     */
    @Test
    public void detectLanguagePickedInTheListLetsTheServerFindTheSource() {
        TranslateTab tab = TranslateTab.open();
        tab.translate("hola mundo");

        LangListActivity list = tab.openLanguageList(true);
        tab.choose(list, TranslateTab.app().getString(R.string.detect_language));

        tab.waitFor(() -> tab.result().equals("hallo welt"));
        tab.waitFor(() -> tab.sourceLanguage().equals("Spanish"));
        tab.waitFor(() -> TranslateTab.historyOf("hallo welt") != null);
        assertEquals("es_ES", TranslateTab.historyOf("hallo welt").langCodeFrom());
    }

    /**
     * After the swap German is the source, and the old result moves into the input and is
     * translated back to the original sentence. The waits allow for the labels changing before the
     * texts do.
     */
    @Test
    public void swapExchangesTheLanguagesAndTranslatesTheResultBack() {
        TranslateTab tab = TranslateTab.open();
        tab.translate("the dog is good");

        tab.click(R.id.ib_swap);

        tab.waitFor(() -> tab.sourceLanguage().equals("German"));
        assertEquals("English", tab.targetLanguage());
        // The labels change first; the result moves into the input as the swap goes on.
        tab.waitFor(() -> tab.input().getText().toString().equals("der hund ist gut"));
        tab.waitFor(() -> tab.result().equals("the dog is good"));
    }

    /**
     * A one-word text also brings dictionary meanings: item 0 is the part-of-speech divider and
     * item 1 a meaning with its example sentence. Robolectric only records the full-screen intent,
     * so TranslateTab.start launches it to check the text it shows.
     */
    @Test
    public void aSingleWordShowsItsDictionaryMeaningsAndGoesFullScreen() {
        TranslateTab tab = TranslateTab.open();

        tab.translate("cat");

        assertEquals("katze", tab.result());
        RecyclerView meanings = tab.view(R.id.rv_meanings);
        assertEquals(View.VISIBLE, meanings.getVisibility());
        List<LexicalMeaningWrapper> items = ((MeaningRecyclerAdapter) meanings.getAdapter()).getItems();
        assertEquals(TranslateTab.app().getString(R.string.noun), items.get(0).dividerName());
        assertEquals("a small animal kept at home", items.get(1).meaning());
        assertEquals(Arrays.asList("the cat is good"), items.get(1).source());

        tab.click(R.id.ib_fullscreen);

        Intent fullScreen = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), fullScreen.getComponent().getClassName());
        Activity screen = TranslateTab.start(fullScreen);
        assertEquals("katze", ((TextView) screen.findViewById(R.id.input_text_view)).getText().toString());
    }

    /**
     * Two offered languages match the default pair. The test waits for the voice button to be
     * enabled, then delivers the recognizer's answer to the hub with receiveResult. The request
     * names the source language as en-GB.
     */
    @Test
    public void voiceInputIsRecognizedAndTranslated() {
        offerSpeechRecognizer("en-GB", "de-DE");
        TranslateTab tab = TranslateTab.open();
        tab.waitFor(() -> tab.view(R.id.ib_voice_input).isEnabled());

        tab.click(R.id.ib_voice_input);

        Intent recognize = shadowOf(tab.hub).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals("en-GB", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("hello world"));
        shadowOf(tab.hub).receiveResult(recognize, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        tab.waitFor(() -> tab.result().equals("hallo welt"));
        assertEquals("hello world", tab.input().getText().toString());
    }

    /**
     * The info provider records every source handed to MediaPlayer and gives each one 300 ms. The
     * engine's init is reported as successful by hand, and the music volume is set above zero
     * before the tab opens.
     */
    @Test
    public void theResultIsSpokenWithTheBackendsVoice() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        AudioManager audio = (AudioManager) TranslateTab.app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        TranslateTab tab = TranslateTab.open();
        tab.translate("hello world");
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        SpeakImageButton speak = tab.view(R.id.ib_speak_translate);
        tab.waitFor(speak::isEnabled);

        tab.click(R.id.ib_speak_translate);

        assertTrue(speak.isInProgress());
        // Once the player has a source, that file must hold the spoken "hallo welt": 10 characters
        // give 44 + 8000 = 8044 bytes.
        tab.waitFor(() -> !played.isEmpty());
        // The stand-in's voice: a 44-byte WAV header and 800 bytes per character of the text.
        assertEquals(44 + 800 * "hallo welt".length(), playedFile(played.get(0)).length());
        // Each check moves the main looper 100 ms forward, so the 300 ms clip ends after about
        // three rounds and the button leaves its progress state.
        tab.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !speak.isInProgress();
        });
        // No error may be shown after playback.
        assertNull(tab.errorMessage());
    }

    /**
     * A free user who taps the file button is sent to the purchase screen instead of a file
     * picker.
     */
    @Test
    public void documentTranslationNeedsPro() {
        TranslateTab tab = TranslateTab.open();

        tab.click(R.id.ib_file);

        tab.waitFor(() -> PurchaseActivity.class.equals(tab.nextStartedScreen()));
    }

    /**
     * With the paid flag on, the flow is: pick a document, then choose where to save it, then
     * translate. The save request's title is the picked name with the target code before the
     * extension, so notes.txt becomes notes-de_DE.txt. The saved bytes keep both lines, each one
     * translated, and the final dialog names the saved document by its display name.
     */
    @Test
    public void aPaidDocumentIsTranslatedOverTheSocketAndSaved() throws Exception {
        PurchaseServiceImpl.setPaidForTests(true);
        File document = new File(TranslateTab.app().getCacheDir(), "notes.txt");
        Files.write(document.toPath(), "hello world\ni read a book".getBytes(StandardCharsets.UTF_8));
        // The document provider's file the user saves to.
        Uri saved = Uri.parse("content://com.example.documents/document/saved.txt");
        ByteArrayOutputStream savedBytes = new ByteArrayOutputStream();
        // Writes through the content resolver to this uri land in savedBytes, so the test can read
        // exactly what the app saved.
        shadowOf(TranslateTab.app().getContentResolver()).registerOutputStream(saved, savedBytes);
        TranslateTab tab = TranslateTab.open();

        tab.click(R.id.ib_file);
        // The picker is started asynchronously after the click, so the test waits for the request
        // to appear.
        tab.waitFor(() -> shadowOf(tab.hub).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(tab.hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(tab.hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));

        tab.waitFor(() -> shadowOf(tab.hub).peekNextStartedActivityForResult() != null);
        Intent create = shadowOf(tab.hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("notes-de_DE.txt", create.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(tab.hub).receiveResult(create, Activity.RESULT_OK, new Intent().setData(saved));

        tab.waitFor(() -> TranslateTab.app().getString(R.string._loc_file_downloaded, "saved.txt").equals(TranslateTab.dialogMessage()));
        assertEquals("hallo welt\nich lesen ein buch", savedBytes.toString("UTF-8"));
    }

    /**
     * 1001 characters is one over the free limit of 1000 that the dialog states. Nothing is
     * translated, and the dialog's positive button leads to the purchase screen.
     */
    @Test
    public void aTextOverTheFreeLimitOffersPro() {
        TranslateTab tab = TranslateTab.open();
        tab.type(repeat('a', 1001));

        tab.translateButton().performClick();

        tab.waitFor(() -> TranslateTab.app().getString(R.string.error_char_limit_subscribe, 1000).equals(TranslateTab.dialogMessage()));
        assertEquals("", tab.result());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tab.waitFor(() -> PurchaseActivity.class.equals(tab.nextStartedScreen()));
    }

    /**
     * Typing and then clearing leaves the input empty. The translate button turns disabled, and
     * the keyboard's Done action is ignored too.
     */
    @Test
    public void anEmptyInputIsNotTranslated() {
        TranslateTab tab = TranslateTab.open();
        tab.type("hello");
        tab.type("");

        assertFalse(tab.translateButton().isEnabled());
        tab.input().onEditorAction(EditorInfo.IME_ACTION_DONE);

        // A translation would show its progress at once and end in the history.
        assertEquals(View.GONE, tab.view(R.id.fl_bottom_pb).getVisibility());
        // Unlike the checks that wait for something to arrive, this one is about nothing arriving:
        // no history row and no result.
        tab.keeps(() -> TranslateTab.history().isEmpty() && tab.result().isEmpty());
    }

    /**
     * The network goes away only after the tab has opened, so only the translation meets it. A
     * free user is then sent to the purchase screen and the result stays empty.
     */
    @Test
    public void withoutNetworkAFreeUserIsOfferedPro() {
        TranslateTab tab = TranslateTab.open();
        TranslateTab.setOnline(false);

        tab.type("hello world");
        tab.translateButton().performClick();

        tab.waitFor(() -> PurchaseActivity.class.equals(tab.nextStartedScreen()));
        assertEquals("", tab.result());
    }

    /**
     * A clip that holds only a content uri has no text, so paste leaves the input empty instead of
     * showing the uri.
     */
    @Test
    public void pastingAClipWithoutTextLeavesTheInputEmpty() {
        TranslateTab tab = TranslateTab.open();
        ClipboardManager clipboard = (ClipboardManager) TranslateTab.app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/1")));

        tab.click(R.id.ib_paste);

        assertEquals("", tab.input().getText().toString());
    }

    /**
     * The first tap requests CAMERA and shows no dialog of the app's own. After a denial while the
     * system would still ask again, the explanation appears as shown text in the hub's window, not
     * as a dialog.
     */
    @Test
    public void theCameraFirstAsksForItsPermissionAndAfterADenialExplainsWhy() {
        PurchaseServiceImpl.setPaidForTests(true);
        TranslateTab tab = TranslateTab.open();

        tab.click(R.id.ib_photo_input);

        ShadowActivity.PermissionsRequest request = shadowOf(tab.hub).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertNull(TranslateTab.dialogMessage());
        // Denied once: the system would still ask again.
        shadowOf(tab.hub.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        tab.hub.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the work that the permission result posted, before the checks read the window.
        tab.idle();

        assertNull(TranslateTab.dialogMessage());
        assertTrue(shows(tab.hub.getWindow().getDecorView(), TranslateTab.app().getString(R.string.permission_camera_rationale)));
    }

    /**
     * After French is chosen, reopening the same list shows a recent section that holds French
     * alone: the header, French, then the all-languages header. Each row is read as the joined
     * text of its visible text views.
     */
    @Test
    public void aChosenLanguageIsListedAsRecentlyUsed() {
        TranslateTab tab = TranslateTab.open();
        tab.choose(tab.openLanguageList(false), "French");

        LangListActivity list = tab.openLanguageList(false);

        List<String> rows = new ArrayList<>();
        RecyclerView items = list.findViewById(R.id.rv_items);
        for (int i = 0; i < 3; i++) {
            rows.add(texts(items.getChildAt(i)));
        }
        assertEquals(Arrays.asList(TranslateTab.app().getString(R.string.recently_used_languages), "French",
                TranslateTab.app().getString(R.string.all_languages)), rows);
    }

    /** Whether a shown view under the root has the text. */
    private static boolean shows(View root, String text) {
        // Searches depth-first. A TextView counts only if it is shown, meaning it and all its
        // ancestors are visible, and its text matches exactly; groups search their children in
        // order.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the row's shown text views, joined. */
    private static String texts(View row) {
        // Hidden text views and views that are neither text nor group give "". The parts join with
        // no separator, so a row with the visible title "French" and a hidden subtitle reads
        // "French".
        if (row instanceof TextView) {
            return row.isShown() ? ((TextView) row).getText().toString() : "";
        }
        StringBuilder joined = new StringBuilder();
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                joined.append(texts(((ViewGroup) row).getChildAt(i)));
            }
        }
        return joined.toString();
    }

    /** The app's file the player was given. */
    private static File playedFile(DataSource played) {
        // Builds a DataSource from each cache file's path and compares it with the recorded one.
        // When no file matches, the test fails with an AssertionError.
        for (File file : TranslateTab.app().getCacheDir().listFiles()) {
            if (DataSource.toDataSource(TranslateTab.app(), Uri.parse(file.getAbsolutePath())).equals(played)) {
                return file;
            }
        }
        throw new AssertionError("The player got no file of the app's");
    }

    private static void offerSpeechRecognizer(String... languages) {
        // An activity registered only in the package manager, with a default-category filter for
        // ACTION_RECOGNIZE_SPEECH, so the app finds a recognizer to start.
        ComponentName recognizer = new ComponentName("com.example.recognizer", "com.example.recognizer.Recognize");
        ShadowPackageManager packages = shadowOf(TranslateTab.app().getPackageManager());
        packages.addActivityIfNotPresent(recognizer);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(recognizer, filter);
        // Answers the language-details broadcast by setting result extras, which the broadcast's
        // sender reads as the list of supported languages.
        TranslateTab.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle details = new Bundle();
                details.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList(languages)));
                setResultExtras(details);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
    }

    /**
     * repeat('a', 3) gives "aaa"; the tests use it to build an input over the character limit.
     */
    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
