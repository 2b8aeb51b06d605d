package com.fenmetor.joshuaandroid.mvp.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.business.AdsBusiness;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid.presentation.view.contract.chat.HeadTranslatorView;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid.utils.SpeechListener;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The headphone translator. The left side (the first language) is heard through the phone's
 * microphone, the right side (the second language) through the Bluetooth headset, started by the
 * headset's media button; each phrase is translated by the server into the other side's language,
 * added to the conversation and read out.
 */
public class HeadTranslatorPresenter extends AppPresenter<HeadTranslatorView> {

    private static final String TAG = "HeadTranslatorPresenter";
    private static final String SCREEN = "Headphone Translator screen";
    private static final String PREFS_NAME = "head_translator";
    private static final String KEY_INFO_SHOWN = "KEY_INFO_SHOWN";

    private final LanguageRepository mLangRepo;
    private final AppSettings mSettings;
    private final AdsBusiness mAdsBusiness;
    private final SharedPreferences mPreferences;
    private final AudioManager mAudioManager;
    /** The conversation, newest first. */
    private final ArrayList<SimpleMessageItem> mMessages = new ArrayList<>();

    @Nullable
    private Language mFromLang;
    @Nullable
    private Language mToLang;
    @Nullable
    private SpeechRecognizer mSpeechRecognizer;
    @Nullable
    private TextToSpeech mTextToSpeech;
    private boolean mTtsReady;
    private boolean mListening;
    /** The side that listens, or that the next recognition is for. */
    private boolean mIsLeft = true;

    @Inject
    public HeadTranslatorPresenter(PresenterEnvironment environment, DataRepository dataRepository,
                                   LanguageRepository languageRepository, AppSettings settings,
                                   AdsBusiness adsBusiness) {
        super(environment, dataRepository);
        mLangRepo = languageRepository;
        mSettings = settings;
        mAdsBusiness = adsBusiness;
        // A private preferences file that holds only this screen's first-visit flag.
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The screen's views are ready: the conversation (or the how-to hint), the banner, and the
     * how-to popup on the first visit.
     */
    public void init() {
        // The engine starts asynchronously. speak() does nothing until this callback reports
        // success.
        mTextToSpeech = new TextToSpeech(mContext, status -> mTtsReady = status == TextToSpeech.SUCCESS);
        showMessages();
        addSubscription(mSettings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(config -> {
                    boolean show = mAdsBusiness.showTranslateBannerAd(config);
                    withNonNullView(view -> view.showBanner(show, show ? IAppAdView.AdType.GOOGLE : IAppAdView.AdType.NONE, SCREEN));
                }, throwable -> logger.e(TAG, "banner config error", throwable)));
        // The flag is written before the popup opens, so the popup shows on the first visit only,
        // even if it is never dismissed.
        if (!mPreferences.getBoolean(KEY_INFO_SHOWN, false)) {
            mPreferences.edit().putBoolean(KEY_INFO_SHOWN, true).apply();
            withNonNullView(HeadTranslatorView::showInfoDialog);
        }
    }

    /** (Re)loads the languages, also after coming back from the language screen. */
    @Override
    public void onStart() {
        super.onStart();
        // A new subscription on each start, so a pair picked on the language screen shows on
        // return.
        addSubscription(mLangRepo.getCurrentLangPair()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showLanguages, throwable -> {
                    logger.e(TAG, "languages error", throwable);
                    showSimpleError(getString(R.string.load_data_error));
                }));
    }

    @Override
    public void onStop() {
        // Leaving the screen releases the microphone and, for the headset's side, the Bluetooth
        // voice link.
        cancelRecognition();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Both are nulled so later calls skip them instead of using released engines.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        super.onDestroy();
    }

    private void showLanguages(SelectedLangPair pair) {
        mFromLang = pair.getFromLang();
        mToLang = pair.getToLang();
        withNonNullView(view -> {
            view.showFirstLanguage(mFromLang);
            view.showSecondLanguage(mToLang);
            view.showInputMethod(mIsLeft);
        });
    }

    public void onLanguageFromClick() {
        // A running recognition would keep the old language, so it is cancelled before the
        // languages can change.
        cancelRecognition();
        withNonNullView(view -> view.openChoiceLanguageScreen(SelectedLangPosition.FIRST));
    }

    public void onLanguageToClick() {
        cancelRecognition();
        withNonNullView(view -> view.openChoiceLanguageScreen(SelectedLangPosition.SECOND));
    }

    public void onInfoToolbarIconClick() {
        withNonNullView(HeadTranslatorView::showInfoDialog);
    }

    public void onInfoDialogPositiveClick() {
        withNonNullView(HeadTranslatorView::dismissInfoDialog);
    }

    public void onWatchVideoClick() {
        addSubscription(mSettings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(config -> withNonNullView(view -> {
                    view.dismissInfoDialog();
                    view.openUrl(config.getVideoPocketTranslatorUrl());
                }), throwable -> logger.e(TAG, "onWatchVideoClick() ERROR", throwable)));
    }

    /** Nothing waits for storage: the phrases are recognised without files. */
    public void onStoragePermissionGranted() {
    }

