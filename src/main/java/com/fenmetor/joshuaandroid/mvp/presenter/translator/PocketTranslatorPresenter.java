package com.fenmetor.joshuaandroid.mvp.presenter.translator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.fenmetor.joshuaandroid.business.AdsBusiness;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.dto.TranslateDTO;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.ActivityPermissionHandler;
import com.fenmetor.joshuaandroid.ui.view.contract.pocket.PocketTranslatorView;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid.utils.SpeechListener;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.ralbelix.translator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The pocket (face-to-face) translator. Each of two people has a button for their language (the
 * selected source language on the left, the target on the right). A phrase said into one button is
 * recognised by the system speech recogniser in that language, translated by the server into the
 * other language, added to the conversation and read out by the system text-to-speech. The
 * conversation lives as long as the screen (kept across recreation).
 */
public class PocketTranslatorPresenter extends AppPresenter<PocketTranslatorView> {

    private static final String TAG = "PocketTranslatorPresenter";
    private static final String SCREEN = "Pocket Translator screen";
    private static final String PREFS_NAME = "pocket_translator";
    private static final String KEY_INFO_SHOWN = "KEY_INFO_SHOWN";
    private static final String KEY_MESSAGES = "KEY_MESSAGES";
    /**
     * onRequestPermissionsResult ignores every other request code, so this must be the code passed
     * to the permission handler.
     */
    static final int REQUEST_CODE_RECORD_AUDIO = 71;
    private static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private final LanguageRepository mLangRepo;
    private final AppSettings mSettings;
    private final AdsBusiness mAdsBusiness;
    private final ActivityPermissionHandler mPermissionHandler;
    private final SharedPreferences mPreferences;

    @Nullable
    private Language mFromLang;
    @Nullable
    private Language mToLang;

    /**
     * The conversation, newest first.
     */
    private final ArrayList<SimpleMessageItem> mMessages = new ArrayList<>();

    @Nullable
    private SpeechRecognizer mSpeechRecognizer;
    private boolean mListening;
    /**
     * The side (true: the first language) that is listening, or that waits for the microphone
     * permission.
     */
    private boolean mListeningFrom;

    @Nullable
    private TextToSpeech mTextToSpeech;
    private boolean mTtsReady;

