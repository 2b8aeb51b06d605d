/*
 * Runs the main translate screen as an MVP presenter. It holds the current input, the translation
 * result, the lexical meanings and the selected language pair, and pushes them into TranslateView.
 * Text goes through TextTranslator. With no network, the translator is first prepared for the pair
 * and the request is then sent. Successful results are stored in the fields, written to history
 * and rendered by initInputFields. The lifecycle sets the order of work: onCreate restores saved
 * state; onStart loads languages either from the current pair or from a history item and then
 * builds the TTS engine and the buttons; onStop tears the engine and receivers down. Document
 * translation is a separate web socket pipeline that sends the file, reports progress, downloads
 * the result and lets the user choose where to save it. Speech, voice input, favourites, the
 * first-launch tooltip tour, ads and purchase prompts all work from the same shared state.
 */
package com.fenmetor.joshuaandroid.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.valmelin.backenster.net.dto.SiteConfig;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.business.AdsBusiness;
import com.fenmetor.joshuaandroid.constants.FileStatus;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid.core.utils.LanguageDetailsUtils;
import com.fenmetor.joshuaandroid.shared.utils.StringUtils;
import com.fenmetor.joshuaandroid.data.repository.AppInfoRepository;
import com.fenmetor.joshuaandroid.data.repository.OnboardingRepository;
import com.fenmetor.joshuaandroid.feature.main.translate.TranslateSpeakSource;
import com.fenmetor.joshuaandroid.feature.main.translate.tatoeba.TatoebaExample;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.mvp.model.OfflineItemsRepository;
import com.fenmetor.joshuaandroid.mvp.model.RxWebSocket;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState;
import com.fenmetor.joshuaandroid.mvp.model.dto.FileDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.FileProgressData;
import com.fenmetor.joshuaandroid.mvp.model.dto.webSocket.SocketEvent;
import com.fenmetor.joshuaandroid.mvp.model.dto.webSocket.SocketEventTypeEnum;
import com.fenmetor.joshuaandroid.mvp.model.dto.webSocket.SocketMessageEvent;
import com.fenmetor.joshuaandroid.mvp.model.repository.ApiDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.model.request.DocBody;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaning;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaningWrapper;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateExamples;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.filestate.TranslateFileCompleted;
import com.fenmetor.joshuaandroid.mvp.presenter.filestate.TranslateFileError;
import com.fenmetor.joshuaandroid.mvp.presenter.filestate.TranslateFileProgress;
import com.fenmetor.joshuaandroid.mvp.presenter.filestate.TranslateFileStarted;
import com.fenmetor.joshuaandroid.mvp.presenter.filestate.TranslateFileState;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.presentation.view.translate.TranslateView;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.PermissionHandler;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid.utils.tts.TtsSettingsUtils;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.utils.DateUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DisposableUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.MimeUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.RequestIdUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.collections.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Schedulers such as mIOThread and mUIThread, plus logger, mContext, the analytics tracker,
 * addSubscription, withNonNullView and showSimpleError, are not declared here and come from
 * AppPresenter or its ancestors.
 */
public class TranslatePresenter extends AppPresenter<TranslateView> {

    private static final String TAG = "TranslatePresenter";

    /**
     * Bundle keys shared by onSaveInstanceState and maybeRestoreInstanceState. Each string field
     * is written only when it is non-empty, so a missing key on restore leaves the matching field
     * untouched.
     */
    private static final String KEY_NOUN_LIST = "KEY_NOUN_LIST";
    private static final String KEY_VERB_LIST = "KEY_VERB_LIST";
    private static final String KEY_INPUT_TEXT = "KEY_INPUT_TEXT";
    private static final String KEY_RESULT_TEXT = "KEY_RESULT_TEXT";
    private static final String KEY_RESULT_TRANSLITERATION = "KEY_RESULT_TRANSLITERATION";
    private static final String KEY_RESULT_TRANSCRIPTION = "KEY_RESULT_TRANSCRIPTION";
    private static final String KEY_TRANSLATOR = "KEY_TRANSLATOR";
    private static final String KEY_TRANSLATOR_LINK = "KEY_TRANSLATOR_LINK";
    private static final String KEY_IS_FROM_TTS_AVAILABLE = "KEY_IS_FROM_TTS_AVAILABLE";
    private static final String KEY_IS_TO_TTS_AVAILABLE = "KEY_IS_TO_TTS_AVAILABLE";
    private static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";

    /**
     * Fixed language code used to speak lexical meanings. It is also the language selected as the
     * first language when a meaning link is clicked, whatever the current pair is.
     */
    private static final String DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE = "en_US";
    /**
     * A free user may start voice translation this many times per calendar day.
     * speakTranslationOrShowPurchase shows how the stored counter and the stored date work
     * together.
     */
    private static final int TRANSLATE_VOICE_QUOTA_PER_DAY = 3;
    /**
     * Passed to the permission handler when the camera is requested, and matched again in
     * onPermissionResult to resume the camera flow.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1001;
    /**
     * Request code of the create-file screen opened after a document is translated.
     * onActivityResult routes it to the save step.
     */
    private static final int REQUEST_CODE_SAVE_TRANSLATED_FILE = 1000;
    private static final String FILE_NAME_NULL_ERROR_MSG = "File name must be not null for uri: ";

    /**
     * Handed to the document picker, so only these formats can be chosen for document translation.
     */
    private static final String[] DOCUMENTS_MIME_TYPES = new String[]{MimeUtils.PDF_MIME_TYPE, MimeUtils.DOCX_MIME_TYPE, MimeUtils.DOC_MIME_TYPE, MimeUtils.RTF_MIME_TYPE, MimeUtils.TXT_MIME_TYPE, MimeUtils.FB2_MIME_TYPE};
    private static final String[] CAMERA_PERMISSION= {Manifest.permission.CAMERA};

    /**
     * Steps of the first-launch tooltip tour, in the order they are shown.
     * moveTooltipToNextPosition walks through them, and null marks the tour as over.
     */
    enum TooltipPosition {
        LANG_FROM, SWAP_LANG, LANG_TO
    }

    private final HistoryRepository mHistory;

    protected final LanguageRepository mLangRepo;
    private final TextTranslator mTranslateManger;
    private final ITts mTTS;
    private final ClipboardManager mClipboardManager;
    private final AppSettings mSettings;
    private final PurchasesRepository mPurchases;
    private final PreferencesStore mIGoogleVoiceRecognitionCache;
    private final OfflineItemsRepository mOfflineItemsRepository;
    private final AdsBusiness mAdsBusiness;
    private final FirstLaunchRepository mFirstLaunchRepo;
    private final AppInfoRepository mAppInfoRepository;
    @NonNull
    private final PermissionHandler mPermissionHandler;
    private final OnboardingRepository mOnboardingRepository;
    /**
     * Current speech playback, kept so that stopSpeaking and destroyTts can dispose it.
     */
    private Disposable mTTSDisposable;
    /**
     * Subscription that renders the result list. initInputFields disposes the previous one before
     * starting a new one, so two renders never run at once.
     */
    private Disposable mTranslateResultSubscription;
    /**
     * The whole document-translation stream, from socket connect to file download. It is disposed
     * on cancel, completion, error and onDestroy.
     */
    private Disposable mTranslateFileDisposable;
    /**
     * Receiver for the speech recognizer's supported languages. It is replaced on each check and
     * destroyed in onStop.
     */
    private LanguageDetailsUtils.LanguageDetailsReceiver mLanguageDetailsChecker;

    @NonNull
    private final SubPlatform mSubPlatform;

    @NonNull
    private final ApiDataSource mMainTranslatorApi;

    @NonNull
    private final RxWebSocket mRxWebSocket;

    @NonNull
    private final Gson mGson;

    @NonNull
    private final String mPlatform;

    /**
     * One-shot flags that onTranslateClick sets back to true. The offline purchase screen and the
     * character limit dialog each appear at most once until the user taps Translate again.
     */
    private boolean mShowPurchaseOfflineTranslateScreen = true;
    private boolean mShowCharLimitError = true;

    /**
     * Where the current input came from. startTranslating captures it for each request and then it
     * is reset to TEXT, so only the request that follows a voice result is spoken aloud.
     */
    private TranslationResource mTranslationResource = TranslationResource.TEXT;
    private boolean mIsTranslateFromHistory = false;

    /**
     * Set when a language change or a mismatching history row means the shown text must be
     * translated again. initFields consumes the flag and clears it.
     */
    boolean needsTranslate;

    private TooltipPosition mTooltipPosition = TooltipPosition.LANG_FROM;

    /**
     * Id of the history row behind the shown translation, or null; the favourite button depends on
     * it. startTranslating moves it into mHistoryIdCache and clears it. saveInHistory then either
     * restores it or replaces it with the id of the newly saved row.
     */
    private Long mHistoryId;
    private Long mHistoryIdCache;
    private String mOriginalText;
    /**
     * Holds the input that produced the stored result. Together with mIsTranslated it lets
     * translate() skip repeated requests for unchanged text.
     */
    private String mPreviousOriginalText;
    protected boolean mIsTranslated;
    private List<LexicalMeaning> mNounMeanings;
    private List<LexicalMeaning> mVerbMeanings;
    private List<TranslateExamples> mTranslateExamples;
    private String mTranslator;
    private String mTranslatorLink;
    protected String mResultTransliteration;
    protected String mResultTranscription;
    private boolean mIsFromTtsAvailable;
    private boolean mIsToTtsAvailable;
    /**
     * Tatoeba example whose speak button is being driven. It is replaced by a copy each time its
     * speak state changes.
     */
    private TatoebaExample mCurrentUiTranslateExample;
    /**
     * Volatile, so a language written on one thread is visible to reads on any other thread.
     */
    private volatile Language mFromLang;
    private volatile Language mToLang;
    /**
     * Source document kept after a translation completes, so the save screen can be reopened if
     * the user backs out of it.
     */
    @Nullable
    private Uri mSourceFileUri;
    /**
     * Downloaded translated file, held from completion until the user picks where to save it. It
     * is cleared after a successful write.
     */
    private ResponseBody mTranslateFileResponseBody;

    protected String mTranslatedText;

    /**
     * Progress value at which the server has finished translating and the file is being fetched.
     * At this value showFileProgressState switches to an indeterminate bar.
     */
    private final int TRANSLATE_COMPLETED_VALUE = 100;

    /**
     * Only stores the collaborators. No work starts until onCreate and onStart run.
     */
    public TranslatePresenter(
            @NonNull final PresenterEnvironment presenterEnvironment,
            @NonNull final DataRepository dataRepository,
            @NonNull final ClipboardManager clipboardManager,
            @NonNull final HistoryRepository history,
            @NonNull final LanguageRepository languageRepository,
            @NonNull final AppSettings settings,
            @NonNull final PurchasesRepository purchases,
            @NonNull final TextTranslator translateManger,
            @NonNull final ITts tts,
            @NonNull final PreferencesStore googleVoiceRecognitionCache,
            @NonNull final FirstLaunchRepository firstLaunchRepo,
            @NonNull final AdsBusiness adsBusiness,
            @NonNull final AppInfoRepository appInfoRepository,
            @NonNull final OfflineItemsRepository offlineItemsRepository,
            @NonNull final PermissionHandler permissionHandler,
            @NonNull final Gson gson,
            @NonNull final SubPlatform subPlatform,
            @NonNull final ApiDataSource mainTranslatorApi,
            @NonNull final RxWebSocket rxWebSocket,
            @NonNull final OnboardingRepository onboardingRepository,
            @NonNull final String platform) {
        super(presenterEnvironment, dataRepository);
        mClipboardManager = clipboardManager;
        mHistory = history;
        mLangRepo = languageRepository;
        mSettings = settings;
        mPurchases = purchases;
        mTTS = tts;
        mTranslateManger = translateManger;
        mIGoogleVoiceRecognitionCache = googleVoiceRecognitionCache;
        mFirstLaunchRepo = firstLaunchRepo;
        mAdsBusiness = adsBusiness;
        mAppInfoRepository = appInfoRepository;
        mOfflineItemsRepository = offlineItemsRepository;
        mPermissionHandler = permissionHandler;
        mGson = gson;
        mSubPlatform = subPlatform;
        mMainTranslatorApi = mainTranslatorApi;
        mRxWebSocket = rxWebSocket;
        mPlatform = platform;
        mOnboardingRepository = onboardingRepository;
    }


    /**
     * Resets every translation field to empty, then refreshes the speak buttons, the favourite
     * button and the result area so the view matches the empty state. mHistoryIdCache is left as
     * it is.
     */
    public void clear() {
        mOriginalText = null;
        mPreviousOriginalText = null;
        mIsTranslated = false;
        mNounMeanings = null;
        mVerbMeanings = null;
        mTranslateExamples = null;
        mTranslator = null;
        mTranslatorLink = null;
        mResultTransliteration = null;
        mResultTranscription = null;
        mIsFromTtsAvailable = false;
        mIsToTtsAvailable = false;
        mTranslatedText = null;
        mHistoryId = null;
        initVoiceButtons();
        initFavouriteButton();
        initInputFields();
    }


    /**
     * Prepares state for a new input text without touching the view; the next initFields or
     * translate call picks it up. A null resource keeps the previous one.
     */
    public void newTranslation(final String text,
                               final TranslationResource resource) {

        // Init properties from text
        mOriginalText = text;
        mPreviousOriginalText = null;
        mIsTranslated = false;
        mNounMeanings = null;
        mVerbMeanings = null;
        mTranslator = null;
        mTranslatorLink = null;
        mResultTransliteration = null;
        mResultTranscription = null;
        mIsFromTtsAvailable = false;
        mIsToTtsAvailable = false;
        mTranslatedText = null;
        mHistoryId = null;
        mHistoryIdCache = null;

        // Init translation resource
        if (resource != null) {
            mTranslationResource = resource;
        }
    }

    /**
     * Takes a history id handed back from the view. Meanings are taken only when none are held
     * yet, so lists already restored from a saved bundle take precedence.
     */
    public void initHistoryIdWithMeanings(Long id,
                                          List<LexicalMeaning> nounMeanings,
                                          List<LexicalMeaning> verbMeanings) {

        mHistoryId = id;
        if (mNounMeanings == null) {
            mNounMeanings = nounMeanings;
        }
        if (mVerbMeanings == null) {
            mVerbMeanings = verbMeanings;
        }
    }


