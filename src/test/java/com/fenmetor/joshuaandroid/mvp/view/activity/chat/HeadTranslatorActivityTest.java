package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PocketTranslatorRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import butterknife.internal.Debouncing;

/**
 * The headphone translator (nothing in the app opens it): the phone's side is heard on the record
 * button, the headset's side on the headset's voice command; each is translated for the other.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadTranslatorActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void thePhonesAndTheHeadsetsSidesAreTranslatedForEachOther() {
        // Passing true switches Bluetooth on. Only the test below uses false.
        ActivityController<HeadTranslatorActivity> controller = open(true);
        HeadTranslatorActivity screen = controller.get();

        // Clears the click debouncing so the tap is not dropped as a repeat of an earlier click.
        Debouncing.allowClicks();
        screen.findViewById(R.id.record_image_button).performClick();
        // The record button is the phone's side, so the recogniser must be listening in en-GB. The
        // hear method asserts this.
        hear("en-GB", "hello world");
        TranslateTab.waitUntil(() -> messages(screen).getItemCount() == 1);
        // The voice-command intent stands for the headset's side. The recogniser then listens in
        // de-DE.
        controller.newIntent(new Intent(Intent.ACTION_VOICE_COMMAND));
        hear("de-DE", "gut morgen");
        TranslateTab.waitUntil(() -> messages(screen).getItemCount() == 2);

        // The newest message sits at position 0, so the phone's earlier message is at position 1.
        SimpleMessageItem phone = messages(screen).getItem(1);
        assertEquals("hallo welt", phone.translation());
        // Phone messages are on the left and headset messages are on the right.
        assertEquals(true, phone.isLeft());
        SimpleMessageItem headset = messages(screen).getItem(0);
        assertEquals("good morning", headset.translation());
        assertEquals(false, headset.isLeft());
        // Once messages are shown, the how-to-use hint is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_how_to_use_hint).getVisibility());
    }

    @Test
    public void withBluetoothOffTheHeadsetsSideAsksToSwitchItOn() {
        ActivityController<HeadTranslatorActivity> controller = open(false);

        // With Bluetooth off, the headset's side shows the error_headset dialog instead of
        // listening.
        controller.newIntent(new Intent(Intent.ACTION_VOICE_COMMAND));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.error_headset), TranslateTab.dialogMessage());
        // The positive button asks the system to switch Bluetooth on. The request may start after
        // the click, so the check below waits for it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TranslateTab.waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }

    /** The screen with the microphone allowed and Bluetooth on or off, once it shows its languages. */
    private static ActivityController<HeadTranslatorActivity> open(boolean bluetoothOn) {
        // The screen is set online so recognised words reach the backend for translation.
        TranslateTab.setOnline(true);
        shadowOf(TranslateTab.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // SpeechRecognizer only finds a recogniser if the package manager knows a service that has
        // the RecognitionService interface filter.
        ComponentName service = new ComponentName("com.example.recognizer", "com.example.recognizer.Service");
        shadowOf(TranslateTab.app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(TranslateTab.app().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        BluetoothAdapter bluetooth = ((BluetoothManager) TranslateTab.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bluetooth).setEnabled(bluetoothOn);
        ActivityController<HeadTranslatorActivity> controller = Robolectric.buildActivity(HeadTranslatorActivity.class).setup();
        HeadTranslatorActivity screen = controller.get();
        // A non-empty right-hand language button means the screen has loaded its languages.
        TranslateTab.waitUntil(() -> screen.<android.widget.TextView>findViewById(R.id.btn_right).length() > 0);
        return controller;
    }

    private static void hear(String language, String words) {
        // This uses the recogniser created last, which is the one the latest tap or voice command
        // started. It checks that the recogniser is listening in the expected language, then
        // delivers the words as the only result.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(language, recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        recognizer.triggerOnResults(results);
    }

    private static PocketTranslatorRecyclerAdapter messages(HeadTranslatorActivity screen) {
        return (PocketTranslatorRecyclerAdapter) ((RecyclerView) screen.findViewById(R.id.rv_messages)).getAdapter();
    }
}