    @Inject
    public PocketTranslatorPresenter(PresenterEnvironment environment,
                                     DataRepository dataRepository,
                                     LanguageRepository languageRepository,
                                     AppSettings settings,
                                     AdsBusiness adsBusiness,
                                     ActivityPermissionHandler permissionHandler) {
        super(environment, dataRepository);
        mLangRepo = languageRepository;
        mSettings = settings;
        mAdsBusiness = adsBusiness;
        mPermissionHandler = permissionHandler;
        // This file holds only the first-visit flag for the how-to popup.
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(PocketTranslatorView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // The conversation comes back only from saved state, so a fresh screen starts empty. A
        // saved value of another type is ignored.
        if (savedState != null) {
            Object saved = savedState.getSerializable(KEY_MESSAGES);
            if (saved instanceof ArrayList) {
                mMessages.addAll((ArrayList<SimpleMessageItem>) saved);
            }
        }
        // Initialisation is asynchronous. Until its listener reports SUCCESS, speak() reads
        // nothing out.
        initTextToSpeech();
    }

    /**
     * The screen's views are ready: shows the conversation and the banner, and the how-to popup
     * on the first visit.
     */
    public void init() {
        withNonNullView(view -> view.showMessages(new ArrayList<>(mMessages)));
        showBanner();
        // The flag is stored before the popup shows, so the popup shows once even if the screen
        // closes straight away.
        if (!mPreferences.getBoolean(KEY_INFO_SHOWN, false)) {
            mPreferences.edit().putBoolean(KEY_INFO_SHOWN, true).apply();
            withNonNullView(PocketTranslatorView::showInfoDialog);
        }
    }

    /**
     * (Re)loads the languages, also after coming back from the language screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a language chosen on the language screen shows on return.
        addSubscription(mLangRepo.getCurrentLangPair()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showLanguages, this::onLanguagesError));
    }

    @Override
    public void onStop() {
        // Listening and speech stop with the screen. The recogniser and speech engine are released
        // only in onDestroy.
        cancelRecognition();
        stopSpeaking();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy is saved, so later changes to the conversation do not alter the bundle.
        if (outState != null) {
            outState.putSerializable(KEY_MESSAGES, new ArrayList<>(mMessages));
        }
    }

    @Override
    public void onDestroy() {
        // After this, mTtsReady is false, so a late translation result reads nothing out.
        destroyRecognizer();
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mTtsReady = false;
        super.onDestroy();
    }

    //region languages

    private void showLanguages(SelectedLangPair pair) {
        mFromLang = pair.getFromLang();
        mToLang = pair.getToLang();
        withNonNullView(view -> {
            view.showLanguagePict(mFromLang.localizedBaseName(), mFromLang.flagPath());
            view.showSecondLanguagePict(mToLang.localizedBaseName(), mToLang.flagPath());
        });
    }

    private void onLanguagesError(Throwable throwable) {
        logger.e(TAG, "languages error", throwable);
        showSimpleError(getString(R.string.load_data_error));
    }

    public void onLanguageFromClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Choice First Language");
        // Any listening is cancelled, since the recogniser was started in the language being
        // replaced.
        cancelRecognition();
        withNonNullView(view -> view.openChoiceLanguageScreen(SelectedLangPosition.FIRST));
    }

    public void onLanguageToClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Choice Second Language");
        cancelRecognition();
        withNonNullView(view -> view.openChoiceLanguageScreen(SelectedLangPosition.SECOND));
    }

    /**
     * Speech in the language can be recognised: not the "detect language" item, and not a language
     * the server marks as without voice input.
     */
    private static boolean canRecognize(Language language) {
        // A language without an id is never the detect item.
        if (language.id() != null && language.id() == Language.DETECT_LANG_ITEM_ID) {
            return false;
        }
        // A missing voice flag counts as enabled; only an explicit FALSE turns voice off. An empty
        // code is ruled out because no locale can be made from it.
        return !Boolean.FALSE.equals(language.isVoiceParseEnabled()) && !TextUtils.isEmpty(language.code());
    }

    //endregion

    //region info popup and banner

    public void onInfoToolbarIconClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Info");
        withNonNullView(PocketTranslatorView::showInfoDialog);
    }

