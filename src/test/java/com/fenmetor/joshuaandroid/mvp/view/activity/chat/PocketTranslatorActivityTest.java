package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PocketTranslatorRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import billing.purchase.impl.PurchaseServiceImpl;
import butterknife.internal.Debouncing;

/**
 * The pocket translator from the start: hub, conversation tab, pocket translator; each side's
 * recognised words come back translated by the backend into the other side's language and spoken.
 */
@RunWith(RobolectricTestRunner.class)
public class PocketTranslatorActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @After
    public void unpay() {
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void eachSidesWordsAreTranslatedForTheOtherAndSpoken() {
        Activity pocket = openPocketTranslator();
        // The shadow never calls onInit by itself. Reporting SUCCESS here hands the screen a ready
        // speech engine, so translations can be spoken.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        say(pocket, R.id.from_language_button, "hello world");
        // Each wait keeps the second side from being tapped before the first side's translation is
        // back.
        TranslateTab.waitUntil(() -> messages(pocket).getItemCount() == 1);
        say(pocket, R.id.to_language_button, "gut morgen");
        TranslateTab.waitUntil(() -> messages(pocket).getItemCount() == 2);

        // The newest message is at position 0, so the first side's message is at position 1.
        SimpleMessageItem first = messages(pocket).getItem(1);
        assertEquals("hallo welt", first.translation());
        assertEquals(true, first.isLeft());
        SimpleMessageItem second = messages(pocket).getItem(0);
        assertEquals("good morning", second.translation());
        assertEquals(false, second.isLeft());
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the test
        // waits for both rows before reading them.
        TranslateTab.waitUntil(() -> ((RecyclerView) pocket.findViewById(R.id.rv_messages)).getChildCount() == 2);
        assertEquals("hello world / hallo welt", shown(pocket, 1));
        assertEquals("gut morgen / good morning", shown(pocket, 0));
        // Only the translations are spoken, in the order they arrived.
        assertEquals(Arrays.asList("hallo welt", "good morning"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    @Test
    public void offlineThePhraseIsNotSentAndTheErrorShows() {
        Activity pocket = openPocketTranslator();
        // The connection drops only after opening, so the screen has already loaded its languages
        // online.
        TranslateTab.setOnline(false);

        say(pocket, R.id.from_language_button, "hello world");

        assertEquals(pocket.getString(R.string.error_internet),
                ((TextView) pocket.findViewById(R.id.tv_error)).getText().toString());
        // Offline, nothing is added to the conversation.
        assertEquals(0, messages(pocket).getItemCount());
    }

    /** Hub, conversation tab, pocket translator (Pro), once it shows its languages. */
    private static Activity openPocketTranslator() {
        // The pocket translator is Pro, so the test runs as paid. unpay resets this afterwards.
        PurchaseServiceImpl.setPaidForTests(true);
        TranslateTab.setOnline(true);
        shadowOf(TranslateTab.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        offerRecognitionService();
        // Text-to-speech must report both sides' languages as available.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de", "DE"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB"));
        Activity hub = StartInHost.launch();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_conversation);
        // The conversation tab's content shows up only after the tab switch has run.
        TranslateTab.waitUntil(() -> hub.findViewById(R.id.pocket_translator_widget) != null);
        Debouncing.allowClicks();
        hub.findViewById(R.id.pocket_translator_widget).performClick();
        // Robolectric only records the started intent, so the pocket translator is started by
        // hand.
        Activity pocket = TranslateTab.start(shadowOf(hub).getNextStartedActivity());
        TranslateTab.waitUntil(() -> ((TextView) pocket.findViewById(R.id.btn_right)).length() > 0);
        return pocket;
    }

    /** Taps the side's button and lets the recogniser hear the words in that side's language. */
    private static void say(Activity pocket, int button, String words) {
        Debouncing.allowClicks();
        pocket.findViewById(button).performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        String language = recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
        // The from button is en-GB and the to button is de-DE. A tap on the wrong side fails here.
        assertEquals(button == R.id.from_language_button ? "en-GB" : "de-DE", language);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        recognizer.triggerOnResults(results);
    }

    private static PocketTranslatorRecyclerAdapter messages(Activity pocket) {
        return (PocketTranslatorRecyclerAdapter) ((RecyclerView) pocket.findViewById(R.id.rv_messages)).getAdapter();
    }

    /** The original and the translation as the conversation's row at the position shows them. */
    private static String shown(Activity pocket, int position) {
        // The holder is null unless the row is laid out, so callers must wait for the row first.
        View row = ((RecyclerView) pocket.findViewById(R.id.rv_messages)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_message)).getText() + " / "
                + ((TextView) row.findViewById(R.id.message_description_text_view)).getText();
    }

    /** A speech recognition service on the device, as SpeechRecognizer looks for one. */
    private static void offerRecognitionService() {
        // The recogniser is found only if this component is registered with the RecognitionService
        // interface filter.
        ComponentName service = new ComponentName("com.example.recognizer", "com.example.recognizer.Service");
        shadowOf(TranslateTab.app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(TranslateTab.app().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }
}