    /** The headset's button: stops the listening side, or starts the headset's side. */
    public void onMediaButtonClick() {
        onRecordClick(true);
    }

    /**
     * Stops listening, or starts the headset's side (true) or the phone's side (false) once the
     * microphone may be used.
     */
    public void onRecordClick(boolean fromHeadset) {
        // While listening, any record press only stops. stopListening still delivers results for
        // what was heard; cancel would not.
        if (mListening) {
            mAnalitycsTracker.trackEvent(SCREEN, "Stop Record");
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.stopListening();
            }
            return;
        }
        // Presses before the languages have loaded are ignored.
        if (mFromLang == null || mToLang == null) {
            return;
        }
        // true asks for the phone's side.
        withNonNullView(view -> view.checkAudioPermission(!fromHeadset));
    }

    public void setIsLeft(boolean isLeft) {
        mIsLeft = isLeft;
        withNonNullView(view -> view.showInputMethod(isLeft));
    }

    public void startPhoneRecognition() {
        startRecognition(true);
    }

    /** The headset's microphone needs Bluetooth on and its voice link (SCO) up. */
    public void startHeadRecognition() {
        // The default adapter is null on a device without Bluetooth.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            withNonNullView(view -> view.showEnableBluetoothDialog(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)));
            return;
        }
        // The voice link comes up before recognition so the recognizer hears the headset's
        // microphone; endListening takes it down again.
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        startRecognition(false);
    }

    private void startRecognition(boolean isLeft) {
        Language language = isLeft ? mFromLang : mToLang;
        if (language == null) {
            return;
        }
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            showSimpleError(getString(R.string.error_voice_recognition));
            return;
        }
        // Stops any read-out before the microphone opens.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
        // One recognizer is created on first use and reused until onDestroy.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        // "en_US" is sent as "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, toLocale(language.code()).toLanguageTag());
        // Set before listening: endListening uses the side to decide whether to stop the voice
        // link, and onResults uses it to pick the languages.
        mIsLeft = isLeft;
        mListening = true;
        mSpeechRecognizer.startListening(intent);
        withNonNullView(view -> view.onBeginningOfSpeech(isLeft));
    }

    private void cancelRecognition() {
        if (mListening && mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
        }
        endListening();
    }

    private void endListening() {
        // Only the right side (the headset) brings the voice link up, so only it is taken down.
        // This must run before mListening is cleared.
        if (mListening && !mIsLeft) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
        mListening = false;
        withNonNullView(HeadTranslatorView::onEndOfSpeech);
    }

    private final RecognitionListener mRecognitionListener = new SpeechListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onError(int error) {
            // No match or a speech timeout (silence) ends the listening without an error message.
            endListening();
            if (error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                showSimpleError(getString(R.string.error_voice_recognition));
            }
        }

        @Override
        public void onResults(Bundle results) {
            boolean isLeft = mIsLeft;
            endListening();
            List<String> matches = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
            // Only the top match is translated; empty results are dropped.
            if (matches != null && !matches.isEmpty() && !TextUtils.isEmpty(matches.get(0))) {
                translate(matches.get(0), isLeft);
            }
        }
    };

    /** Translates the side's phrase into the other side's language, adds it and reads it out. */
    private void translate(String text, boolean isLeft) {
        // A left phrase goes from the first language to the second; a right phrase goes the other
        // way.
        Language from = isLeft ? mFromLang : mToLang;
        Language to = isLeft ? mToLang : mFromLang;
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(getString(R.string.error_internet));
            return;
        }
        // The server gets the bare language codes and one phrase, so result[0] is its translation.
        addSubscription(mApi.translate(from.notFullCode(), to.notFullCode(), Collections.singletonList(text))
                .map(dto -> dto.getResult()[0])
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(translation -> {
                    // Inserted at the front to keep the list newest first.
                    mMessages.add(0, SimpleMessageItem.builder()
                            .langCodeFrom(from.code())
                            .langCodeTo(to.code())
                            .text(text)
                            .translation(translation)
                            .isLeft(isLeft)
                            .isSystem(false)
                            .timestamp(System.currentTimeMillis())
                            .build());
                    showMessages();
                    speak(translation, to);
                }, throwable -> {
                    logger.e(TAG, "translate error", throwable);
                    showSimpleError(getString(R.string.error));
                }));
    }

    private void showMessages() {
        withNonNullView(view -> {
            view.showHowToUseHint(mMessages.isEmpty());
            // The view gets a copy, not the live list.
            view.showMessages(new ArrayList<>(mMessages));
        });
    }

    private void speak(String text, Language language) {
        if (!mTtsReady || mTextToSpeech == null) {
            return;
        }
        // The two sides speak different languages, so the language is set again for each read-out.
        int result = mTextToSpeech.setLanguage(toLocale(language.code()));
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            showSimpleError(getString(R.string.error_tts));
            return;
        }
        // QUEUE_FLUSH drops any read-out still playing; the time serves as the utterance id.
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
    }

    private static Locale toLocale(String langCode) {
        return Locale.forLanguageTag(langCode.replace('_', '-'));
    }
}