    public void onWatchVideoClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Info Popup", "Click Watch Video");
        addSubscription(mSettings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(config -> withNonNullView(view -> {
                    view.dismissInfoDialog();
                    view.openUrl(config.getVideoPocketTranslatorUrl());
                }), throwable -> logger.e(TAG, "onWatchVideoClick() ERROR", throwable)));
    }

    /**
     * The banner as the server's configuration asks for it (never for Pro users).
     */
    private void showBanner() {
        addSubscription(mSettings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(config -> {
                    boolean show = mAdsBusiness.showTranslateBannerAd(config);
                    withNonNullView(view -> view.showBanner(show,
                            show ? IAppAdView.AdType.GOOGLE : IAppAdView.AdType.NONE, null));
                }, throwable -> {
                    logger.e(TAG, "banner config error", throwable);
                    withNonNullView(view -> view.showBanner(false, IAppAdView.AdType.NONE, null));
                }));
    }

    //endregion

    //region recording

    public void onRecordFromVoiceClick() {
        onRecordClick(true);
    }

    public void onRecordToVoiceClick() {
        onRecordClick(false);
    }

    /**
     * Starts listening on the side's language (with the microphone permission, asked for when
     * missing), or stops when that side is listening already.
     */
    private void onRecordClick(boolean isFrom) {
        // Tapping the side that is listening stops it, and what was heard still comes back as
        // results. Tapping the other side cancels and switches sides.
        if (mListening && mSpeechRecognizer != null) {
            if (mListeningFrom == isFrom) {
                mSpeechRecognizer.stopListening();
                return;
            }
            cancelRecognition();
        }
        Language language = isFrom ? mFromLang : mToLang;
        // Both languages must be loaded, since the phrase is translated into the other side's
        // language.
        if (language == null || (isFrom ? mToLang : mFromLang) == null) {
            return;
        }
        if (!canRecognize(language)) {
            showSimpleError(mContext.getString(R.string.choose_another_languege_error_msg_new, language.localizedName()));
            return;
        }
        mAnalitycsTracker.trackEvent(SCREEN, isFrom ? "Click Record First Language" : "Click Record Second Language");
        // Stored before the permission request, because a granted request is handled in
        // onRequestPermissionsResult, which reads this field.
        mListeningFrom = isFrom;
        mPermissionHandler.requestPermissionsOrRun(AUDIO_PERMISSIONS, REQUEST_CODE_RECORD_AUDIO,
                () -> startRecognition(isFrom));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_RECORD_AUDIO) {
            return;
        }
        // An empty result array, as from an interrupted request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecognition(mListeningFrom);
        } else {
            onAudioPermissionDenied();
        }
    }

    /**
     * Explains why the microphone is needed. Its action asks again, or opens the app's system
     * settings when the system does not ask any more.
     */
    private void onAudioPermissionDenied() {
        PocketTranslatorView view = getView();
        if (view == null) {
            return;
        }
        Activity activity = view.getActivity();
        // After a denial, no rationale means the user chose not to be asked again, so only the
        // app's settings can grant the permission. Without an activity, it does not count as
        // denied for good.
        boolean deniedForGood = activity != null
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
        // Decided once, when the message shows, not when its action is tapped.
        view.showAudioPermissionsError(() -> {
            if (deniedForGood) {
                withNonNullView(PocketTranslatorView::openAppSettingsScreen);
            } else {
                mPermissionHandler.requestPermissions(AUDIO_PERMISSIONS, REQUEST_CODE_RECORD_AUDIO);
            }
        });
    }

    private void startRecognition(boolean isFrom) {
        Language language = isFrom ? mFromLang : mToLang;
        if (language == null) {
            return;
        }
        // On a device without a recognition service, the user gets an error and no recogniser is
        // made.
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            showSimpleError(getString(R.string.error_voice_recognition));
            return;
        }
        // Stopped so the recogniser doesn't pick up the translation being read out.
        stopSpeaking();
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        } else {
            // A reused recogniser drops any earlier session before the new one starts.
            mSpeechRecognizer.cancel();
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        // Only the best match is asked for; onRecognitionResults uses the first entry.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // A code with an underscore, such as "pt_BR", becomes the tag "pt-BR".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, toLocale(language.code()).toLanguageTag());
        mListening = true;
        mListeningFrom = isFrom;
        mSpeechRecognizer.startListening(intent);
    }

    private void cancelRecognition() {
        // cancel() is called only while listening. The flag and the view are reset even without a
        // recogniser.
        if (mListening && mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
        }
        if (mListening) {
            mListening = false;
            withNonNullView(PocketTranslatorView::onEndOfSpeech);
        }
    }

    private void destroyRecognizer() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
        mListening = false;
    }

    private void onRecognitionResults(@Nullable Bundle results) {
        // The side is read before the flag is cleared. Results with no text or an empty first
        // match are dropped without a message.
        boolean isFrom = mListeningFrom;
        mListening = false;
        withNonNullView(PocketTranslatorView::onEndOfSpeech);
        List<String> matches = results != null
                ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        if (matches != null && !matches.isEmpty() && !TextUtils.isEmpty(matches.get(0))) {
            translate(matches.get(0), isFrom);
        }
    }

    private void onRecognitionError(int error) {
        mListening = false;
        withNonNullView(PocketTranslatorView::onEndOfSpeech);
        switch (error) {
            // No match, silence and client errors end listening without a message.
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
            case SpeechRecognizer.ERROR_CLIENT:
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                onAudioPermissionDenied();
                break;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_SERVER:
                // For network-type errors, the user gets the internet message when offline and the
                // server message otherwise.
                showSimpleError(getString(NetworkUtils.isOnline(mContext)
                        ? R.string.recognition_error_server : R.string.error_internet));
                break;
            default:
                showSimpleError(getString(R.string.error_voice_recognition));
                break;
        }
    }

    private final RecognitionListener mRecognitionListener = new SpeechListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            // The view is told which side is listening, from the field set in startRecognition.
            withNonNullView(view -> view.onBeginningOfSpeech(mListeningFrom));
        }

        @Override
        public void onEndOfSpeech() {
            withNonNullView(PocketTranslatorView::onEndOfSpeech);
        }

        @Override
        public void onError(int error) {
            onRecognitionError(error);
        }

        @Override
        public void onResults(Bundle results) {
            onRecognitionResults(results);
        }
    };

    //endregion

    //region translation

    /**
     * Translates what the side said into the other side's language, adds it to the conversation
     * and reads the translation out.
     */
    private void translate(String text, boolean isFrom) {
        Language from = isFrom ? mFromLang : mToLang;
        Language to = isFrom ? mToLang : mFromLang;
        if (from == null || to == null) {
            return;
        }
        // Checked first, so an offline device shows the internet message without sending a
        // request.
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(getString(R.string.error_internet));
            return;
        }
        addSubscription(mApi.translate(from.notFullCode(), to.notFullCode(), Collections.singletonList(text))
                .map(PocketTranslatorPresenter::firstTranslation)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(translation -> onTranslated(text, translation, from, to, isFrom),
                        this::onTranslateError));
    }

    /**
     * Only the first translation is used. A missing or null one becomes an IOException, which
     * onTranslateError handles.
     */
    private static String firstTranslation(TranslateDTO dto) throws IOException {
        String[] result = dto.getResult();
        if (result == null || result.length == 0 || result[0] == null) {
            throw new IOException("The server sent no translation");
        }
        return result[0];
    }

    private void onTranslated(String text, String translation, Language from, Language to, boolean isFrom) {
        SimpleMessageItem item = SimpleMessageItem.builder()
                .langCodeFrom(from.code())
                .langCodeTo(to.code())
                .text(text)
                .translation(translation)
                .isLeft(isFrom)
                .isSystem(false)
                .timestamp(System.currentTimeMillis())
                .build();
        // Inserted at index 0 to keep the list newest first. The view gets a copy.
        mMessages.add(0, item);
        withNonNullView(view -> view.showMessages(new ArrayList<>(mMessages)));
        speak(translation, to);
    }

    private void onTranslateError(Throwable throwable) {
        logger.e(TAG, "translate error", throwable);
        showSimpleError(getString(NetworkUtils.isOnline(mContext) ? R.string.error : R.string.error_internet));
    }

    //endregion

    //region speech output

    private void initTextToSpeech() {
        if (mTextToSpeech != null) {
            return;
        }
        // If the engine fails to start, the screen runs without speech output instead of failing.
        try {
            mTextToSpeech = new TextToSpeech(mContext, status -> mTtsReady = status == TextToSpeech.SUCCESS);
        } catch (RuntimeException e) {
            logger.e(TAG, "TextToSpeech init error", e);
            mTextToSpeech = null;
            mTtsReady = false;
        }
    }

    /**
     * Reads the text in the language, with the language's voice speed and pitch.
     */
    private void speak(String text, Language language) {
        if (!mTtsReady || mTextToSpeech == null) {
            return;
        }
        // For missing voice data or an unsupported language, the user gets an error and nothing is
        // read out.
        int result = mTextToSpeech.setLanguage(toLocale(language.code()));
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            logger.e(TAG, "no speech output for language " + language.code());
            showSimpleError(getString(R.string.error_tts));
            return;
        }
        // A missing speed or pitch falls back to 1.0, the normal value.
        mTextToSpeech.setSpeechRate(language.ttsSpeed() != null ? language.ttsSpeed() : 1.0f);
        mTextToSpeech.setPitch(language.ttsPitch() != null ? language.ttsPitch() : 1.0f);
        // QUEUE_FLUSH drops anything still being read, so only the newest translation is heard.
        // The current time serves as the utterance id.
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
    }

    private void stopSpeaking() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    //endregion

    private static Locale toLocale(String langCode) {
        // Underscores become hyphens. A code that is not a well-formed tag gives the undetermined
        // locale.
        return Locale.forLanguageTag(langCode.replace('_', '-'));
    }
}
