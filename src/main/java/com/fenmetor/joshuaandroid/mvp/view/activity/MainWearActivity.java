/*
 * Main translator screen with two buttons showing the current from and to languages, a swap button
 * that exchanges them, and a speak button that starts voice input. Speaking needs a network
 * connection and the RECORD_AUDIO permission. Once both are available, the system recognizer is
 * launched in the left language, its first result is handed to TranslateWearActivity, and the
 * text-to-speech manager is set to the right language. The side buttons open LangListWearActivity,
 * and onResume refreshes the labels so a pick made there shows on return. On creation the screen
 * also broadcasts a query for the recognizer's supported languages, and the checker for that query
 * is destroyed in onStop.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.wear.core.common.AppLogger;
import app.wear.core.common.data.DataRepository;
import app.wear.core.common.data.NetworkUtils;
import app.wear.core.common.tts.TextToSpeechManager;
import app.wear.core.ui.view.activity.base.BaseCapabilityActivity;
import app.wear.core.util.data.voice.IGoogleVoiceRecognitionCache;
import app.wear.core.util.helper.PermissionUtils;
import app.wear.core.util.helper.SpeechHelper;
import app.wear.core.util.helper.lang.LanguageNames;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.piwik.ErrorType;
import com.fenmetor.joshuaandroid.shared.SharedLanguage;

import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MainWearActivity extends BaseCapabilityActivity {

    private final static String TAG = MainWearActivity.class.getSimpleName();
    /**
     * These request codes let onRequestPermissionsResult and onActivityResult recognize this
     * screen's own requests. Other permission results are passed on to super.
     */
    private static final int REQUEST_PERMISSION_CODE_RECORD_AUDIO = 21;
    private static final int SPEECH_REQUEST_CODE = 121;

    @Inject
    public DataRepository mDataRepository;

    @Inject
    public TextToSpeechManager mTextToSpeechManager;

    @Inject
    public IGoogleVoiceRecognitionCache mIGoogleVoiceRecognitionCache;

    private Button mLeftLangButton, mRightLangButton;
    private TextView mErrorTextView;

    /**
     * Created in onCreate, then destroyed and cleared in onStop. It receives the ordered broadcast
     * and holds the subject its result is published on.
     */
    private SpeechHelper.LanguageDetailsChecker mLanguageDetailsChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_wear);
        initView();
        requestSupportedSpeechToTextLangs();
    }

    private void initView() {
        mLeftLangButton = findViewById(R.id.btn_left_lang);
        mLeftLangButton.setOnClickListener(this::onChangeLeftLangClick);
        mRightLangButton = findViewById(R.id.btn_right_lang);
        mRightLangButton.setOnClickListener(this::onChangeRightLangClick);
        setLanguages();

        mErrorTextView = findViewById(R.id.tv_error);

        // An offline tap shows the internet error instead of asking for permission, so the
        // recognizer only starts after a connection check at tap time.
        findViewById(R.id.ib_speak).setOnClickListener(view ->
        {
            if (NetworkUtils.isOnline(this)) {
                hideError();
                trackClickEvent("START", "SPEAK_WITH_LANG_WITH_CODE: " + mDataRepository.getLeftLang().code());
                checkAudioPermission();
            } else {
                showError(getString(R.string.error_internet));
            }
        });
        findViewById(R.id.ib_swap).setOnClickListener(view -> {
            // The tracked label records the pair before the swap; for example en-de is tracked
            // when the swap turns it into de-en.
            trackClickEvent("START", "SWAP_LANGUAGES_FROM_STATE: " + mDataRepository.getLeftLang().code() + "-" + mDataRepository.getRightLang().code());
            swapLanguages();
        });

    }

    private void onChangeLeftLangClick(View v) {
        trackClickEvent("START", "CHANGE_TRANSLATE_LANG: left");
        // true marks the left side, so the chosen language is stored as the from language.
        LangListWearActivity.show(this, true);
    }

    private void onChangeRightLangClick(View v) {

        trackClickEvent("START", "CHANGE_TRANSLATE_LANG: right");
        LangListWearActivity.show(this, false);
    }

    private void onSpeakClick(View v) {

        if (NetworkUtils.isOnline(this)) {
            hideError();
            trackClickEvent("START", "SPEAK_WITH_LANG_WITH_CODE: " + mDataRepository.getLeftLang().code());
            checkAudioPermission();
        } else {
            showError(getString(R.string.error_internet));
        }
    }

    private void onSwapClick(View v) {
        trackClickEvent("START", "SWAP_LANGUAGES_FROM_STATE: " + mDataRepository.getLeftLang().code() + "-" + mDataRepository.getRightLang().code());
        swapLanguages();
    }

    private void hideError() {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    public void checkAudioPermission() {
        // With the permission already granted, the recognizer opens at once. Otherwise a request
        // is made and onRequestPermissionsResult continues the flow.
        int hasAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (hasAudioPermission != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermissionRationale();
        } else {
            openSpeechRecognizer();
        }
    }

    private void openSpeechRecognizer() {

        // The text-to-speech language is set to the right language before recognition starts, so
        // spoken output uses the target language.
        mTextToSpeechManager.setLanguage(mDataRepository.getRightLang().code());

        hideError();

        String langCode = mDataRepository.getLeftLang().code();

        // Recognition uses the left language code, and the result comes back to onActivityResult
        // under SPEECH_REQUEST_CODE.
        Intent intent = SpeechHelper.getRecognitionIntent(this, langCode, true);
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    private void requestAudioPermissionRationale() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
        if (shouldProvideRationale) {
            requestAudioPermission();
        } else {
            requestAudioPermission();
        }
    }

    private void requestAudioPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_PERMISSION_CODE_RECORD_AUDIO);
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE_RECORD_AUDIO) {
            AppLogger.e(MainWearActivity.class.getSimpleName(), "REQUEST_PERMISSION_CODE_RECORD_AUDIO.");

            // The recognizer opens only when PermissionUtils reports the grant. A denial is only
            // tracked and logged, and the user stays on this screen.
            final boolean granted = PermissionUtils.arePermissionsGranted(grantResults);
            if (granted) {
                trackPermissionEvent("GRANTED", Arrays.toString(permissions));
                openSpeechRecognizer();
            } else {
                trackPermissionEvent("DENIED", Arrays.toString(permissions));
                AppLogger.e(MainWearActivity.class.getSimpleName(), "receive permission were NOT granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideError();
        // Only a successful speech result is translated. Any other request or result code,
        // including a cancelled recognizer, shuts the text-to-speech manager down.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> spokenList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recognizer lists its candidates best first, so index 0 is the top match.
            String spokenText = spokenList.get(0);
            AppLogger.e(MainWearActivity.class.getSimpleName(), "onActivityResult spokenText = " + spokenText);
            translate(spokenText);
        } else {
            mTextToSpeechManager.shutdown();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void translate(String spokenText) {
        hideError();
        mTextToSpeechManager.setLanguage(mDataRepository.getRightLang().code());
        TranslateWearActivity.show(this, spokenText);
    }

    private void showError(String message) {
        if (mErrorTextView != null) {
            mErrorTextView.setText(message);
            mErrorTextView.setVisibility(View.VISIBLE);
            // Every displayed error is also reported to analytics as an EXCEPTION under this
            // screen's name. Nothing is shown or tracked when the view is missing.
            trackError(getAnalyticScreenName(), new Throwable(message), ErrorType.EXCEPTION);
        }
    }

    private void requestSupportedSpeechToTextLangs() {
        // asks the speech recognizer which languages it supports
        mLanguageDetailsChecker = new SpeechHelper.LanguageDetailsChecker(PublishSubject.create(),
                mIGoogleVoiceRecognitionCache);

        // Ordered broadcast with mLanguageDetailsChecker as the final result receiver. It starts
        // with result code RESULT_OK and passes no initial data or extras.
        sendOrderedBroadcast(
                SpeechHelper.getLanguageDetailsIntent(), null, mLanguageDetailsChecker, null,
                Activity.RESULT_OK, null, null);

        // firstOrError takes only the first published list, so later emissions are ignored. The
        // supported languages are only logged here.
        addSubscription(mLanguageDetailsChecker.getPublishSubject().firstOrError()
                .subscribe(
                        supportedLangs -> AppLogger.d(TAG, "requestSupportedSpeechToTextLangs() success: " + supportedLangs),
                        throwable -> AppLogger.e(TAG, "requestSupportedSpeechToTextLangs() ERROR", throwable)
                ));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels after returning from LangListWearActivity, where the pick was
        // written to the repository.
        setLanguages();
    }

    private void setLanguages() {

        if (mLeftLangButton != null && mRightLangButton != null) {

            SharedLanguage leftLang = mDataRepository.getLeftLang();
            // The labels show localized names for the stored codes and stay unchanged while no
            // left language is stored. The pair is tracked as left-right, for example en-fr.
            if (leftLang != null) {
                String fromLang = LanguageNames.getLangLocalizedName(this, mDataRepository.getLeftLang().code());
                mLeftLangButton.setText(fromLang);

                String toLang = LanguageNames.getLangLocalizedName(this, mDataRepository.getRightLang().code());
                mRightLangButton.setText(toLang);
                trackEvent(getAnalyticScreenName(), "SUCCESS", "CURRENT_LANG_PAIR: " + mDataRepository.getLeftLang().code() + "-" + mDataRepository.getRightLang().code());
            }
        }
    }

    public static void show(final Context from) {
        if (from != null) {
            from.startActivity(new Intent(from, MainWearActivity.class));
        }
    }

    private void swapLanguages() {

        SharedLanguage fromLang = mDataRepository.getLeftLang();
        SharedLanguage toLang = mDataRepository.getRightLang();
        // The swap goes through the repository setters, and setLanguages then rereads both values
        // to update the buttons. If either side is missing, nothing changes.
        if (toLang != null && fromLang != null) {

            mDataRepository.setFromLang(toLang);
            mDataRepository.setToLang(fromLang);
            setLanguages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onActivityResult may already have shut this manager down after a cancelled or failed
        // recognition.
        mTextToSpeechManager.shutdown();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The null check lets onStop run more than once. The checker is only created in onCreate,
        // so a restarted screen does not query the supported languages again.
        if (mLanguageDetailsChecker != null) {
            mLanguageDetailsChecker.destroy(this);
            mLanguageDetailsChecker = null;
        }
    }

    @Override
    public String getAnalyticScreenName() {
        return "WEAR_MAIN";
    }

}
