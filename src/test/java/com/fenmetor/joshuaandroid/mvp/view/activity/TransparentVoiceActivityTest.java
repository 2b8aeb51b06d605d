package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.xmlpull.v1.XmlPullParser;

/**
 * The voice quick-launch, started from the launcher's shortcut: what it hears opens the hub's
 * translate tab with the text translated; nothing heard closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransparentVoiceActivityTest {
    /**
     * One backend for the class, started once before the first test and shared by both.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void recognisedSpeechOpensTheTranslateTabWithTheText() throws Exception {
        Activity voice = startFromShortcut();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recogniser must be asked for British English. A change to the quick-launch's
        // language extra fails here, before any speech is played.
        assertEquals("en-GB", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // The results hold a single candidate, built by heard().
        recognizer.triggerOnResults(heard("hello world"));

        // The quick-launch shows no result itself. It hands what it heard to the hub.
        Intent hub = shadowOf(voice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        // Cleared before the hub is started, so the hub opens with the translate-screen guide flag
        // already off.
        new FirstLaunchRepository(PreferenceManager.getDefaultSharedPreferences(TranslateTab.app()))
                .setNeedMainTranslateScreenGuideShow(false);
        MainActivity main = (MainActivity) TranslateTab.start(hub);
        // The translation arrives later, so this waits until the result field is non-empty instead
        // of reading it at once.
        TranslateTab.waitUntil(() -> ((EditText) main.findViewById(R.id.tv_translate)).length() > 0);
        assertEquals("hello world", ((EditText) main.findViewById(R.id.et_text)).getText().toString());
        assertEquals("hallo welt", ((EditText) main.findViewById(R.id.tv_translate)).getText().toString());
    }

    @Test
    public void nothingHeardClosesIt() throws Exception {
        Activity voice = startFromShortcut();

        // ERROR_NO_MATCH is the recogniser's "nothing heard" outcome, which must finish the
        // screen.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);

        assertTrue(voice.isFinishing());
    }

    /** Starts the quick-launch as the launcher's voice shortcut (the launcher's meta-data) names it. */
    private static Activity startFromShortcut() throws Exception {
        // Online, with the microphone granted and one service answering
        // RecognitionService.SERVICE_INTERFACE. With no such service, Android reports speech
        // recognition as unavailable.
        TranslateTab.setOnline(true);
        shadowOf(TranslateTab.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName service = new ComponentName("com.example.recognizer", "com.example.recognizer.Service");
        shadowOf(TranslateTab.app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(TranslateTab.app().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // If shortcuts.xml has several <intent> tags, the last one wins. If it has none, this
        // stays null.
        Intent shortcut = null;
        XmlResourceParser xml = TranslateTab.app().getResources().getXml(R.xml.shortcuts);
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                // Attributes are read in the android namespace, where the shortcuts file declares
                // them.
                shortcut = new Intent(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "action"))
                        .setClassName(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "targetPackage"),
                                xml.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass"));
            }
        }
        Activity voice = TranslateTab.start(shortcut);
        // Waits for both the recogniser and its last listening intent. The recogniser exists
        // before startListening is called, and only that call records the intent.
        TranslateTab.waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
                && shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null);
        return voice;
    }

    private static Bundle heard(String words) {
        Bundle results = new Bundle();
        // putStringArrayList takes an ArrayList, so the single-element list is copied into one.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        return results;
    }
}