    /**
     * Moves the screen to the history entry after the current one. first() takes the history
     * stream's first emission, or an empty list if the stream completes without one. The lookup
     * runs on the IO scheduler, and startFromHistoryId reloads the screen on the UI thread.
     */
    public void insertNextFromHistory() {
        addSubscription(mHistory.getHistory()
                .first(new ArrayList<>())
                .map(this::findNextHistoryId)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::startFromHistoryId, this::onInsertNextFromHistoryError));
    }

    /**
     * State is restored before anything reads it. The permission listener is installed here so
     * that camera permission results reach onPermissionResult.
     */
    @Override
    public void onCreate(TranslateView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);

        maybeRestoreInstanceState(savedState);

        maybeShowPurchaseScreen();

        initPermissionsHandler();
    }

    /**
     * Only keys present in the bundle overwrite fields. The history id is read behind containsKey
     * because getLong would return 0 for a missing key, while mHistoryId must stay null when no
     * row was saved.
     */
    private void maybeRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mNounMeanings =
                (List<LexicalMeaning>) savedInstanceState.getSerializable(KEY_NOUN_LIST);
        mVerbMeanings =
                (List<LexicalMeaning>) savedInstanceState.getSerializable(KEY_VERB_LIST);

        if (savedInstanceState.containsKey(KEY_INPUT_TEXT)) {
            mOriginalText = savedInstanceState.getString(KEY_INPUT_TEXT, null);
        }

        if (savedInstanceState.containsKey(KEY_RESULT_TEXT)) {
            mTranslatedText = savedInstanceState.getString(KEY_RESULT_TEXT, null);
        }

        if (savedInstanceState.containsKey(KEY_RESULT_TRANSLITERATION)) {
            mResultTransliteration = savedInstanceState.getString(KEY_RESULT_TRANSLITERATION, null);
        }

        if (savedInstanceState.containsKey(KEY_RESULT_TRANSCRIPTION)) {
            mResultTranscription = savedInstanceState.getString(KEY_RESULT_TRANSCRIPTION, null);
        }

        if (savedInstanceState.containsKey(KEY_TRANSLATOR)) {
            mTranslator = savedInstanceState.getString(KEY_TRANSLATOR, null);
        }

        if (savedInstanceState.containsKey(KEY_TRANSLATOR_LINK)) {
            mTranslatorLink = savedInstanceState.getString(KEY_TRANSLATOR_LINK, null);
        }

        mIsFromTtsAvailable = savedInstanceState.getBoolean(KEY_IS_FROM_TTS_AVAILABLE, false);
        mIsToTtsAvailable = savedInstanceState.getBoolean(KEY_IS_TO_TTS_AVAILABLE, false);

        if (savedInstanceState.containsKey(KEY_HISTORY_ID)) {
            mHistoryId = savedInstanceState.getLong(KEY_HISTORY_ID);
        }
    }

    /**
     * Only the first app launch can show the purchase screen here. Both the success handler and
     * the error handler clear the first-launch flag, so the check runs once even if loading the
     * site config fails.
     */
    private void maybeShowPurchaseScreen() {

        if (!mOnboardingRepository.isFirstAppLaunch()) {
            return;
        }

        addSubscription(mSettings.get().subscribeOn(mIOThread).observeOn(mUIThread)
                .subscribe(this::showProVersionAtFirstLaunch, this::onInitError));
    }

    /**
     * A config value of 1 opens the purchase screen; any other value only clears the first-launch
     * flag.
     */
    private void showProVersionAtFirstLaunch(SiteConfig siteConfig) throws Exception {
        mOnboardingRepository.setFirstAppLaunch(false);
        if (siteConfig.getShowProVersionAtStartNumber() == 1) {
            openPurchaseScreen(null);
        }
    }

    private void onInitError(Throwable throwable) throws Exception {
        mOnboardingRepository.setFirstAppLaunch(false);
        logger.e(TAG, "init() ERROR", throwable);
    }

    private void initPermissionsHandler() {
        mPermissionHandler.setPermissionResultsListener(
                (requestCode, permission, grantResult) -> onPermissionResult(requestCode, permission, grantResult));
    }


    /**
     * start() loads languages and fields before the banner, the pro views and the tour guide are
     * refreshed. The TTS engine is rebuilt through start because onStop shut it down.
     */
    @Override
    public void onStart() {
        super.onStart();
        start();
        withNonNullView(view -> {
            view.enableAutoCorrection(
                    mSettings.isEnable(SystemSetType.AUTO_CORRECTION),
                    mSettings.isEnable(SystemSetType.AUTO_CAPITALIZATION));
        });
        initBanner();
        changeBuyProViewsVisibility();
        maybeStartTourGuide();
    }


    /**
     * With no history id the saved language pair is used. Otherwise the screen is rebuilt from
     * that history row, including its languages and its text.
     */
    private void start() {
        if (mHistoryId == null) {
            initCurrentLanguages();
        } else {
            initFromHistory(mHistoryId);
        }
    }


    /**
     * Releases what onStart built: the language receiver, the result-render subscription, the TTS
     * engine, the tour guide overlay and the banner.
     */
    @Override
    public void onStop() {
        //unregister broadcast receiver
        if (mLanguageDetailsChecker != null) {
            withNonNullView(view ->{
                mLanguageDetailsChecker.destroy(view.getActivity());
            });

            mLanguageDetailsChecker = null;
        }

        if (mTranslateResultSubscription != null && !mTranslateResultSubscription.isDisposed()) {
            mTranslateResultSubscription.dispose();
            mTranslateResultSubscription = null;
        }

        destroyTts();
        withNonNullView(view ->{

            view.cleanUpTourGuide();

            view.hideAdBanner();
        });
        super.onStop();
    }

    /**
     * Hands the history id and meanings to the view before teardown. It also ends the tour guide,
     * which records that the tour need not be shown again.
     */
    @Override
    public void onDestroy() {
        withNonNullView(this::cleanUpView);
        finishTourGuide();

        DisposableUtils.dispose(mTranslateFileDisposable);

        super.onDestroy();
    }

    private void cleanUpView(@NonNull TranslateView view) {
        view.setHistoryIdWithMeanings(mHistoryId, mNounMeanings, mVerbMeanings);
        view.removeAdView();
    }

    /**
     * Strings are saved only when non-empty, so restore leaves those fields null. The meaning
     * lists are cast to Serializable, and the two TTS flags are written every time.
     */
    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState == null) {
            return;
        }
        outState.putSerializable(KEY_NOUN_LIST, (Serializable) mNounMeanings);
        outState.putSerializable(KEY_VERB_LIST, (Serializable) mVerbMeanings);

        if (!TextUtils.isEmpty(mOriginalText)) {
            outState.putString(KEY_INPUT_TEXT, mOriginalText);
        }

        if (!TextUtils.isEmpty(mTranslatedText)) {
            outState.putString(KEY_RESULT_TEXT, mTranslatedText);
        }

        if (!TextUtils.isEmpty(mResultTransliteration)) {
            outState.putString(KEY_RESULT_TRANSLITERATION, mResultTransliteration);
        }

        if (!TextUtils.isEmpty(mResultTranscription)) {
            outState.putString(KEY_RESULT_TRANSCRIPTION, mResultTranscription);
        }

        if (!TextUtils.isEmpty(mTranslator)) {
            outState.putString(KEY_TRANSLATOR, mTranslator);
        }

        if (!TextUtils.isEmpty(mTranslatorLink)) {
            outState.putString(KEY_TRANSLATOR_LINK, mTranslatorLink);
        }
        outState.putBoolean(KEY_IS_FROM_TTS_AVAILABLE, mIsFromTtsAvailable);
        outState.putBoolean(KEY_IS_TO_TTS_AVAILABLE, mIsToTtsAvailable);

        if (mHistoryId != null) {
            outState.putLong(KEY_HISTORY_ID, mHistoryId);
        }
    }

    /**
     * Dispatches by request code: 55 is voice recognition, 57 language selection, 65 a picked
     * document, 66 the camera screen, and REQUEST_CODE_SAVE_TRANSLATED_FILE the save location for
     * a translated document.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 55:
                logger.i(TAG, "onActivityResult REQUEST_CODE_VOICE_RECOGNITION");
                // Receive voice result.
                if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                    // The first recognizer match becomes the input. Marking the resource as VOICE
                    // makes autoPronounce speak the result once it arrives.
                    List<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (textMatchList != null && textMatchList.size() > 0) {
                        mTranslationResource = TranslationResource.VOICE;
                        mOriginalText = textMatchList.get(0);
                        initVoiceButtons();
                        initInputFields();
                        translate();
                    }

                } else if (!NetworkUtils.isOnline(mContext)) {
                    showSimpleError(getString(R.string.recognition_error_server));
                }
                break;

            case 57:
                if (resultCode == Activity.RESULT_OK) {
                    logger.i(TAG, "onActivityResult REQUEST_CODE_SELECT_LANGUAGE RESULT_OK");
                    // Unless the picker reports that the from language was chosen, the text is
                    // marked for a fresh translation. A missing extra also counts, because the
                    // default NOTHING_FOR_SELECT differs from FROM_LANG_FOR_SELECT. initFields
                    // sends the request on its next run.
                    if (data != null && data.getIntExtra("KEY_LANG_FOR_SELECT", LangListActivity.NOTHING_FOR_SELECT)
                            != LangListActivity.FROM_LANG_FOR_SELECT) {
                        needsTranslate = true;
                        mIsTranslated = false;
                    }
                }
                break;

            case 65:
                // A document to translate was picked
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        translateDocument(data.getData());
                    }
                }
                break;

            case 66:
                // Returned from the camera screen
                if (resultCode == Activity.RESULT_OK) {
                    onCameraActivityResult(data);
                }
                break;

            // When the save screen is cancelled, a dialog offers to reopen it.
            case REQUEST_CODE_SAVE_TRANSLATED_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    onSaveFileActivityResult(data, resultCode);
                } else {
                    showSaveFileDialog();
                }
                break;

            default:
                //do nothing
                break;
        }
    }

    /**
     * If the camera screen copied recognised text to the clipboard, the screen is cleared and that
     * text is pasted and translated.
     */
    private void onCameraActivityResult(@Nullable Intent data) {
        boolean copiedToClipBoard = data != null && data.getBooleanExtra("KEY_COPIED_TO_CLIPBOARD", false);

        if (copiedToClipBoard) {
            onClearClick();
            onPasteFromClipboardClick();
        }
    }


    /**
     * Re-arms the one-shot purchase and character-limit prompts before translating, so a
     * deliberate tap can show them again.
     */
    public void onTranslateClick() {
        trackEvent("Click Translate", true);
        mShowPurchaseOfflineTranslateScreen = true;
        mShowCharLimitError = true;
        translate();
    }


    public void onCancelClick() {
        trackEvent("Click Cancel", true);
        withNonNullView(TranslateView::hideKeyboard);
    }


    public void onClearClick() {
        trackEvent("Click Clear", true);
        withNonNullView(TranslateView::clear);
        clear();
    }


    /**
     * Loads the history row, flips its favourite flag and refreshes its time, saves it, and then
     * onFavouriteClickSaved syncs the change to the server. Without a history id there is no row
     * to mark, so the tap is ignored.
     */
    public void onFavouriteClick() {
        trackEvent("Click Favourite", true);
        if (mHistoryId == null) {
            logger.e(TAG, "onFavouriteClick() mHistoryId == null, ignore click");
            return;
        }
        addSubscription(mHistory.getHistoryItem(mHistoryId)
                .map(this::toggleFavourite)
                .flatMap(mHistory::saveHistoryItem)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onFavouriteClickSaved, this::onBookmarkClickError));
    }


    /**
     * Shares the translated text through the system chooser, which is started only while the view
     * is attached.
     */
    public void onShareClick() {
        trackEvent("Click Share", true);
        logger.i(TAG, "onShareClick()");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, mTranslatedText);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final TranslateView view = getView();
        if (view != null) {
            view.startActivity(Intent.createChooser(intent,
                    getString(R.string.send_to)));
        }
    }


    /**
     * Copies the translation, then re-checks the paste button so it reflects the new clipboard
     * content.
     */
    public void onCopyToClipBoardClick() {
        trackEvent("Click Copy to Clipboard", true);
        final ClipData clip = ClipData.newPlainText("simple text", mTranslatedText);
        mClipboardManager.setPrimaryClip(clip);
        initPasteButton();
    }


    public void onSpeakInputTextClick(boolean isSpeaking) {
        onSpeakTextClick(isSpeaking, TranslateSpeakSource.INPUT);
    }


    public void onSpeakResultTextClick(boolean isSpeaking) {
        onSpeakTextClick(isSpeaking, TranslateSpeakSource.RESULT);
    }

    /**
     * Speaks a lexical meaning with the fixed phrase code instead of the pair's languages. The
     * from-language check only blocks speaking before languages are loaded. The null source means
     * no speak button state changes.
     */
    public void onSpeakWordMeaningClick(final String text) {
        trackEvent("Click Speak Lexical Meaning", true, CollectionUtils.asMap(new Pair<>("text", text)));
        if (getFromLanguage() != null) {
            speak(text, DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE, null);
        }
    }


    public void onOpenFullScreenClick() {
        trackEvent("Click Open Fullscreen", true);
        final TranslateView view = getView();
        if (view != null) {
            view.openFullScreen(mTranslatedText);
        }
    }


    public void onPasteFromClipboardClick() {
        final CharSequence text = getTextToPaste();
        // An empty or missing clipboard gives "". A clip item with no text returns null here, and
        // is treated as empty.
        mOriginalText = text != null ? text.toString() : "";
        trackEvent("Click Paste From Clipboard", true);
        initInputFields();
        initPasteButton();
        translate();
    }


    /**
     * While the tour guide is active, taps on the swap and language buttons advance the tour
     * instead of performing their action.
     */
    public void onSwapClick() {
        trackEvent("Click Reverse Language", true);
        if (isTourGuideActive()) {
            showNextTooltip();
        } else {
            swapLanguages();
        }
    }


    public void onLanguageFromClick() {
        trackEvent("Click Choice Language From", true);
        withNonNullView(this::handleLanguageFromClick);
    }

    private void handleLanguageFromClick(@NonNull TranslateView view) {
        if (isTourGuideActive()) {
            showNextTooltip();
        } else {
            view.openLanguageScreen(SelectedLangPosition.FIRST);
        }
    }

    public void onLanguageToClick() {
        trackEvent("Click Choice Language To", true);
        if (isTourGuideActive()) {
            showNextTooltip();
        } else {
            withNonNullView(view -> view.openLanguageScreen(SelectedLangPosition.SECOND));
        }
    }


    /**
     * Pro users go straight to voice recognition; other users first go through the daily quota
     * check.
     */
    public void onRecordClick() {
        trackEvent("Click Record", true);
        if (mPurchases.isPro()) {
            startSpeakTranslating();
        } else {
            speakTranslationOrShowPurchase();
        }
    }

    /**
     * Counts free voice uses per calendar day. isLastTranslateToday is true when the stored date
     * falls on the same local day as now. Example with the quota of 3: count 2 starts recognition
     * and stores 3; count 3 with a last use today opens the purchase screen; count 3 with a last
     * use yesterday resets the counter to 0, then starts recognition and stores 1.
     */
    private void speakTranslationOrShowPurchase() {
        final int translateVoiceCount = mAppInfoRepository.getTranslateVoiceCount();
        final Date lastTranslateDate = mAppInfoRepository.getTranslateVoiceUsageDate();
        final boolean isLastTranslateToday = lastTranslateDate != null
                && Days
                .daysBetween(new LocalDate(), new LocalDate(lastTranslateDate)).getDays() == 0;

        final boolean isTranslateVoiceCountExceeded =
                translateVoiceCount >= TRANSLATE_VOICE_QUOTA_PER_DAY;
        if (!isTranslateVoiceCountExceeded) {
            startSpeakTranslateForFreeUser(translateVoiceCount);
        } else if (isLastTranslateToday) {
            openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_VOICE);
        } else {
            // start new quota
            mAppInfoRepository.setTranslateVoiceCount(0);
            startSpeakTranslateForFreeUser(mAppInfoRepository.getTranslateVoiceCount());
        }
    }

    /**
     * Recognition is launched first and the counter and date are stored afterwards, so a use is
     * counted even if the recognizer is then cancelled.
     */
    private void startSpeakTranslateForFreeUser(final int savedCount) {
        startSpeakTranslating();
        mAppInfoRepository.setTranslateVoiceCount(savedCount + 1);
        mAppInfoRepository.setTranslateVoiceUsageDate(new Date());
    }

    public void onUnlockProClick() {
        mAnalitycsTracker.trackEvent("Translate screen",
                "Click Unlock More Functions");
        openPurchaseScreen(null);
    }


    /**
     * Toggles speech. A button that is already speaking stops playback. Otherwise the input is
     * spoken with the from language code, or the result with the to language code. It returns
     * early until languages are loaded.
     */
    private void onSpeakTextClick(boolean isSpeaking, TranslateSpeakSource source) {
        if (getFromLanguage() == null) {
            return;
        }

        if (isSpeaking) {
            stopSpeaking();
        } else {
            boolean inputSource = source == TranslateSpeakSource.INPUT;
            trackEvent(inputSource ? "Click Speak Original Text" : "Click Speak Translated Text", true);
            speak(
                    inputSource ? mOriginalText : mTranslatedText,
                    inputSource ? getFromLanguage().code() : getToLanguage().code(),
                    source);
        }
    }


    public void onKeyboardActionDoneClick() {
        trackEvent("Click Action Done at Keyboard", true);
        translate();
    }


    /**
     * Offline use is refused at once. Otherwise pro status is read on the IO scheduler, and on the
     * UI thread either the document picker or the purchase screen opens.
     */
    public void onTranslateFileClick() {
        trackEvent("Click Translate File", false);
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(getString(R.string._loc_no_internet_alert));
            return;
        }
        addSubscription(Single.just(mPurchases)
                .observeOn(mIOThread)
                .map(PurchasesRepository::isPro)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showDocScreenOrPurchase, this::onTranslateWebSiteError));
    }

    /**
     * Starts the camera flow with showPermissionsScreen false, so a missing permission is simply
     * requested; see maybeOpenCameraScreen.
     */
    public void onTranslatePictureClick() {
        trackEvent("Click Translate Picture", false);
        maybeOpenCameraScreen(false);
    }

    public void onTranslateWebSiteClick() {
        trackEvent("Click Translate Web Site", false);
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(getString(R.string._loc_no_internet_alert));
            return;
        }
        addSubscription(Single.just(mPurchases)
                .observeOn(mIOThread)
                .map(PurchasesRepository::isPro)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::openWebScreenOrPurchase, this::onOpenWebScreenError));
    }


    public void onAdViewClicked() {
        trackEvent("Click Banner Ad", false);
    }


    public void onFragmentBecameInvisible() {
        finishTourGuide();
    }

    /**
     * Advances to the next tooltip. After the last one, showTooltip receives null and ends the
     * tour.
     */
    public void onTourGuideOverlayClick() {
        moveTooltipToNextPosition();
        showTooltip(mTooltipPosition);
    }

    protected String getAnalyticsScreenName() {
        return "Translate screen";
    }


    /**
     * Tracks an action with the screen's language pair. When allParams is true, the input and
     * translated texts are added as well.
     */
    protected void trackEvent(final String action, final boolean allParams) {
        final Map<String, String> params = new HashMap<>();
        trackEvent(action, allParams, params);
    }


    /**
     * The extra params are merged after the screen properties, so a key in params overrides a
     * screen key with the same name.
     */
    protected void trackEvent(final String action, final boolean allParams,
                              final Map<String, String> params) {
        final HashMap<String, String> paramsWithScreenData = getScreenProperties(allParams);
        paramsWithScreenData.putAll(params);
        mAnalitycsTracker.trackEventWithProperties(getAnalyticsScreenName(), action, paramsWithScreenData);
    }

    protected void initCurrentLanguages() {
        initCurrentLanguages(() -> {
            // Do nothing
        });
    }


    /**
     * Reads the saved language pair and waits for the translator to prepare that pair. It then
     * applies the pair on the UI thread and runs callback last, after the fields and the offline
     * translator have been started.
     */
    protected void initCurrentLanguages(Runnable callback) {
        addSubscription(mLangRepo.getCurrentLangPair()
                .flatMap(this::initLangPairsForCurrent)
                .compose(applySingleSchedulers())
                .subscribe(pair -> applyCurrentLanguages(callback, pair), this::onInitCurrentLanguagesError));
    }

    /**
     * Passes the pair through unchanged once initLangPairs finishes, so later steps receive the
     * languages only after the translator is ready.
     */
    private SingleSource<SelectedLangPair> initLangPairsForCurrent(SelectedLangPair pair) throws Exception {
        String fromCode = pair.getFromLang().code();
        String toCode = pair.getToLang().code();
        return mTranslateManger.initLangPairs(fromCode, toCode).map(initialized -> pair);
    }

    /**
     * Stores the pair and sets which buttons the languages allow. The camera needs image parsing
     * on the from language; web and document translation are gated by isWebTranslateAllowed and
     * isDocTranslateAllowed. A null capability flag counts as unsupported.
     */
    private void applyCurrentLanguages(Runnable callback, SelectedLangPair saved) throws Exception {
        dismissProgressBar();

        mFromLang = saved.getFromLang();
        mToLang = saved.getToLang();

        logger.i(TAG, "initCurrentLanguages mFromLang = " + mFromLang.code());
        logger.i(TAG, "initCurrentLanguages mToLang = " + mToLang.code());

        final TranslateView view = getView();
        if (view != null) {
            view.enableCameraButton(mFromLang.isImageParseEnabled() != null && mFromLang.isImageParseEnabled());
            view.enableWebButton(isWebTranslateAllowed(mFromLang, mToLang));
            view.enableDocumentTranslateButton(isDocTranslateAllowed(mFromLang, mToLang));
        }

        initVoiceButtons();
        initFields();
        initOfflineTranslator(mFromLang.code(), mToLang.code());

        callback.run();
    }

    private void dismissProgressBar() {
        final TranslateView view = getView();
        if (view != null) {
            view.dismissProgressBar();
        }
    }

    private void onInitCurrentLanguagesError(Throwable throwable) throws Exception {
        logger.e(TAG, "initCurrentLanguages() ERROR", throwable);
        dismissProgressBar();
    }

    /**
     * Reads the clipboard on the UI thread and enables paste only for non-empty text. A failure
     * disables the button.
     */
    public void initPasteButton() {
        addSubscription(Observable.just(mClipboardManager)
                .map(this::readClipboardText)
                .map(TextUtils::isEmpty)
                .subscribeOn(mUIThread)
                .subscribe(this::updatePasteButton, this::onInitPasteButtonError));
    }

    private void updatePasteButton(Boolean isEmpty) throws Exception {
        enablePasteButton(!isEmpty);
    }

    private void enablePasteButton(boolean enabled) {
        final TranslateView view = getView();
        if (view != null) {
            view.enablePasteButton(enabled);
        }
    }

    private void onInitPasteButtonError(Throwable throwable) throws Exception {
        logger.e(TAG, "initPasteButton() ERROR", throwable);
        mAnalitycsTracker.trackError("translate", throwable, ErrorType.EXCEPTION);
        enablePasteButton(false);
    }


    protected void initLanguages() {
        final TranslateView view = getView();
        if (getFromLanguage() != null && view != null) {
            view.selectFromLanguage(getFromLanguage());
        }
        if (getToLanguage() != null && view != null) {
            view.selectToLanguage(getToLanguage());
        }
    }


    /**
     * Builds the TTS engine and warms it with silence for the to language and then the from
     * language. Each onErrorReturnItem turns a failure into true so the chain still reaches
     * onTtsCreated. The value that arrives there is the from-language playSilence result, or true
     * after an error in that step. The view fields are filled afterwards.
     */
    private void initFields() {
        addSubscription(mTTS.create(mContext)
                .flatMap(this::playSilenceForToLang)
                .onErrorReturnItem(true)
                .flatMap(this::playSilenceForFromLang)
                .onErrorReturnItem(true)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onTtsCreated, this::onInitFieldsError));

        initLanguages();

        initVoiceButtons();

        initInputFields();
        initPasteButton();
        initVoiceInputButton();
        initFavouriteButton();

        // Example: a restored input with no restored result triggers a request. An input and
        // result restored together do not, unless a language change set needsTranslate.
        if ((!TextUtils.isEmpty(mOriginalText) && TextUtils.isEmpty(mTranslatedText)) || needsTranslate) {
            translate();
            needsTranslate = false;
        }
    }


    /**
     * An auto-detect or missing from language sends an empty code to playSilence.
     */
    private SingleSource<Boolean> playSilenceForFromLang(@NonNull Boolean created) throws Exception {
        return mTTS.playSilence(getFromLanguage() != null && isFromLangDetected() ? getFromLanguage().code() : "");
    }

    /**
     * A missing to language sends an empty code.
     */
    private SingleSource<Boolean> playSilenceForToLang(@NonNull Boolean created) throws Exception {
        return mTTS.playSilence(getToLanguage() != null ? getToLanguage().code() : "");
    }


    /**
     * Requests a translation only for non-empty input that either differs from the text of the
     * stored result or has no result yet. Example: tapping Translate twice on the same text after
     * a success does nothing the second time. Offline, translateOffline prepares the translator
     * before sending.
     */
    public void translate() {
        withNonNullView(TranslateView::hideKeyboard);

        if (!TextUtils.isEmpty(mOriginalText) &&
                (!TextUtils.equals(mOriginalText, mPreviousOriginalText) || !mIsTranslated)) {
            if (NetworkUtils.isOnline(mContext)) {
                startTranslating();
            } else {
                translateOffline();
            }
        }
    }


    private void onInitInputFieldsError(Throwable throwable) throws Exception {
        logger.e(TAG, "initInputFields() ERROR", throwable);
    }


    private void onAddFavouriteError(Throwable throwable) throws Exception {
        logger.e(TAG, "addFavourite() ERROR", throwable);
    }

    /**
     * A false result clears both TTS flags. initVoiceButtons may then set them again from the
     * engine's locales once both languages and the view are present.
     */
    private void onTtsCreated(@NonNull Boolean result) throws Exception {
        logger.i(TAG, "initFields() TTS create result = " + result);
        if (!result) {
            mIsFromTtsAvailable = false;
            mIsToTtsAvailable = false;
        }
        initVoiceButtons();

    }


    private void onInitFieldsError(Throwable throwable) throws Exception {
        logger.e(TAG, "initFields() ERROR", throwable);
    }


    /**
     * Counts activities that can handle a speech recognition intent. With none, voice input is
     * disabled without asking which languages are supported.
     */
    private void initVoiceInputButton() {
        addSubscription(Observable.just(mContext)
                .map(Context::getPackageManager)
                .map(p -> p.queryIntentActivities(
                        new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0))
                .map(List::size)
                .subscribeOn(mUIThread)
                .subscribe(this::enableVoiceInputIfAvailable, this::onInitVoiceInputButtonError));
    }


    private void onInitVoiceInputButtonError(Throwable throwable) throws Exception {
        logger.e(TAG, "initVoiceInputButton() ERROR", throwable);
        enableVoiceInput(false);
    }


    /**
     * Replaces any previous receiver, then feeds two sources into
     * enableVoiceInputBySupportedLanguages. The cached language list arrives straight away, and
     * the first list the receiver publishes arrives after the broadcast. Whichever arrives last
     * sets the button.
     */
    private void checkSupportedLanguages() {
        if (mLanguageDetailsChecker != null) {
            withNonNullView( view ->{
                mLanguageDetailsChecker.destroy(view.getActivity());
            });

            mLanguageDetailsChecker = null;
        }
        mLanguageDetailsChecker =
                new LanguageDetailsUtils.LanguageDetailsReceiver(PublishSubject.create(), mIGoogleVoiceRecognitionCache);
        addSubscription(mLanguageDetailsChecker
                .getPublishSubject()
                .firstOrError()
                .subscribeOn(mUIThread)
                .subscribe(this::enableVoiceInputBySupportedLanguages, this::onSupportedLanguagesError));

        addSubscription(Single.fromCallable(this::getGoogleVoiceRecognitionCache)
                .map(PreferencesStore::getCachedLanguages)
                .observeOn(mUIThread)
                .subscribe(this::enableVoiceInputBySupportedLanguages, this::onVoiceCacheError));
        // The receiver is passed as the result receiver of the ordered broadcast, so it gets the
        // final result once the broadcast has passed through its recipients.
        final TranslateView view = getView();
        if (view != null) {
            view
                    .getActivity()
                    .getApplication()
                    .sendOrderedBroadcast(
                            LanguageDetailsUtils.getLanguageDetailsIntent(),
                            null,
                            mLanguageDetailsChecker,
                            null,
                            Activity.RESULT_OK,
                            null,
                            null);
        }
    }

    private PreferencesStore getGoogleVoiceRecognitionCache() throws Exception {
        return mIGoogleVoiceRecognitionCache;
    }

    private void onSupportedLanguagesError(Throwable throwable) throws Exception {
        logger.e(TAG, "checkSupportedLanguages() languageDetailsChecker ERROR", throwable);
        enableVoiceInput(false);
    }

    private void onVoiceCacheError(Throwable throwable) throws Exception {
        logger.e(TAG, "checkSupportedLanguages() googleVoiceRecognitionCache ERROR ", throwable);
    }


    private void enableVoiceInput(boolean enabled) {
        final TranslateView view = getView();
        if (view != null) {
            view.enableVoiceInput(enabled);
        }
    }


    /**
     * Enables voice input when any supported language contains the converted from code as a
     * substring. An empty or null list disables it. With no from language the search string is
     * empty, which every string contains, so any non-empty list enables it.
     */
    private void enableVoiceInputBySupportedLanguages(List<String> supportedLangs) {
        if (CollectionUtils.isEmpty(supportedLangs)) {
            enableVoiceInput(false);
            return;
        }
        final String fromLangCodeUpperLine =
                (getFromLanguage() != null) ? LangCodeUtils.bottomLineToUpperLineCode(
                        getFromLanguage().code()) : "";
        boolean voiceEnabled = false;
        for (String lang : supportedLangs) {
            if (lang.contains(fromLangCodeUpperLine)) {
                voiceEnabled = true;
                break;
            }
        }
        logger.d(TAG, "enableVoiceInputBySupportedLanguages() for lang: " + fromLangCodeUpperLine +
                ", result: " + voiceEnabled);
        enableVoiceInput(voiceEnabled);
    }


    private void enableVoiceInputIfAvailable(Integer activitiesCount) throws Exception {

        if (activitiesCount > 0) {
            checkSupportedLanguages();
        } else {
            enableVoiceInput(false);
        }
    }


    /**
     * Without a history id the button is disabled; otherwise it shows the row's stored favourite
     * flag. If the row cannot be loaded, the id is dropped, so later favourite taps are ignored.
     */
    private void initFavouriteButton() {
        if (mHistoryId == null) {
            enableFavouriteButton(false, false);
            return;
        }
        addSubscription(mHistory.getHistoryItem(mHistoryId)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::updateFavouriteButton, this::onInitFavouriteError));
    }


    private void updateFavouriteButton(HistoryItem item) throws Exception {
        enableFavouriteButton(true, item.favorite());
    }


    private void onInitFavouriteError(Throwable throwable) throws Exception {
        logger.e(TAG, "initFavouriteButton() ERROR", throwable);
        mHistoryId = null;
        enableFavouriteButton(false, false);
    }


    private void enableFavouriteButton(boolean enabled, boolean isFavourite) {
        final TranslateView view = getView();
        if (view != null) {
            view.enableFavouriteButton(enabled, isFavourite);
        } else {
            mAnalitycsTracker.trackTechLog("translate", "NULL_VIEW_ERROR", "view_changes");
        }
    }


    /**
     * Reads the site config, and AdsBusiness decides from it whether the translate banner is shown
     * or hidden.
     */
    private void initBanner() {
        addSubscription(mSettings.get()
                .compose(applySingleSchedulers())
                .subscribe(this::showBannerAd, this::onMaybeShowAdBannerError));
    }

    private void showBannerAd(final SiteConfig siteConfig) throws Exception {
        if (mAdsBusiness.showTranslateBannerAd(siteConfig)) {
            final AdBannerData bannerData = mAdsBusiness.getTranslateBannerData(siteConfig);
            withNonNullView(view -> view.showAdBanner(bannerData));
        } else {
            withNonNullView(TranslateView::hideAdBanner);
        }
    }


    private void onMaybeShowAdBannerError(Throwable throwable) throws Exception {
        logger.e(TAG, "maybeShowAdBanner() ERROR", throwable);
    }

    private void changeBuyProViewsVisibility() {
        withNonNullView(this::updateBuyProViewsVisibility);
    }

    private void updateBuyProViewsVisibility(@NonNull TranslateView view) {
        view.setBuyProViewsVisible(!mPurchases.isPro());
    }

    /**
     * True only when a from language is set and its code differs from the auto-detect item's name,
     * that is, when a concrete source language is chosen. buildDocBody uses it to send an empty
     * from code under auto-detect, and swapLanguages uses it as a precondition.
     */
    private boolean isFromLangDetected() {
        return getFromLanguage() != null && !TextUtils.equals(getFromLanguage().code(), getString(Language.DETECT_LANG_ITEM_NAME_RES_ID));
    }

    /**
     * The tour counts as active while the first-launch repository still asks for it;
     * finishTourGuide clears that.
     */
    private boolean isTourGuideActive() {
        return mFirstLaunchRepo.needMainTranslateScreenGuideShow();
    }

    private void maybeStartTourGuide() {
        if (!mFirstLaunchRepo.needMainTranslateScreenGuideShow()) {
            return;
        }

        showTooltip(mTooltipPosition);
    }


    /**
     * Loads the history row, prepares the translator for its language pair, and then applies the
     * row on the UI thread.
     */
    private void initFromHistory(@NonNull Long historyId) {
        addSubscription(mHistory.getHistoryItem(historyId)
                .flatMap(this::initLangPairsForHistory)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::applyHistoryItem, this::onInitFromHistoryError));
    }

    private SingleSource<HistoryItem> initLangPairsForHistory(HistoryItem item) throws Exception {
        return mTranslateManger.initLangPairs(item.langFrom().code(), item.langTo().code())
                .map(initialized -> item);
    }

    /**
     * Takes the languages and stored translation from the row. If the held input is empty or
     * differs from the row's text, the derived fields are cleared, the row's text becomes the
     * input and needsTranslate is set, so initFields requests a fresh translation. A matching
     * input keeps its meanings and metadata.
     */
    private void applyHistoryItem(HistoryItem item) throws Exception {
        mFromLang = item.langFrom();
        mToLang = item.langTo();
        mTranslatedText = item.translation();

        if (mFromLang == null || mToLang == null || TextUtils.isEmpty(mOriginalText) ||
                !TextUtils.equals(mOriginalText, item.text())) {
            mVerbMeanings = null;
            mNounMeanings = null;
            mOriginalText = item.text();
            mResultTransliteration = null;
            mResultTranscription = null;
            mTranslator = null;
            mTranslatorLink = null;
            mIsTranslated = false;
            needsTranslate = true;
        }

        final TranslateView view = getView();
        if (view != null) {
            view.enableCameraButton(item.langFrom().isImageParseEnabled() != null &&
                    item.langFrom().isImageParseEnabled());
            view.enableWebButton(isWebTranslateAllowed(item.langFrom(), item.langTo()));
            view.enableDocumentTranslateButton(isDocTranslateAllowed(item.langFrom(), item.langTo()));
        }

        initFields();
        initOfflineTranslator(getFromLanguage().code(), getToLanguage().code());
    }

    /**
     * Falls back to a clean screen. clear() drops the history id, so start() then loads the
     * current language pair instead of retrying the same row.
     */
    private void onInitFromHistoryError(Throwable throwable) throws Exception {
        logger.e(TAG, "initFromHistory() ERROR", throwable);
        dismissProgressBar();
        clear();
        start();
    }


    /**
     * Prepares the offline translator on the offline scheduler. The result is only logged.
     */
    private void initOfflineTranslator(String fromLangCode, String toLangCode) {
        addSubscription(mTranslateManger.init(fromLangCode, toLangCode)
                .subscribeOn(mOfflineThread)
                .subscribe(this::onInitOfflineTranslatorResult,
                        this::onInitOfflineTranslatorError));
    }


    private void onInitOfflineTranslatorResult(Boolean result) throws Exception {
        logger.i(TAG, "initOfflineTranslator result " + result);
    }


    private void onInitOfflineTranslatorError(Throwable throwable) throws Exception {
        logger.e(TAG, "initOfflineTranslator() ERROR", throwable);
    }


    private void onInitVoiceButtonsError(Throwable throwable) throws Exception {
        logger.e(TAG, "initVoiceButtons() ERROR", throwable);
    }


    private void onInsertNextFromHistoryError(Throwable throwable) throws Exception {
        logger.e(TAG, "insertNextFromHistory() ERROR", throwable);
        mAnalitycsTracker.trackError("translate", throwable, ErrorType.EXCEPTION);
    }


    private void onOfflineErrorDataError(Throwable throwable) throws Exception {
        logger.e(TAG, "getAndShowOfflineErrorData() ERROR", throwable);
    }


    /**
     * Offline path: shows progress and initialises the translator for the pair. startTranslating
     * then runs whether init succeeded or failed, because the two-argument callback receives both
     * outcomes. Without both codes, only a log entry is written and no request is made.
     */
    private void translateOffline() {
        String fromCode = null;
        if (mFromLang != null) {
            fromCode = mFromLang.code();
        }
        String toCode = null;
        if (mToLang != null) {
            toCode = mToLang.code();
        }
        if (fromCode != null && toCode != null) {
            withNonNullView(TranslateView::showProgressBar);
            addSubscription(mTranslateManger.init(fromCode, toCode)
                    .compose(applySingleSchedulers())
                    .subscribe(this::onTranslateOfflineResult));
            return;
        }
        mCrashlytics.log(TAG, "translateOffline() ERROR: fromCode:" + fromCode + ", toCode:" + toCode);
    }


    /**
     * offlineResult and throwable are not inspected; the progress bar is hidden and the request
     * goes ahead either way.
     */
    private void onTranslateOfflineResult(Boolean offlineResult, Throwable throwable)
            throws Exception {
        withNonNullView(TranslateView::dismissProgressBar);
        startTranslating();
    }


    /**
     * Sends the input for translation. The history id is moved into mHistoryIdCache and cleared,
     * and mIsTranslateFromHistory records whether there was one, so saveInHistory can restore that
     * row instead of adding a new one. A missing from language aborts with a log entry.
     */
    private void startTranslating() {
        String from = null;
        if (getFromLanguage() != null) {
            from = getFromLanguage().notFullCode();
        }
        if (from == null) {
            mCrashlytics.log(TAG, "startTranslating() fromLanguage is null");
            return;
        }
        // Cache it
        mIsTranslateFromHistory = mHistoryId != null;

        mHistoryIdCache = mHistoryId;
        mHistoryId = null;

        TranslateView view = getView();

        if (view != null) {
            view.hideKeyboard();
        }

        if (view != null) {
            view.showProgressBar();
        }

        // The resource is captured before the request because resetTranslationResource, run by
        // doOnEvent before the subscriber, sets the field back to TEXT. The handler needs the
        // value as it was when the request started.
        final TranslationResource lastTranslationResource =
                TranslationResource.valueOf(mTranslationResource.name());


        // Transliteration is requested only when the user setting enables it.
        boolean transliteration = mSettings.isEnable(SystemSetType.TRANSLITERATION);

        addSubscription(mTranslateManger.translateText(mOriginalText,
                mTranslationResource, from, transliteration)
                .compose(applySingleSchedulers())
                .doOnEvent(this::resetTranslationResource)
                .subscribe(result -> handleTranslateResult(lastTranslationResource, result),
                        this::onStartTranslatingError));
    }

    /**
     * Runs on success and on error alike, so the next request defaults to TEXT unless something
     * sets another resource first.
     */
    private void resetTranslationResource(TranslateResult translateResult, Throwable throwable) throws Exception {
        mTranslationResource = TranslationResource.TEXT;
    }


    /**
     * Starts the document pipeline. The progress UI is shown at once, the socket connects, and
     * each socket event is turned into a TranslateFileState that handleTranslateFileState applies
     * on the UI thread. startTimeMills and requestId travel with every state, so analytics can
     * report the duration and correlate events. Stream errors go to onTranslateDocumentError.
     */
    private void translateDocument(@NonNull Uri fileUri) {
        onTranslateFileStarted();
        mAnalitycsTracker.trackTechLog(TAG, "translateDocument() fileUri: " + fileUri);

        final long startTimeMills = System.currentTimeMillis();

        final String requestId = RequestIdUtils.generateRequestId();

        trackEvent("Translate file Started", true, CollectionUtils.asMap(
                new Pair<>("reqId", requestId)));

        mTranslateFileDisposable = mRxWebSocket.connect()
                .flatMap(socketEvent -> handleSocketEvent(fileUri, requestId, socketEvent))
                .observeOn(mUIThread)
                .subscribe(
                        fileState -> handleTranslateFileState(fileUri, startTimeMills, requestId,
                                fileState),
                        throwable -> onTranslateDocumentError(startTimeMills, requestId,
                                throwable));
    }

    /**
     * OPEN sends the file and MESSAGE carries server status. Any other event type becomes an error
     * state rather than a stream error, and the subscriber then shows it and closes the socket.
     */
    private ObservableSource<TranslateFileState> handleSocketEvent(Uri fileUri, String requestId,
                                                                   SocketEvent socketEvent) {
        SocketEventTypeEnum eventType = socketEvent.getType();
        mAnalitycsTracker.trackTechLog("Translate screen", "PERFORMANCE", "DOC_TRANSLATE socket state: " + eventType);
        switch (eventType) {
            case OPEN:
                return handleSocketOpenEvent(fileUri, requestId);
            case MESSAGE:
                SocketMessageEvent msgEvent = (SocketMessageEvent) socketEvent;
                return handleSocketMsgEvent(fileUri, msgEvent);
            default:
                return handleSocketUnknownEvent(eventType);
        }
    }

    /**
     * Builds the request body from the file and the site config, sends it as JSON, and maps the
     * send result: true gives the started state, false an error state.
     */
    private Observable<TranslateFileState> handleSocketOpenEvent(Uri fileUri, String requestId) {
        return getTranslateFileBody(fileUri, requestId)
                .flatMap(this::sendDocBody)
                .toObservable()
                .map(sent ->
                {
                    if (sent) {
                        return TranslateFileStarted.INSTANCE;
                    } else {
                        Throwable errorThrowable = new RuntimeException("Can't open a socket");
                        return new TranslateFileError(errorThrowable);
                    }
                });
    }

    /**
     * The message is parsed once without a payload type, only to read its status. It is then
     * parsed again with the payload type that status calls for.
     */
    private ObservableSource<TranslateFileState> handleSocketMsgEvent(Uri fileUri, SocketMessageEvent socketEvent) {
        String socketMsg = socketEvent.getText();
        FileDTO responseDTO = mGson.fromJson(socketMsg, FileDTO.class);

        FileStatus fileStatus = responseDTO.getType();
        switch (fileStatus) {
            case FINAL:
                return handleTranslateFinalMsgEvent(fileUri, socketMsg);
            case IN_PROCESS:
                return handleTranslateInProgressEvent(socketMsg);
            default:
                String msg = "Unknown fileType: " + fileStatus;
                RuntimeException throwable = new RuntimeException(msg);
                return Observable.just(new TranslateFileError(throwable));
        }
    }

    /**
     * The final message's result is a path, and its second slash-separated part is the file name
     * to download. Example: a result of files/abc.docx gives abc.docx. The downloaded body becomes
     * a completed state named after the source document.
     */
    private Observable<TranslateFileState> handleTranslateFinalMsgEvent(Uri fileUri, String socketMsg) {
        Type responseType = new TypeToken<FileDTO<String>>() {
        }.getType();
        FileDTO<String> fileDto = mGson.fromJson(socketMsg, responseType);
        String translatedPart = fileDto.getResult();
        String fileName = translatedPart.split("/")[1].trim();
        return mMainTranslatorApi.downloadFile(fileName, mPlatform, IdentityUtils.getUuid(mContext))
                .toObservable()
                .map(responseBody -> createTranslatedFile(fileUri, responseBody));
    }

    /**
     * fromCallable turns a parse failure into a stream error instead of an exception thrown while
     * the stream is being built.
     */
    private Observable<TranslateFileState> handleTranslateInProgressEvent(String socketMsg) {
        return Observable.fromCallable(() -> parseFileProgress(socketMsg));
    }

    private ObservableSource<TranslateFileState> handleSocketUnknownEvent(SocketEventTypeEnum eventType) {
        String msg = "Unknown socket event type: " + eventType.name();
        RuntimeException throwable = new RuntimeException(msg);
        return Observable.just(new TranslateFileError(throwable));
    }

    /**
     * Reads the integer progress from a payload parsed with the progress type.
     */
    private TranslateFileState parseFileProgress(String socketMsg) throws Exception {
        Type type = new TypeToken<FileDTO<FileProgressData>>() {}.getType();
        final FileDTO<FileProgressData> progressDto = mGson.fromJson(socketMsg, type);

        int progress = progressDto.getResult().getProgress();
        return new TranslateFileProgress(progress);
    }

    /**
     * Routes each state to its UI handler. An unknown subtype is reported through
     * logger.throwError and then handled like an error state.
     */
    private void handleTranslateFileState(final Uri translatedFileUri,
                                            long startTimeMills, String requestId,
                                            TranslateFileState translateFileState) throws Exception {
        logger.d(TAG, "translateDocument() subscribe() result: " + translateFileState);
        if (translateFileState instanceof TranslateFileStarted) {
            onTranslateFileStarted();
        }
        else if (translateFileState instanceof TranslateFileProgress) {
            onTranslateFileProgress((TranslateFileProgress) translateFileState);
        }
        else if (translateFileState instanceof TranslateFileError) {
            TranslateFileError error = (TranslateFileError) translateFileState;
            onTranslateFileError(startTimeMills, error.getThrowable(), requestId);
        }
        else if (translateFileState instanceof TranslateFileCompleted) {
            onTranslateFileCompleted((TranslateFileCompleted) translateFileState, translatedFileUri,
                    startTimeMills, requestId);
        }
        else {
            final String msg = "translateDocument() Unknown state: " + translateFileState;
            RuntimeException throwable = new RuntimeException(msg);
            logger.throwError(TAG, throwable);
            onTranslateFileError(startTimeMills, throwable, requestId);
        }
    }

    /**
     * Any failed request is shown with the offline translation error text, whichever step failed.
     */
    private void onStartTranslatingError(Throwable throwable) throws Exception {
        logger.e(TAG, "startTranslating() ERROR", throwable);
        showSimpleError(getString(R.string.error_offline_translation));
    }

    /**
     * Stream failures, such as a failed connect, parse or download, end the same way as error
     * states and are also sent to analytics as exceptions.
     */
    private void onTranslateDocumentError(long startTimeMills, String requestId, Throwable throwable) throws Exception {
        logger.e(TAG, "translateDocument() ERROR", throwable);

        onTranslateFileError(startTimeMills, throwable, requestId);

        mAnalitycsTracker.trackError("DOC_TRANSLATE", throwable, ErrorType.EXCEPTION);
    }

    /**
     * Error codes come first: missing offline languages lead to the offline dialog, the two limit
     * codes to their dialogs, PRO to the purchase screen at most once per Translate tap, and
     * failed offline detection to a message. Without a code, an error text is shown. Only a result
     * with no error is stored, and it is followed by the ad and rate prompts.
     */
    private void handleTranslateResult(TranslationResource lastTranslationResource,
                                       @NonNull final TranslateResult translateResult)
            throws Exception {

        dismissProgressBar();

        if (translateResult.errorCode() != null) {
            final TranslateView view = getView();
            switch (translateResult.errorCode()) {
                case LANG_IS_NOT_AVAILABLE: {
                    getAndShowOfflineErrorData();
                    break;
                }
                case LIMIT:
                    showCharLimitErrorDialog();
                    break;
                case DAY_LIMIT:
                    if (view != null) {
                        view.showDayLimitError();
                    }
                    break;
                case PRO:
                    if (view != null && mShowPurchaseOfflineTranslateScreen) {
                        mShowPurchaseOfflineTranslateScreen = false;
                        openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_OFFLINE);
                    }
                    break;
                case DETECT_LANG_OFFLINE: {
                    String msg = getString(R.string.error_detect_offline);
                    showSimpleError(msg);
                    break;
                }
                default:
                    //nothing to do
            }
        } else {
            if (!TextUtils.isEmpty(translateResult.error())) {
                TranslateView view = getView();
                // Compares with the localised no-answer string. On a match, the input is echoed as
                // its own translation with empty transcription fields and no lists.
                if (translateResult.error().equals(getString(R.string.no_answer_from_server))) {
                    if (view != null)
                        view.showResultText(mOriginalText, mOriginalText, "", "", null, null);
                } else {
                    if (view!=null)
                       view.showSimpleError(translateResult.error());
                }

            } else {
                // Store results
                setTranslationResult(translateResult, lastTranslationResource);
                maybeShowAds();
                showRateDialog();
            }

        }
    }


    private void showRateDialog() {
        final TranslateView view = getView();
        if (view != null) {
            view.showRateDialog();
        }
    }


    private void maybeShowAds() {
        addSubscription(mSettings.get()
                .compose(applySingleSchedulers())
                .subscribe(this::showProVersionOrCrossPromo, this::onMaybeShowAdsError));
    }

    /**
     * The buy-pro message takes precedence over the cross-promo popup. With neither enabled,
     * nothing is shown.
     */
    private void showProVersionOrCrossPromo(final SiteConfig siteConfig) throws Exception {
        final boolean isShowPopup = mAdsBusiness.showTranslateCrossPromo(siteConfig);
        final boolean isShowBuyProMsg = mAdsBusiness.showTranslateBuyProMsg(siteConfig);
        if (isShowBuyProMsg) {
            withNonNullView(view -> hideAdAndOpenPurchase(view));
        } else if (isShowPopup) {
            final boolean isRepeat = siteConfig.getCrossPromoRepeat();
            withNonNullView(view -> view.showCrossPromoPopup(isRepeat));
        }
    }

    /**
     * The banner is hidden before the purchase screen opens.
     */
    private void hideAdAndOpenPurchase(@NonNull TranslateView view) {
        view.hideAdBanner();
        openPurchaseScreen(null);
    }


    private void onMaybeShowAdsError(Throwable throwable) throws Exception {
        logger.e(TAG, "maybeShowAds() ERROR", throwable);
    }


    /**
     * If the server reports a source code that the current from code does not contain, that
     * language is looked up and selected as the from language, and storeTranslationResult then
     * stores the result and reloads the pair. Otherwise the result goes straight into the fields,
     * the view is refreshed, history is saved and voice input is spoken aloud. Example: from code
     * en_US with detected de takes the lookup path; detected en does not.
     */
    private void setTranslationResult(@NonNull final TranslateResult translateResult,
                                      final TranslationResource resource) {

        dismissProgressBar();
        if (TextUtils.isEmpty(translateResult.error())) {
            if(!TextUtils.isEmpty(translateResult.fromLangCode()) && getFromLanguage() != null) {
                if(!getFromLanguage().code().contains(translateResult.fromLangCode())) {
                    addSubscription(Single.just(translateResult)
                            .map(TranslateResult::fromLangCode)
                            .flatMap(mLangRepo::getLanguageByNotFullCode)
                            .flatMap(this::selectLanguageAndMap)
                            .subscribeOn(mIOThread)
                            .observeOn(mUIThread)
                            .subscribe(language -> storeTranslationResult(translateResult, language),
                                    this::onSetTranslationResultError)
                    );
                    return;
                }
            }
            // Store the cache values
            mPreviousOriginalText = mOriginalText;
            mIsTranslated = true;
            mTranslatedText = translateResult.translation();
            mNounMeanings = translateResult.noun();
            mVerbMeanings = translateResult.verb();
            mTranslateExamples = translateResult.translateExamples();
            mTranslator = filterTranslator(translateResult.translator());
            mResultTransliteration = translateResult.transliteration();
            mResultTranscription = translateResult.transcription();
            mTranslatorLink = translateResult.translatorLink();

            initVoiceButtons();
            initInputFields();

            saveInHistory();

            autoPronounce(resource);
        } else {
            logger.e(TAG, "setTranslationResult " + translateResult.error());
            dismissProgressBar();
            showSimpleError(translateResult.error());
        }
    }

    /**
     * Selects the language as the first language and then passes the same language on, so the
     * subscriber can use its code.
     */
    private SingleSource<Language> selectLanguageAndMap(Language item) throws Exception {
        return mLangRepo.selectLang(item, SelectedLangPosition.FIRST)
                .map(selected -> item);
    }


    private SingleSource<Boolean> selectFirstLanguage(Language lang) throws Exception {
        return mLangRepo.selectLang(lang, SelectedLangPosition.FIRST);
    }

    private void onSetTranslationResultError(Throwable throwable) throws Exception {
        logger.e(TAG, "setTranslationResult() ERROR", throwable);
        dismissProgressBar();
        showSimpleError(throwable.getMessage());
    }

    /**
     * Updates the same fields as the direct path, but saves history with the detected language's
     * code. initCurrentLanguages then reloads the newly selected pair, which also refreshes the
     * view. Nothing is spoken on this path.
     */
    private void storeTranslationResult(final @NonNull TranslateResult translateResult, final Language item) throws Exception {
        // Store the cache values
        mPreviousOriginalText = mOriginalText;
        mIsTranslated = true;
        mTranslatedText = translateResult.translation();
        mNounMeanings = translateResult.noun();
        mVerbMeanings = translateResult.verb();
        mTranslateExamples = translateResult.translateExamples();
        mTranslator = filterTranslator(translateResult.translator());
        mResultTransliteration = translateResult.transliteration();
        mResultTranscription = translateResult.transcription();
        mTranslatorLink = translateResult.translatorLink();

        saveInHistory(item.code());
        initCurrentLanguages();
    }

    /**
     * Keeps the provider name only when it is empty or matches one of three fixed names, compared
     * in lower case. Any other name becomes null. showResultsFromMeanings later fills an empty
     * name with a default once there is a translation.
     */
    private String filterTranslator(final String translator) {
        return !TextUtils.isEmpty(translator) && !TextUtils.equals("microsoft", translator.toLowerCase())
                && !TextUtils.equals("yandex", translator.toLowerCase())
                && !TextUtils.equals("google", translator.toLowerCase()) ? null : translator;
    }


    private void saveInHistory() {
        saveInHistory(getFromLanguage() != null ? getFromLanguage().code() : "");
    }

    /**
     * A new translation is saved with the given from code, the current to code, the time in
     * seconds and favourite off. saveHistoryItemIfNeeded decides whether a row is needed. For a
     * translation started from history, the cached id is restored and the favourite button is
     * re-read instead.
     */
    private void saveInHistory(String fromLang) {
        if (!mIsTranslateFromHistory) {
            addSubscription(mHistory
                    .saveHistoryItemIfNeeded(new HistoryItem.BuilderCV()
                            .text(mOriginalText)
                            .translation(mTranslatedText)
                            .image("")
                            .recognizedImage("")
                            .langFrom(fromLang)
                            .langTo(getToLanguage() != null ? getToLanguage().code() : "")
                            .favorite(false)
                            .time(DateUtils.getCurrentTimeSeconds())
                            .build())
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .subscribe(this::onHistorySaved, this::onSaveInHistoryError));
        } else {
            mHistoryId = mHistoryIdCache;
            initFavouriteButton();
        }
    }


    /**
     * The pair holds the row id first and its favourite flag second.
     */
    private void onHistorySaved(Pair result) throws Exception {
        enableFavouriteButton(true, (Boolean) result.second);
        mHistoryId = (Long) result.first;
    }


    private void onSaveInHistoryError(Throwable throwable) throws Exception {
        logger.e(TAG, "saveInHistory() ERROR", throwable);
    }


    /**
     * Speaks the result only when the request came from voice input and the AUTO_SPEAK setting is
     * on.
     */
    private void autoPronounce(final TranslationResource resource) {
        final boolean shouldPronounce =
                mSettings.isEnable(SystemSetType.AUTO_SPEAK, true);
        if (resource == TranslationResource.VOICE && shouldPronounce) {
            speak(mTranslatedText, getToLanguage().code(), TranslateSpeakSource.RESULT);
        }
    }


    private void initVoiceButtons() {
        addSubscription(mTTS.getTtsLocales()
                .observeOn(mUIThread)
                .subscribe(this::updateVoiceButtons, this::onInitVoiceButtonsError));
    }

    /**
     * With both languages and a view, each speak button is enabled when the engine's locales
     * contain that language's locale, and the flags are stored. Otherwise the stored flags are
     * shown unchanged.
     */
    private void updateVoiceButtons(Set<Locale> ttsAvailableLocales) throws Exception {
        logger.d(TAG, "initVoiceButtons() available locales: " + ttsAvailableLocales);

        final TranslateView view = getView();

        if (getFromLanguage() != null && getToLanguage() != null && view != null) {
            mIsFromTtsAvailable =
                    ttsAvailableLocales.contains(LangCodeUtils.getLocale(getFromLanguage()));

            mIsToTtsAvailable =
                    ttsAvailableLocales.contains(LangCodeUtils.getLocale(getToLanguage()));

            view.enableInputSpeakButton(mIsFromTtsAvailable);
            view.enableResultSpeakButton(mIsToTtsAvailable);

        } else if (view != null) {

            view.enableInputSpeakButton(mIsFromTtsAvailable);
            view.enableResultSpeakButton(mIsToTtsAvailable);
        }
    }


    private void openPurchaseScreen(PurchaseSliderStartMode sliderStartMode) {
        withNonNullView(TranslateView::openPurchaseScreen);
    }

    /**
     * Reads the whole file into memory and Base64-encodes it; Base64.DEFAULT also inserts line
     * breaks into the output. A file whose name cannot be resolved is rejected because its
     * extension goes into the body. The from code is sent empty under auto-detect, and the site
     * config supplies the character limit.
     */
    private DocBody buildDocBody(Uri fileUri, String requestId, SiteConfig siteConfig)
            throws Exception {
        byte[] bytes = FileUtils.readBytesFromUri(mContext, fileUri);
        String fileDataBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        String fileName = FileUtils.getFileNameFromUri(mContext, fileUri);
        if (fileName == null) {
            throw new IllegalArgumentException(FILE_NAME_NULL_ERROR_MSG + fileUri);
        }
        return new DocBody(mSubPlatform, fileDataBase64, isFromLangDetected()?
                mFromLang.code() :  "", mToLang.code(),
                MimeUtils.getFileExt(fileName), siteConfig.getFileTranslationCharacterLimitRequest(),
                IdentityUtils.getUuid(mContext), requestId);
    }

    private void onTranslateWebSiteError(Throwable throwable) throws Exception {
        logger.e(TAG, "onTranslateWebSiteClick() ERROR", throwable);
    }

    /**
     * Pro users get the web screen; other users get the purchase screen. When the view is
     * detached, a tech event is logged instead.
     */
    private void openWebScreenOrPurchase(boolean isPro) throws Exception {
        if (isPro) {
            final TranslateView view = getView();
            if (view != null) {
                view.openWebScreen();
            } else {
                mAnalitycsTracker.trackTechLog("translate", "NULL_VIEW_ERROR", "WEB_TRANSLATE");
            }
        } else {
            final TranslateView view = getView();
            if (view != null) {
                mAnalitycsTracker.trackTechLog("translate", "user_doesn't_has_pro_version", "WEB_TRANSLATE");
                openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_SITE);
            } else {
                mAnalitycsTracker.trackTechLog("translate", "NULL_VIEW_ERROR", "WEB_TRANSLATE");
            }
        }
    }

    private void showDocScreenOrPurchase(boolean isPro) throws Exception {
        if (isPro) {
            final TranslateView view = getView();
            if (view != null) {
                view.openDocScreen(DOCUMENTS_MIME_TYPES);
            }
        } else {
            openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_DOCUMENT);
        }
    }

    private void onOpenWebScreenError(Throwable throwable) throws Exception {
        logger.e(TAG, "openWebScreen() ERROR", throwable);
        mAnalitycsTracker.trackError("translate", throwable, ErrorType.EXCEPTION);
    }


    private void onFavouriteServerResult(boolean result) throws Exception {
        logger.d(TAG, "add favorite on server = " + result);
    }

    /**
     * Lets the view set the shown translation without touching any other result field.
     */
    public void result(String translation) {
        mTranslatedText = translation;
    }


    /**
     * Renders the result area. Each meaning is paired with its index by zipping with a range of
     * the same length. The noun list, verb list and examples are then combined on the computation
     * scheduler and shown on the UI thread. Example: nouns [a, b] become wrappers at positions 0
     * and 1.
     */
    private void initInputFields() {
        if (mTranslateResultSubscription != null && !mTranslateResultSubscription.isDisposed()) {
            mTranslateResultSubscription.dispose();
            mTranslateResultSubscription = null;
        }

        logger.i(TAG, "initInputFields mNounMeanings.size() = " + (mNounMeanings != null ? mNounMeanings.size() : null));
        logger.i(TAG, "initInputFields nounMeanings.size() = " + (mVerbMeanings != null ? mVerbMeanings.size() : null));

        final Single<List<LexicalMeaningWrapper>> nounListObservable = Observable.fromIterable(mNounMeanings == null ? new ArrayList<>() : mNounMeanings)
                .zipWith(Observable.range(0, mNounMeanings != null ? mNounMeanings.size() : 0), LexicalMeaningWrapper.MAP_POSITION)
                .toList();
        final Single<List<LexicalMeaningWrapper>> verbListObservable = Observable.fromIterable(mVerbMeanings == null ? new ArrayList<>() : mVerbMeanings)
                .zipWith(Observable.range(0, mVerbMeanings != null ? mVerbMeanings.size() : 0), LexicalMeaningWrapper.MAP_POSITION)
                .toList();
        final Single<List<TranslateExamples>> translateListObservable = Single.just(mTranslateExamples == null ? new ArrayList<>() : mTranslateExamples);

        mTranslateResultSubscription = Single.zip(
                nounListObservable,
                verbListObservable,
                translateListObservable, this::buildResultItems)
                .subscribeOn(mComputationThread)
                .observeOn(mUIThread)
                .subscribe(this::showResultsFromMeanings, this::onInitInputFieldsError);
    }

    /**
     * Puts a divider row before each non-empty group. Example: two nouns and one verb give five
     * rows: noun divider, two nouns, verb divider, one verb. The examples list is passed through
     * as the pair's second part.
     */
    private Pair buildResultItems(List<LexicalMeaningWrapper> nounList, List<LexicalMeaningWrapper> verbList, List<TranslateExamples> translateList) {
        List<LexicalMeaningWrapper> result = new ArrayList<>();

        if (nounList != null && nounList.size() > 0) {
            logger.i(TAG, "initInputFields nounMeanings.size() = " + nounList.size());
            logger.i(TAG, "initInputFields nounMeanings.get(0) = " + nounList.get(0));
            result.add(LexicalMeaningWrapper.builder().dividerName(getString(R.string.noun)).build());
            result.addAll(nounList);
        }

        if (verbList != null && verbList.size() > 0) {
            logger.i(TAG, "initInputFields verbMeanings.size() = " + verbList.size());
            result.add(LexicalMeaningWrapper.builder().dividerName(getString(R.string.verb)).build());
            result.addAll(verbList);
        }

        return new Pair<>(result, translateList);
    }

    /**
     * Shows the input and the result with the built lists. A missing provider name is replaced by
     * a default once there is a translation. This happens after showResultText, so only later
     * readers of mTranslator, such as saved state, see the default.
     */
    private void showResultsFromMeanings(Pair resultForView) throws Exception{
        final TranslateView view = getView();
        if (view != null) {
            view.showInputText(mOriginalText);
        }
        if (view != null) {
            view.showResultText(mOriginalText, mTranslatedText, mResultTranscription,
                    mResultTransliteration, (List) resultForView.first, mapToUiTranslateExamples((List) resultForView.second));
            if (TextUtils.isEmpty(mTranslator) && !TextUtils.isEmpty(mTranslatedText)) {
                mTranslator = getString(R.string.quanotor);
            }
        }
        initShareAndFullScreenButtons();
    }

    /**
     * Each example starts with an idle speak state.
     */
    private List<TatoebaExample> mapToUiTranslateExamples(List<TranslateExamples> data) {
        return Stream.of(data).map(item ->
                TatoebaExample.create(item.fromText(), item.toText(), SpeakImageButton.SpeakState.IDLE))
                .toList();
    }


    /**
     * Share and full screen are enabled only when there is translated text.
     */
    private void initShareAndFullScreenButtons() {
        boolean enabled = true ;
        if (TextUtils.isEmpty(mTranslatedText)) {
            enabled = false;
        }
        final TranslateView view = getView();
        if (view != null) {
            view.enableShareButton(enabled);
            view.enableFullScreenButton(enabled);
        }
    }


    private void initDocumentTranslateButton() {
        boolean enabled = isDocTranslateAllowed(getFromLanguage(), getToLanguage());
        final TranslateView view = getView();
        if (view != null) {
            view.enableDocumentTranslateButton(enabled);
        }
    }

    /**
     * Both languages must report document support as true; a null flag counts as unsupported.
     */
    private boolean isDocTranslateAllowed(Language fromLang, Language currentLang) {
        return fromLang != null && getToLanguage() != null &&
                fromLang.isTranslationDocumentEnabled() != null &&
                currentLang.isTranslationDocumentEnabled() != null &&
                fromLang.isTranslationDocumentEnabled() &&
                currentLang.isTranslationDocumentEnabled();
    }


    private void initCameraButton() {
        final TranslateView view = getView();
        if (view != null) {
            view.enableCameraButton(getFromLanguage().isImageParseEnabled() != null && getFromLanguage().isImageParseEnabled());
        }
    }


    private void initWebButton() {
        final TranslateView view = getView();
        if (view != null) {
            view.enableWebButton(isWebTranslateAllowed(getFromLanguage(), getToLanguage()));
        }
    }


    /**
     * Both languages must report web page support as true; a null flag counts as unsupported.
     */
    private boolean isWebTranslateAllowed(Language fromLang, Language currentLang) {
        return fromLang != null && getToLanguage() != null && fromLang.isWebPageEnabled() != null &&
                currentLang.isWebPageEnabled() != null && fromLang.isWebPageEnabled() &&
                currentLang.isWebPageEnabled();
    }


    @Nullable
    Language getFromLanguage() {
        return mFromLang;
    }

    @Nullable
    Language getToLanguage() {
        return mToLang;
    }


    /**
     * Returns the first clip item's text, or an empty string when there is no manager, no clip or
     * no items.
     */
    private CharSequence getTextToPaste() {
        return (mClipboardManager != null && mClipboardManager.getPrimaryClip() != null
                && mClipboardManager.getPrimaryClip().getItemCount() > 0
                && mClipboardManager.getPrimaryClip().getItemAt(0) != null) ?
                mClipboardManager.getPrimaryClip().getItemAt(0).getText() : "";
    }


    /**
     * Stops the engine and disposes the playback subscription. doFinally in speak then sets the
     * button back to idle.
     */
    public void stopSpeaking() {
        mTTS.stop();
        unSubscribeFromTTS();
    }


    /**
     * Languages are reported by code, or by the text null when not loaded. The two texts are added
     * only on request, and only when non-empty.
     */
    private HashMap<String, String> getScreenProperties(final boolean includeText) {
        final Map<String, String> params = new HashMap<>();

        final String fromLangName = getFromLanguage() != null ? getFromLanguage()
                .code() : "null";
        final String toLangName = getToLanguage() != null ? getToLanguage()
                .code() : "null";

        final Map<String, String> initialParams = CollectionUtils.asMap(
                new Pair<>("language_from", fromLangName), new Pair<>("language_to", toLangName));
        if (includeText) {
            if (!StringUtils.isEmpty(mOriginalText)) {
                initialParams.put("original_text", mOriginalText);
            }
            if (!StringUtils.isEmpty(mTranslatedText)) {
                initialParams.put("translated_text", mTranslatedText);
            }
        }

        final HashMap<String, String> hashMap = new HashMap<>(initialParams);
        hashMap.putAll(params);
        return hashMap;
    }


    /**
     * Runs after the fixed phrase language is selected as the first language. It rebuilds the
     * language-dependent buttons, reloads the pair and translates the meaning.
     */
    private void onWordMeaningResult(Boolean selected) throws Exception {
        initPasteButton();
        initVoiceInputButton();
        initCameraButton();
        initWebButton();
        initDocumentTranslateButton();
        initCurrentLanguages();
        translate();
    }

    private void onWordMeaningError(Throwable throwable) throws Exception {
        logger.e(TAG, "onWordMeaningClick() ERROR", throwable);
    }


    /**
     * Records typed text and its source. Without a history row, the favourite button stays
     * disabled because there is no row to mark.
     */
    public void onInputTextChanged(String text, TranslationResource resource) {
        mOriginalText = text;
        mTranslationResource = resource;
        if (mHistoryId == null) {
            enableFavouriteButton(false, false);
        }
    }


    /**
     * Puts the clicked meaning into the input as WORD_MEANING, and selects the fixed phrase
     * language as the first language before onWordMeaningResult translates it.
     */
    public void onWordMeaningClick(String wordMeaning) {
        trackEvent("Click Lexical Meaning Link", true, CollectionUtils.asMap(new Pair<>("text", wordMeaning)));
        onInputTextChanged(wordMeaning, TranslationResource.WORD_MEANING);

        addSubscription(mLangRepo.getLanguage(DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE)
                .flatMap(this::selectFirstLanguage)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onWordMeaningResult, this::onWordMeaningError));
    }

    /**
     * Playback is disposed before the engine is shut down; initFields creates a new engine on the
     * next start.
     */
    private void destroyTts() {
        unSubscribeFromTTS();
        if (mTTS != null) {
            mTTS.shutdown();
        }
    }

    private void unSubscribeFromTTS() {
        if (mTTSDisposable != null && !mTTSDisposable.isDisposed()) {
            mTTSDisposable.dispose();
        }
    }


    /**
     * Remembers the tapped example so its speak state can be updated in the list. An example that
     * is already speaking is stopped and set to idle; otherwise its target-side text is spoken in
     * the to language.
     */
    public void onTatoebaItemSpeakClick(TatoebaExample example) {
        String text = example.toText();
        mCurrentUiTranslateExample = example;
        if (example.speakState() == SpeakImageButton.SpeakState.IN_PROGRESS) {
            trackEvent("Click Stop Speaking Tatoeba Word Meaning", false,
                    CollectionUtils.asMap(new Pair<>("text", text)));
            stopSpeaking();
            setSpeakState(TranslateSpeakSource.TATOEBA_ITEM, SpeakImageButton.SpeakState.IDLE);
        } else if (getToLanguage() != null) {
            trackEvent("Click Speak Tatoeba Word Meaning", false,
                    CollectionUtils.asMap(new Pair<>("text", text)));
            speak(text, getToLanguage().code(), TranslateSpeakSource.TATOEBA_ITEM);
        }
    }


    /**
     * Marks the button as speaking, then plays the text with the pitch and speed of the matching
     * language. doFinally and the completion callback both set the button back to idle, so it
     * resets after success, error or disposal. A null source skips all button updates.
     */
    private void speak(String text, String fullLangCode, @Nullable TranslateSpeakSource speakSource) {
        setSpeakState(speakSource, SpeakImageButton.SpeakState.IN_PROGRESS);
        mTTSDisposable = mTTS.speakWithProgress(text, fullLangCode, getTtsPitch(speakSource), getTtsSpeed(speakSource))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doFinally(() -> setSpeakState(speakSource,SpeakImageButton.SpeakState.IDLE))
                .subscribe(speakResult -> handleSpeakResult(speakSource, speakResult),
                        this::onSpeakError, () -> resetSpeakStateAfterFinish(speakSource));
    }

    private void onSpeakError(Throwable throwable) throws Exception {
        logger.e(TAG, "speak() ERROR", throwable);
    }

    private void resetSpeakStateAfterFinish(TranslateSpeakSource speakSource) throws Exception {
        setSpeakState(speakSource, SpeakImageButton.SpeakState.IDLE);
    }

    /**
     * Maps each playback report to the UI. Progress states keep the button busy. Network, file and
     * length errors show their message when one exists. Engine and server failures open the system
     * TTS settings. A volume problem shows a hint.
     */
    private void handleSpeakResult(TranslateSpeakSource speakSource, ITts.SpeakResult speakResult) throws Exception {
        logger.i(TAG, "speakResult " + speakResult);
        final TranslateView view = getView();
        switch (speakResult) {
            case SUCCESS:
                setSpeakState(speakSource, SpeakImageButton.SpeakState.IDLE);
                break;

            case NO_INTERNET:
            case FILE_SYSTEM:
            case CHARACTERS_PER_REQUEST_LIMIT:
                if (view != null) {
                    if (speakResult.getMessageResId() != 0) {
                        view.showSimpleError(getString(speakResult.getMessageResId()));
                    }
                    setSpeakState(speakSource, SpeakImageButton.SpeakState.IDLE);
                }
                break;

            case TTS_ERROR:
                TtsSettingsUtils.openTtsSettings(mContext);
                break;

            case SERVER:
                TtsSettingsUtils.openTtsSettings(mContext);
                break;

            case PREPARING:
            case IN_PROGRESS:
                setSpeakState(speakSource, SpeakImageButton.SpeakState.IN_PROGRESS);
                break;

            case VOICE_VOLUME_ERROR:
                showSimpleError(getString(R.string.msg_check_volume));
                break;
            default:
                logger.e(TAG, "speak() default case: " + speakResult);
        }
    }

    /**
     * INPUT uses the from language's speed; RESULT, TATOEBA_ITEM and a null source use the to
     * language's.
     */
    private Float getTtsSpeed(@Nullable TranslateSpeakSource speakSource) {
        return (speakSource == TranslateSpeakSource.INPUT ? getFromLanguage() : getToLanguage()).ttsSpeed();
    }

    /**
     * Chooses the language in the same way as getTtsSpeed.
     */
    private Float getTtsPitch(@Nullable TranslateSpeakSource speakSource) {
        return (speakSource == TranslateSpeakSource.INPUT ? getFromLanguage() : getToLanguage()).ttsPitch();
    }

    /**
     * Does nothing for a null source or a detached view. TATOEBA_ITEM updates the remembered
     * example rather than a fixed button.
     */
    private void setSpeakState(@Nullable TranslateSpeakSource textSource, SpeakImageButton.SpeakState speakState) {
        if (textSource == null) {
            return;
        }
        TranslateView view = getView();

        if (view == null) {
            return;
        }

        switch (textSource) {
            case INPUT:
                view.setInputSpeakState(speakState);
                break;

            case RESULT:
                view.setResultSpeakState(speakState);
                break;

            case TATOEBA_ITEM:
                setTatoebaItemSpeakState(speakState);
                break;

            default:
                throw new IllegalArgumentException("Unknown source: " + textSource.name());
        }
    }

    /**
     * Builds a copy with the new state, has the view replace the old item with it, and only then
     * stores the copy. The order matters because replaceUiTranslateExample reads the still-old
     * mCurrentUiTranslateExample to find the item to replace.
     */
    private void setTatoebaItemSpeakState(SpeakImageButton.SpeakState speakState) {
        final TatoebaExample newUiTranslateExample =
                mCurrentUiTranslateExample.toBuilder().setSpeakState(speakState).build();
        withNonNullView(view -> replaceUiTranslateExample(newUiTranslateExample, view));
        mCurrentUiTranslateExample = newUiTranslateExample;
    }

    private void replaceUiTranslateExample(TatoebaExample newUiTranslateExample, @NonNull TranslateView view) {
        view.replaceUiTranslateExample(mCurrentUiTranslateExample, newUiTranslateExample);
    }


    /**
     * Builds a recognition intent for the from language, with a flag for whether the device is
     * online. If nothing can handle the intent, an error is shown. The result returns to
     * onActivityResult under request code 55.
     */
    private void startSpeakTranslating() {
        if (getFromLanguage() != null) {
            final Intent intent =
                    LanguageDetailsUtils.getRecognitionIntent(mContext,
                            getFromLanguage().code(), NetworkUtils.isOnline(mContext));
            final TranslateView view = getView();
            if (LanguageDetailsUtils.isAvailable(mContext, intent) && view != null) {
                // voice recognition request
                view.startActivityForResult(intent, 55);
            } else if (view != null) {
                view.showSimpleError(getString(R.string.error_voice_recognition));
            }
        }
    }


    /**
     * Runs only when isFromLangDetected is true and both languages are set. The repository swap
     * runs first. Only a true result swaps the fields, prepares the translator for the new
     * direction, swaps the texts and rebuilds the screen, which then translates the former result.
     */
    private void swapLanguages() {
        if (isFromLangDetected() && getFromLanguage() != null && getToLanguage() != null) {
            mHistoryId = null;
            addSubscription(mLangRepo
                    .swap(getFromLanguage(), getToLanguage())
                    .observeOn(mUIThread)
                    .doOnSuccess(this::logSwapResult)
                    .filter(result -> result)
                    .doOnSuccess(this::logSwapStarted)
                    .doOnSuccess(this::swapFromAndToLanguages)
                    .flatMapSingle(this::initLangPairsAfterSwap)
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .doOnSuccess(this::onSwapSucceeded)
                    .subscribe(this::reinitAfterSwap, this::onSwapLanguagesError));
        }
    }


    /**
     * Reads the fields that swapFromAndToLanguages has already swapped, so the translator is
     * prepared for the new direction.
     */
    private SingleSource<Boolean> initLangPairsAfterSwap(Boolean result) throws Exception {
        return mTranslateManger.initLangPairs(mFromLang.code(), mToLang.code());
    }

    private void onSwapSucceeded(Boolean result) throws Exception {
        swapInputText();
    }

    /**
     * Refreshes every language-dependent control for the swapped pair before translate() sends the
     * swapped input.
     */
    private void reinitAfterSwap(Boolean result) throws Exception {
        initLanguages();

        initPasteButton();
        initVoiceInputButton();
        initCameraButton();
        initWebButton();
        initDocumentTranslateButton();

        initOfflineTranslator(getFromLanguage() != null ? getFromLanguage().code() : "",
                getToLanguage() != null ? getToLanguage().code() : null);

        translate();
    }

    private void swapFromAndToLanguages(Boolean aBoolean) throws Exception {
        final Language buffer = mFromLang;
        mFromLang = mToLang;
        mToLang = buffer;
    }

    private void logSwapStarted(Boolean aBoolean) throws Exception {
        logger.i(TAG, "onSwapClick()");
    }

    private void logSwapResult(Boolean aBoolean) throws Exception {
        logger.i(TAG, "onSwapClick() result " + aBoolean);
    }

    private void onSwapLanguagesError(Throwable throwable) throws Exception {
        logger.e(TAG, "swapLanguages() ERROR", throwable);
    }

    /**
     * The old result becomes the input and the old input becomes the result. The TTS flags follow
     * their languages, and everything derived from the old direction is cleared. Setting
     * mIsTranslated to false lets translate() send the new input.
     */
    private void swapInputText() {
        String text = mOriginalText;
        mOriginalText = mTranslatedText;
        mTranslatedText = text;
        mPreviousOriginalText = null;
        mIsTranslated = false;

        boolean isFromAvailable = mIsFromTtsAvailable;
        mIsFromTtsAvailable = mIsToTtsAvailable;
        mIsToTtsAvailable = isFromAvailable;

        mNounMeanings = null;
        mVerbMeanings = null;
        mTranslator = null;
        mTranslatorLink = null;
        mResultTransliteration = null;
        mResultTranscription = null;
        mHistoryId = null;
        initVoiceButtons();
        initFavouriteButton();
        initInputFields();
    }

    /**
     * LANG_FROM moves to SWAP_LANG, SWAP_LANG to LANG_TO, and LANG_TO to null. A null position
     * stays null.
     */
    private void moveTooltipToNextPosition() {
        if (mTooltipPosition == null) {
            return;
        }
        switch (mTooltipPosition) {
            case LANG_FROM:
                mTooltipPosition = TooltipPosition.SWAP_LANG;
                break;

            case SWAP_LANG:
                mTooltipPosition = TooltipPosition.LANG_TO;
                break;

            case LANG_TO:
                mTooltipPosition = null;
                break;

            default:
                throw new IllegalArgumentException("Unknown Tooltip position: " + mTooltipPosition.name());
        }
    }

    private void showNextTooltip() {
        moveTooltipToNextPosition();
        showTooltip(mTooltipPosition);
    }

    /**
     * A null position ends the tour instead of showing a tooltip.
     */
    private void showTooltip(@Nullable TooltipPosition tooltipPosition) {
        if (tooltipPosition == null) {
            finishTourGuide();
            return;
        }

        switch (tooltipPosition) {
            case LANG_FROM:
                withNonNullView(TranslateView::showLanguageFromButtonTooltip);
                break;

            case SWAP_LANG:
                withNonNullView(TranslateView::showSwapButtonTooltip);
                break;

            case LANG_TO:
                withNonNullView(TranslateView::showLanguageToButtonTooltip);
                break;
            default:
                throw new IllegalArgumentException("Unknown Tooltip position: " + mTooltipPosition.name());
        }
    }

    /**
     * Ending the tour also records that it need not be shown again, so isTourGuideActive turns
     * false.
     */
    private void finishTourGuide() {
        mFirstLaunchRepo.setNeedMainTranslateScreenGuideShow(false);
        mTooltipPosition = null;
        withNonNullView(TranslateView::cleanUpTourGuide);
    }


    /**
     * Needs both short codes. It then loads the downloaded offline languages, and
     * showOfflineErrorForDownloaded reports which of the pair are missing.
     */
    private void getAndShowOfflineErrorData() {
        String fromLangCode = null;
        if (getFromLanguage() != null) {
            fromLangCode = getFromLanguage().notFullCode();
        }
        if (fromLangCode == null) {
            mCrashlytics.log(TAG, "showOfflineErrorDialog() fromLanguage is null");
            return;
        }
        String toLangCode = null;
        if (getToLanguage() != null) {
            toLangCode = getToLanguage().notFullCode();
        }
        if (toLangCode == null) {
            mCrashlytics.log(TAG, "showOfflineErrorDialog() toLangCode is null");
            return;
        }
        final String fromCode = fromLangCode;
        final String toCode = toLangCode;
        final Single<List<String>> offlineLangListSingle = mTranslateManger
                .getDownloadedOfflineLangs()
                .compose(applySingleSchedulers());
        addSubscription(offlineLangListSingle
                .subscribe(offlineList -> showOfflineErrorForDownloaded(fromCode, toCode, offlineList),
                        this::onOfflineErrorDataError));
    }

    private void showOfflineErrorForDownloaded(String fromLangCode, String toLangCode, List<String> offlineList) throws Exception {
        boolean fromLangDownloaded = offlineList.contains(fromLangCode);
        boolean toLangDownloaded = offlineList.contains(toLangCode);
        showOfflineError(fromLangDownloaded, toLangDownloaded);
    }

    /**
     * Nothing is shown without a view, or when both languages are downloaded. When both languages
     * support offline use, the dialog lists the missing ones and their count: from downloaded and
     * to missing gives the to name with count 1; neither downloaded gives both names with count 2.
     * Otherwise the dialog names a language without offline support, picking to when from is
     * supported, with count 0.
     */
    private void showOfflineError(boolean fromLangDownloaded, boolean toLangDownloaded) {
        final TranslateView view = getView();
        if (view == null) {
            return;
        }
        if (fromLangDownloaded && toLangDownloaded) {
            return;
        }
        final String fromLanguage = getFromLanguage().localizedName();
        final String toLanguage = getToLanguage().localizedName();
        final List<String> availableOfflineLangs =
                mTranslateManger.getAvailableOfflineLangs();
        final boolean fromLanguageOfflineEnabled =
                availableOfflineLangs.contains(getFromLanguage().notFullCode());
        final boolean toLanguageOfflineEnabled =
                availableOfflineLangs.contains(getToLanguage().notFullCode());
        if (fromLanguageOfflineEnabled && toLanguageOfflineEnabled) {
            StringBuilder sb = new StringBuilder();
            int countDownloadLangs = 0;
            if (!fromLangDownloaded) {
                sb.append(fromLanguage);
                countDownloadLangs++;
            }
            if (!toLangDownloaded) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(toLanguage);
                countDownloadLangs++;
            }
            view.showOfflineErrorDialog(sb.toString(), countDownloadLangs, true);
        } else {
            view.showOfflineErrorDialog(
                    fromLanguageOfflineEnabled ? toLanguage : fromLanguage, 0, false);
        }
    }

    /**
     * Shown at most once per Translate tap; onTranslateClick re-arms the flag.
     */
    private void showCharLimitErrorDialog() {
        if (mShowCharLimitError) {
            trackEvent("Character limit alert shown", false);
            mShowCharLimitError = false;
            withNonNullView(this::showCharLimitDialog);
        }
    }

    /**
     * Free users see a purchase option in the dialog, which opens the purchase screen through
     * openPurchaseFromLimit.
     */
    private void showCharLimitDialog(@NonNull TranslateView view) {
        view.showCharLimitErrorDialog(!mPurchases.isPro(), mTranslateManger.getTranslationLimit(),
                this::openPurchaseFromLimit);
    }

    private void openPurchaseFromLimit() {
        openPurchaseScreen(null);
    }

    /**
     * Non-pro users get the purchase screen. With the camera permission granted, the picture
     * screen opens directly when online, or after an offline model check when not. Without the
     * permission, the first call requests it. The call from onPermissionResult passes true, and
     * then shows a settings dialog after a permanent denial or a rationale with a retry otherwise.
     */
    private void maybeOpenCameraScreen(boolean showPermissionsScreen) {
        if (mPurchases.isPro()) {
            boolean isCameraPermissionGranted = mPermissionHandler.arePermissionsGranted(CAMERA_PERMISSION);
            if (isCameraPermissionGranted) {
                if (!NetworkUtils.isOnline(mContext)) {
                    checkImageOfflineAvailable();
                } else {
                    withNonNullView(TranslateView::openPictureActivity);
                }
            } else {
                // Before a first request the system shows no rationale either, so only a result
                // can tell a permanent denial.
                boolean cameraPermissionDeniedPermanently = showPermissionsScreen
                        && mPermissionHandler.atLeastOneDeniedPermanently(CAMERA_PERMISSION);

                if (cameraPermissionDeniedPermanently) {
                    showDialog(
                            null,
                            R.string._loc_camera_app_settings_permission,
                            android.R.string.ok,
                            android.R.string.cancel,
                            true,
                            this::onAppSettingsRequested,
                            null);
                } else if (showPermissionsScreen) {
                    withNonNullView(this::showCameraPermissionRationale);
                } else {
                    mPermissionHandler.requestPermissions(CAMERA_PERMISSION, REQUEST_CODE_CAMERA_PERMISSION);
                }
            }
        } else {
            openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_IMAGE);
        }
    }

    private void onImageModelCheckError(Throwable throwable) throws Exception {
        logger.e(TAG, "checkImageOfflineModelDownloaded() ERROR", throwable);
        showSimpleError(getString(R.string.recognition_error_server));
    }

    private void checkImageOfflineAvailable() {
        addSubscription(mOfflineItemsRepository.getOfflineItems()
                .compose(applySingleSchedulers())
                .subscribe(this::handleOfflineItemsForImage, this::onImageModelCheckError));
    }

    /**
     * Both languages need an offline item with downloaded text models; missing models show the
     * offline dialog through checkTextModelsInstalled. The picture screen then opens only when the
     * from item's image pair has finished its main download. Every other case shows the
     * recognition error.
     */
    private void handleOfflineItemsForImage(List<OfflineItem> offlineItems) throws Exception {
        final OfflineItem fromItem = getOfflineItem(offlineItems, getFromLanguage().notFullCode());
        final OfflineItem toItem = getOfflineItem(offlineItems, getToLanguage().notFullCode());
        if (fromItem != null && toItem != null) {
            if (!checkTextModelsInstalled(fromItem, toItem)) {
                return;
            }
            LanguagePair imagePair = fromItem.imagePair();
            if (imagePair != null && imagePair.downloadingStatusMain() == DownloadingStatus.DOWNLOADED) {
                withNonNullView(view -> view.openPictureActivity());
            } else {
                showSimpleError(getString(R.string.recognition_error_server));
            }
            return;
        }
        showSimpleError(getString(R.string.recognition_error_server));
    }

    /**
     * Returns the first item whose language short code equals languageCode, or null.
     */
    private OfflineItem getOfflineItem(List<OfflineItem> offlineItems, String languageCode) {
        return Stream.of(offlineItems).filter(item -> languageCode.equals(item.language().notFullCode())).findFirst().orElse(null);
    }

    private void showCameraPermissionRationale(TranslateView view) {
        view.showCameraPermissionError(this::requestCameraPermission);
    }

    private void requestCameraPermission() {
        mPermissionHandler.requestPermissions(CAMERA_PERMISSION, REQUEST_CODE_CAMERA_PERMISSION);
    }

    private void onAppSettingsRequested() {
        openAppSettingsScreen();
    }

    /**
     * A text model counts as installed only in the Downloaded state. Otherwise the offline dialog
     * reports which side is missing.
     */
    private boolean checkTextModelsInstalled(OfflineItem fromItem, OfflineItem toItem) {
        final boolean fromModelInstalled =
                fromItem.textPair().getState() instanceof MlKitModelState.Downloaded;

        final boolean toModelInstalled =
                toItem.textPair().getState() instanceof MlKitModelState.Downloaded;

        boolean textModelsInstalled = fromModelInstalled && toModelInstalled;
        if (!textModelsInstalled) {
            showOfflineError(fromModelInstalled,
                    toModelInstalled);
        }
        return textModelsInstalled;
    }

    /**
     * Only the camera request is handled. The grant results are not read, because
     * maybeOpenCameraScreen asks the permission handler again.
     */
    private void onPermissionResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantPermissionResults) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            maybeOpenCameraScreen(true);
        }
    }

    /**
     * Drops the history id after a failed toggle, which keeps the favourite button disabled until
     * a new row exists.
     */
    private void onBookmarkClickError(Throwable throwable) throws Exception {
        logger.e(TAG, "onBookmarkClick() ERROR", throwable);
        mAnalitycsTracker.trackError("translate", throwable, ErrorType.EXCEPTION);

        mHistoryId = null;
        enableFavouriteButton(false, false);
    }

    /**
     * Refreshes the button from the saved row, then reloads the row to push the new flag to the
     * server: add when it is a favourite, delete the bookmark otherwise.
     */
    private void onFavouriteClickSaved(Long id) throws Exception {
        mHistoryId = id;
        initFavouriteButton();
        addSubscription(mHistory.getHistoryItem(mHistoryId)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::updateFavouriteOnServer));
    }

    private void updateFavouriteOnServer(HistoryItem item) throws Exception {
        if (item.favorite()) {
            addFavourite(item);
        } else {
            removeFavorite(item);
        }
    }

    private void removeFavorite(HistoryItem item) {
        addSubscription(mHistory.deleteBookmark(item.id(), item.serverId())
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onFavouriteServerResult, this::onRemoveFavouriteError));
    }

    private void onRemoveFavouriteError(Throwable throwable) throws Exception {
        logger.e(TAG, "removeFavorite() ERROR", throwable);
        mAnalitycsTracker.trackError("translate", throwable, ErrorType.EXCEPTION);
    }

    /**
     * The add call returns an id that replaces mHistoryId.
     */
    private void addFavourite(HistoryItem item) {
        addSubscription(mHistory
                .addFavorite(item)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::setHistoryId, this::onAddFavouriteError));
    }

    /**
     * Also stamps the current time in seconds on the row.
     */
    private HistoryItem toggleFavourite(HistoryItem item) throws Exception {
        HistoryItem updatedItem = item.withFavorite(!item.favorite()).withTime(DateUtils.getCurrentTimeSeconds());

        logger.d(TAG, "onBookmarkClick() updatedItem: " + updatedItem);
        return updatedItem;
    }

    private Long findNextHistoryId(List<HistoryItem> items) throws Exception {
        return findNextHistoryIdToShow(items, mHistoryId);
    }

    /**
     * With no current id the first item is chosen. With one, the next item is chosen, wrapping to
     * the first after the last. Example: ids [7, 5, 3] with current 5 give 3, and with current 3
     * give 7. An empty list, or an id not in the list, gives null.
     */
    private Long findNextHistoryIdToShow(List<HistoryItem> items, Long historyId) {
        if (historyId == null && items != null && items.size() > 0) {
            return items.get(0).id();
        } else if (historyId != null && items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id() == historyId) {
                    if (i < items.size() - 1) {
                        return items.get(++i).id();
                    } else {
                        return items.get(0).id();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reloads the whole screen from the chosen row.
     */
    private void startFromHistoryId(Long historyId) throws Exception {
        mHistoryId = historyId;
        start();
    }

    private CharSequence readClipboardText(ClipboardManager clipboardManager) throws Exception {
        return getTextToPaste();
    }

    private void setHistoryId(Long id) throws Exception {
        mHistoryId = id;
    }

    //region document translate

    public void onTranslateFileCancelClick() {
        // Hides the progress panel, then disposes the document stream and closes the socket.
        trackEvent("Translate file Close", false);
        withNonNullView(view -> view.setTranslateFileProgressVisible(false));
        closeTranslateFileSocket();
    }

    /**
     * Resets the panel to an indeterminate bar at 0 with the converting message. It runs when the
     * flow starts and again when the file has been sent.
     */
    private void onTranslateFileStarted() {
        withNonNullView(translateView -> {
            translateView.setTranslateFileProgressIndeterminate(true);
            translateView.setTranslateFileProgressVisible(true);
            translateView.showTranslateFileProgress(0);
            translateView.showTranslateFileProgressMsg(R.string._loc_translate_converting_file);
        });
    }

    /**
     * Keeps the downloaded body for the save step and reports the duration and file name. It hides
     * the panel, remembers the source so the save screen can be reopened, opens the create-file
     * screen, and only then closes the socket.
     */
    private void onTranslateFileCompleted(
            TranslateFileCompleted translateFileCompleted,
            Uri fileUri,
            long startTimeMills,
            String requestId) {

        mTranslateFileResponseBody = translateFileCompleted.getResponseBody();

        final String fileName = translateFileCompleted.getFileName();

        final double sec = DateUtils.millisToSecondsDouble(System.currentTimeMillis() -
                startTimeMills);
        trackEvent("Translate file Completed", true, CollectionUtils.asMap(
                new Pair<>("time_sec", String.valueOf(sec)),
                new Pair<>("file", fileName),
                new Pair<>("reqId", requestId)));

        withNonNullView(view -> {
            view.setTranslateFileProgressVisible(false);
        });
        mSourceFileUri = fileUri;

        openSaveFileScreen(fileUri);

        closeTranslateFileSocket();
    }

    /**
     * Suggests a name built from the source name, the to code and the source extension; for
     * example report, de and docx give report-de.docx. The MIME type is looked up from that
     * extension.
     */
    private void openSaveFileScreen(Uri uri) {
        final String originalFileName = FileUtils.getFileNameFromUri(mContext, uri);
        final String fileExt = MimeUtils.getFileExt(originalFileName);
        String fileNameWithoutExt = MimeUtils.removeFileExt(originalFileName);
        String toLangCode = mToLang.code() != null ? mToLang.code() : "";
        final String translatedFileName = String.format(Locale.ROOT,"%s-%s.%s",
                fileNameWithoutExt, toLangCode, fileExt);
        withNonNullView(view -> {
            final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            final String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExt);
            view.openCreateFileScreen(translatedFileName, mimeType, uri, REQUEST_CODE_SAVE_TRANSLATED_FILE);
        });
    }

    /**
     * Reports the elapsed seconds, the message and the request id, shows a generic error, hides
     * the panel and closes the socket. A null throwable reports a null message.
     */
    private void onTranslateFileError(long startMills, Throwable throwable, String requestId) {
        String errorMsg = throwable != null ? throwable.getMessage() : null;
        final double sec = DateUtils.millisToSecondsDouble(System.currentTimeMillis() - startMills);
        trackEvent("Translate file Failed", true, CollectionUtils.asMap(
                new Pair<>("time_sec", String.valueOf(sec)),
                new Pair<>("error", errorMsg),
                new Pair<>("reqId", requestId)));
        showSimpleError(R.string._loc_translate_file_translate_error);
        withNonNullView(view -> view.setTranslateFileProgressVisible(false));

        closeTranslateFileSocket();
    }

    private void onTranslateFileProgress(TranslateFileProgress translateFileProgress) {
        final int progress = translateFileProgress.getProgress();
        withNonNullView(translateView -> showFileProgressState(progress, translateView));
    }

    /**
     * Below 100 the bar shows the percentage with the translating message. At 100 it turns
     * indeterminate with the downloading message.
     */
    private void showFileProgressState(int progress, TranslateView translateView) {
        if (progress == TRANSLATE_COMPLETED_VALUE) {
            translateView.setTranslateFileProgressIndeterminate(true);
            translateView.showTranslateFileProgressMsg(R.string._loc_translate_downloading_file);
        } else {
            translateView.setTranslateFileProgressIndeterminate(false);
            translateView.showTranslateFileProgress(progress);
            translateView.showTranslateFileProgressMsg(R.string._loc_translate_translating_file);
        }
    }

    /**
     * The name is taken from the source document and used in analytics. A source without a
     * resolvable name fails the stream.
     */
    private TranslateFileState createTranslatedFile(@NonNull Uri translatedFileUri, ResponseBody responseBody) throws Exception {
        String fileName = FileUtils.getFileNameFromUri(mContext, translatedFileUri);
        if (fileName == null) {
            throw new IllegalArgumentException(FILE_NAME_NULL_ERROR_MSG + translatedFileUri);
        }
        return new TranslateFileCompleted(responseBody, fileName);
    }

    /**
     * The site config is read first because it supplies the character limit in the request body.
     */
    private Single<DocBody> getTranslateFileBody(@NonNull Uri fileUri, String requestId) {
        return mSettings.get().map(siteConfig -> buildDocBody(fileUri, requestId, siteConfig));
    }

    /**
     * Serialises the body with Gson, logs it when enabled, and sends it. handleSocketOpenEvent
     * maps the Boolean result to a started or error state.
     */
    private SingleSource<Boolean> sendDocBody(DocBody docBody) throws Exception {
        String msg = mGson.toJson(docBody);
        logTranslateFileSent(docBody);
        return mRxWebSocket.sendMessage(msg);
    }

    private void logTranslateFileSent(DocBody docBody) {
        maybeLogSocketEvent(() -> trackSocketRequestSent(docBody));
    }

    /**
     * The logged summary holds only the languages and the extension, not the file data.
     */
    private void trackSocketRequestSent(DocBody docBody) {
        final String fromToLang = "to: " + docBody.getLangTo() + ", from: " +
                docBody.getLangFrom() + ", ext: " + docBody.getExtension();

        final Map<String, String> props = CollectionUtils.asMap(
                new Pair<>("reqId", docBody.getReqId()),
                new Pair<>("body", fromToLang));
        mAnalitycsTracker.trackEventWithProperties("Web Socket request", "Sent", props, false);
    }

    /**
     * Runs action on the IO scheduler, and only when the site config enables success network logs.
     */
    private void maybeLogSocketEvent(Runnable action) {
        addSubscription(mSettings.get()
                .observeOn(mIOThread)
                .subscribe(siteConfig -> {
                    if (!siteConfig.getEnableSuccessNetworkLogs()) {
                        return;
                    }
                    action.run();
                }, this::onLogSocketEventError));
    }

    private void onLogSocketEventError(Throwable throwable) throws Exception {
        logger.e(TAG, "logTranslateFileSent() ERROR: " + throwable);
    }

    /**
     * The stream is disposed before the socket is closed, so events from the closing socket no
     * longer reach the handlers.
     */
    private void closeTranslateFileSocket() {
        DisposableUtils.dispose(mTranslateFileDisposable);
        mRxWebSocket.close();
    }

    /**
     * Save reopens the create-file screen for the same source; cancel forgets the source.
     */
    private void showSaveFileDialog() {
        showDialog(R.string._loc_translate_file_save_dialog_title, R.string._loc_translate_file_save_dialog_msg,
                R.string._loc_save, R.string._loc_cancel, false, this::openSaveFileScreenForSource,
                this::clearSourceFileUri);
    }

    private void openSaveFileScreenForSource() {
        openSaveFileScreen(mSourceFileUri);
    }

    private void clearSourceFileUri() {
        mSourceFileUri = null;
    }

    /**
     * Writes the held response body to the chosen location through applySingleSchedulers, and
     * shows the new file's name on success.
     */
    private void onSaveFileActivityResult(Intent data, int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            showSaveFileDialog();
            return;
        }

        final Uri newFileUri = data.getData();

        addSubscription(Single.fromCallable(() -> writeFileToUri(newFileUri))
                .compose(applySingleSchedulers())
                .subscribe(newFileName -> onFileSaved(newFileUri, newFileName), this::onSaveFileError)
        );
    }

    /**
     * Streams the body into the chosen Uri, then reads the resulting file name.
     */
    private String writeFileToUri(Uri newFileUri) throws Exception {
        FileUtils.writeToUri(mContext, newFileUri, mTranslateFileResponseBody.byteStream());
        return FileUtils.getFileNameFromUri(mContext, newFileUri);
    }

    /**
     * Releases the body once it has been written.
     */
    private void onFileSaved(Uri uri, String newFileName) throws Exception {
        mTranslateFileResponseBody = null;

        withNonNullView(view -> view.showDownloadedFile(uri, newFileName));
    }

    private void onSaveFileError(Throwable throwable) throws Exception {
        showSimpleError(R.string._loc_translate_file_translate_error);
        logger.e(TAG, "onSaveFileActivityResult() ERROR", throwable);
    }


    //endregion
}
