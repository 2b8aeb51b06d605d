package com.fenmetor.joshuaandroid.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.presentation.view.contract.TransparentVoiceView;
import com.fenmetor.joshuaandroid.utils.SpeechListener;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The voice quick-launch: on each start it listens once in the selected source language (asking for
 * the microphone first when needed) and hands what was heard to the translate tab; nothing heard,
 * an error or a refused microphone closes the screen.
 */
public class TransparentVoicePresenter extends AppPresenter<TransparentVoiceView> {

    private static final String TAG = "TransparentVoicePresenter";
    static final int REQUEST_CODE_RECORD_AUDIO = 72;

    private final LanguageRepository mLangRepo;
    @Nullable
    private SpeechRecognizer mSpeechRecognizer;
    private boolean mListening;

    @Inject
    public TransparentVoicePresenter(PresenterEnvironment environment, DataRepository dataRepository,
                                     LanguageRepository languageRepository) {
        super(environment, dataRepository);
        mLangRepo = languageRepository;
    }

    public void speak() {
        // Only one listening runs at a time; the flag is cleared in onDone and onDestroy.
        if (mListening) {
            return;
        }
        TransparentVoiceView view = getView();
        Activity activity = view != null ? view.getActivity() : null;
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Once granted, speak() runs again from onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            return;
        }
        // Without a recognition service on the device, the screen just closes.
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            withNonNullView(TransparentVoiceView::dismiss);
            return;
        }
        // Set before the language load, so a second speak() in the meantime starts nothing.
        mListening = true;
        addSubscription(mLangRepo.getCurrentLangPair()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::startListening, throwable -> {
                    logger.e(TAG, "languages error", throwable);
                    onDone(null);
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_RECORD_AUDIO) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as refused and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            speak();
        } else {
            withNonNullView(TransparentVoiceView::dismiss);
        }
    }

    private void startListening(SelectedLangPair pair) {
        // One recognizer is reused for every start and released in onDestroy.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mSpeechRecognizer.setRecognitionListener(mListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        // Only the best match is wanted; onResults takes the first one.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        String code = pair.getFromLang().code();
        if (!TextUtils.isEmpty(code)) {
            // A stored code like "pt_BR" becomes the language tag "pt-BR". An empty code leaves
            // the recognizer on its default language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.forLanguageTag(code.replace('_', '-')).toLanguageTag());
        }
        mSpeechRecognizer.startListening(intent);
    }

    /** Hands the text to the translate tab, or closes when nothing was heard. */
    private void onDone(@Nullable String text) {
        mListening = false;
        // Null or empty text closes the screen.
        if (TextUtils.isEmpty(text)) {
            withNonNullView(TransparentVoiceView::dismiss);
        } else {
            withNonNullView(view -> view.translate(text, TranslationResource.VOICE));
        }
    }

    @Override
    public void onDestroy() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
        mListening = false;
        super.onDestroy();
    }

    private final RecognitionListener mListener = new SpeechListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onError(int error) {
            // Any recognition error, including hearing nothing, ends the session and closes the
            // screen.
            onDone(null);
        }

        @Override
        public void onResults(Bundle results) {
            List<String> matches = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
            onDone(matches != null && !matches.isEmpty() ? matches.get(0) : null);
        }
    };
}
