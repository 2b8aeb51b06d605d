/*
 * Drives the main translation screen. It keeps the source text, the language pair, the last result
 * with its lexical meanings and examples, and the current history id, and pushes them into the
 * w5_2 view. Each onStart calls start, which loads the language pair from the current selection or
 * from a history item; initFields then refreshes every button and translates when text is pending.
 * translate calls startTranslating when online, or translateOffline, which first initializes the
 * offline models. setTranslationResult stores the outcome, refreshes the view and writes history.
 * Speech output, speech recognition with a daily free quota, document translation over a web
 * socket, camera, web and document gating on pro status, and a three-step tooltip tour all work on
 * this same state, mostly as RxJava chains that subscribe on mIOThread, observe on mUIThread and
 * register their disposables through addSubscription.
 */
package com.fenmetor.joshuaandroid.presentation.main.translate;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.e_2;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.FileStatus;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.data.db.entity.HistoryItem;
import com.fenmetor.joshuaandroid.data.db.entity.l_2;
import com.fenmetor.joshuaandroid.data.network.api.c6_2;
import com.fenmetor.joshuaandroid.data.network.api.i7_2;
import com.fenmetor.joshuaandroid.data.network.entity.FileDTO;
import com.fenmetor.joshuaandroid.data.network.entity.LexicalMeaning;
import com.fenmetor.joshuaandroid.data.network.entity.TranslateExamples;
import com.fenmetor.joshuaandroid.data.network.entity.a0_2;
import com.fenmetor.joshuaandroid.data.network.entity.request.f_2;
import com.fenmetor.joshuaandroid.data.network.entity.s_2;
import com.fenmetor.joshuaandroid.data.network.entity.webSocket.SocketEventTypeEnum;
import com.fenmetor.joshuaandroid.presentation.lang.LangListActivity;
import com.fenmetor.joshuaandroid.presentation.main.translate.entity.TranslateSpeakSource;
import com.fenmetor.joshuaandroid.presentation.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.shared.data.network.entity.SubPlatform;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.c_2;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.shared.utils.analytics.ErrorType;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid.utils.g0_2;
import com.fenmetor.joshuaandroid.utils.x;
import com.fenmetor.joshuaandroid_base_mobile.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.RxUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.b0_2;
import com.fenmetor.joshuaandroid_base_mobile.utils.m0_2;
import com.fenmetor.joshuaandroid_base_mobile.utils.m_2;
import com.fenmetor.joshuaandroid_base_mobile.utils.r_2;

import f6.g_2;
import f6.i_2;

import io.reactivex.e0_2;
import io.reactivex.i0_2;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.z_2;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import o7.h_2;
import o7.j_2;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import p6.d_2;

import com.annimon.stream.Stream;

import x5.d1_2;
import x5.f1_2;
import x5.o0_2;

/**
 * mContext, mIOThread, mUIThread, mComputationThread, mOfflineThread, logger, mCrashlytics,
 * mAnalitycsTracker, getString, addSubscription, applySingleSchedulers, withNonNullView,
 * showDialog and showSimpleError are inherited, not declared here. Every view call goes through
 * withNonNullView or checks getView() for null, because getView() may return null while a chain is
 * still running.
 */
public class TranslatePresenter extends com.fenmetor.joshuaandroid.presentation.shared.presenter.a_2<w5_2> {
    /**
     * Request code for the create-file screen opened after a document is translated;
     * onActivityResult routes it to the save step. The other request codes are written as literals
     * there: 55 for speech recognition, 57 for language selection, 65 for the document picker and
     * 66 for the camera screen.
     */
    private static final int REQUEST_CODE_SAVE_TRANSLATED_FILE = 1000;
    /**
     * Matched by the listener set in initPermissionsHandler, which re-runs
     * openCameraScreenIfPermitted with the already-requested flag.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1001;
    /**
     * Used only by checkNotificationsPermissions; the permission listener has no branch for this
     * code, so its result is not acted on here.
     */
    private static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1002;

    /**
     * Serves two roles. It is the language code passed to the speech engine for lexical-meaning
     * words, whatever the selected pair, and it is the code looked up in onWordMeaningClick to
     * become the selected source language.
     */
    private static final String DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE = "en_US";

    /**
     * Prefix of the IllegalArgumentException thrown when FileUtils cannot get a name for a uri;
     * the uri is appended, and the exception ends the document stream through its error path,
     * which reaches onTranslateFileError.
     */
    private static final String FILE_NAME_NULL_ERROR_MSG = "File name must be not null for uri: ";

    /**
     * Bundle keys shared by onSaveInstanceState and maybeRestoreInstanceState. String values are
     * written only when non-empty and the history id only when non-null, which is why the restore
     * side checks containsKey before reading them.
     */
    private static final String KEY_NOUN_LIST = "KEY_NOUN_LIST";
    private static final String KEY_VERB_LIST = "KEY_VERB_LIST";
    private static final String KEY_INPUT_TEXT = "KEY_INPUT_TEXT";
    private static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";
    private static final String KEY_RESULT_TEXT = "KEY_RESULT_TEXT";
    private static final String KEY_RESULT_TRANSLITERATION = "KEY_RESULT_TRANSLITERATION";
    private static final String KEY_RESULT_TRANSCRIPTION = "KEY_RESULT_TRANSCRIPTION";
    private static final String KEY_TRANSLATOR = "KEY_TRANSLATOR";
    private static final String KEY_TRANSLATOR_LINK = "KEY_TRANSLATOR_LINK";
    private static final String KEY_IS_FROM_TTS_AVAILABLE = "KEY_IS_FROM_TTS_AVAILABLE";
    private static final String KEY_IS_TO_TTS_AVAILABLE = "KEY_IS_TO_TTS_AVAILABLE";

    private static final String TAG = "TranslatePresenter";

    /**
     * Free speech-recognition uses allowed before the purchase screen is shown instead. The count
     * is stored in mAppInfoRepository together with the date of the last use;
     * speakTranslationOrShowPurchase resets it when the last use was not today.
     */
    private static final int TRANSLATE_VOICE_QUOTA_PER_DAY = 3;

    /**
     * Passed unchanged to the view's document picker for pro users in onTranslateFileClick.
     */
    private static final String[] DOCUMENTS_MIME_TYPES = {
            m_2.PDF_MIME_TYPE, m_2.DOCX_MIME_TYPE, m_2.DOC_MIME_TYPE,
            m_2.RTF_MIME_TYPE, m_2.TXT_MIME_TYPE, m_2.FB2_MIME_TYPE
    };

    private static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};

    /**
     * The runtime notification permission exists only from API 33, which
     * checkNotificationsPermissions checks before using this array.
     */
    private static final String[] NOTIFICATION_PERMISSION = new String[]{Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Progress value the server reports once translation of the document is done.
     * onTranslateFileProgress then switches the bar to indeterminate and shows the downloading
     * message while the final message and the download are still pending.
     */
    private final int TRANSLATE_COMPLETED_VALUE = 100;

    /**
     * One-shot guards that onTranslateClick re-arms. After the first PRO error, the purchase
     * screen is not opened again; after the first LIMIT error, the character-limit dialog is not
     * shown again, until the user presses translate explicitly. Translations started by paste,
     * swap, voice or history do not re-arm them.
     */
    private boolean mShowPurchaseOfflineTranslateScreen = true;
    private boolean mShowCharLimitError = true;

    /**
     * text entered for translation
     */
    private String mOriginalText;
    /**
     * for concurrency
     */
    private volatile Language mFromLang;
    /**
     * for concurrency
     */
    private volatile Language mToLang;
    /**
     * curent item in history
     */
    private Long mHistoryId;
    /**
     * temp HistoryId
     */
    private Long mHistoryIdCache;

    /**
     * Result-side state. setTranslationResult fills it, swapInputText swaps it, clear and
     * newTranslation empty it, and it is persisted in the Bundle; mTranslatedText alone can also
     * be set through result().
     */
    protected String mResultTranscription;
    protected String mResultTransliteration;
    protected String mTranslatedText;
    /**
     * true when mOriginalText has already been translated
     */
    protected boolean mIsTranslated;
    /**
     * Set by initFromHistory when the stored text differs from the current one, and by
     * onActivityResult after a language pick that was not for the source. initFields consumes it
     * by calling translate and resetting it to false.
     */
    protected boolean isNewTranslationNeeded;

    /**
     * Passed through filterTranslator when a result arrives. initInputFields substitutes the
     * quanotor string resource when this is empty but a translation exists.
     */
    @Nullable
    private String mTranslator;
    @Nullable
    private String mTranslatorLink;

    /**
     * Lexical meanings of <parameter>mOriginalText</parameter> in current language. Used for showing
     * translation types and restoring view state after screen rotate
     */
    @Nullable
    private List<LexicalMeaning> mNounMeanings;
    /**
     * Verb counterpart of mNounMeanings. initInputFields shows both lists under separate dividers,
     * onDestroy hands them to the view, and initHistoryIdWithMeanings takes them back.
     */
    @Nullable
    private List<LexicalMeaning> mVerbMeanings;
    /**
     * Example sentence pairs from the last result. mapToUiTranslateExamples turns them into items
     * that start in the IDLE speak state; unlike the meanings, this list is not written to the
     * Bundle.
     */
    @Nullable
    private List<TranslateExamples> mTranslateExamples;

    /**
     * History storage. It saves translations, reads items by id, toggles favourites and supplies
     * the list walked by insertNextFromHistory.
     */
    @NonNull
    private final o0_2 mHistory;
    @NonNull
    private final ClipboardManager mClipboardManager;
    /**
     * Language selection store: the current pair, selecting a language as FIRST, swapping, and
     * lookup by full or short code.
     */
    protected final h_2 mLangRepo;
    @NonNull
    private final j_2 mSettings;
    @NonNull
    private final o7.i_2 mPurchases;

    /**
     * Whether the speech engine has a locale for each side. initVoiceButtons sets them from the
     * engine's locale list; they are forced false when TTS setup in initFields ends with false,
     * exchanged by swapInputText, reset by clear and newTranslation, and saved in the Bundle so
     * the speak buttons keep their state across recreation.
     */
    private boolean mIsFromTtsAvailable;
    private boolean mIsToTtsAvailable;
    /**
     * Manager handles all processes of translation
     */
    @NonNull
    private final s5.a_2 mTranslateManger;
    @NonNull
    private TranslationResource mTranslationResource = TranslationResource.TEXT;
    /**
     * Set in startTranslating when a history item was on screen. saveInHistory then restores the
     * cached id instead of writing a new history row.
     */
    private boolean mIsTranslateFromHistory = false;
    /**
     * Source of the cached list of speech-recognition languages. checkSupportedLanguages reads it
     * at once and also hands it to the broadcast checker.
     */
    @NonNull
    private final o6.a_2 mIGoogleVoiceRecognitionCache;
    /**
     * Holds the persistent flag for whether the tooltip tour still has to be shown.
     */
    @NonNull
    private final x5.q0_2 mFirstLaunchRepo;
    @NonNull
    private final x5.a_2 mAppInfoRepository;
    /**
     * Offline package list that checkImageOfflineAvailable searches for each language's text and
     * image models.
     */
    @NonNull
    private final d1_2 mOfflineItemsRepository;
    /**
     * Wraps runtime permission checks, requests and the result callback registered in
     * initPermissionsHandler.
     */
    @NonNull
    private final c_2 mPermissionHandler;

    /**
     * Serializes the document request and parses socket messages, first with the raw FileDTO class
     * to read the type, then with the full generic type.
     */
    @NonNull
    private final com.google.gson.d_2 mGson;

    @NonNull
    private final SubPlatform mSubPlatform;

    /**
     * Speech engine. It is created and primed in initFields, queried for locales in
     * initVoiceButtons, used by speak and shut down in onStop.
     */
    @NonNull
    private final ITts mTTS;

    /**
     * Subscription of the utterance currently playing. It is kept apart from addSubscription so
     * stopSpeaking can cancel just this speech; each speak call overwrites it.
     */
    private io.reactivex.disposables.b_2 mTTSDisposable;
    /**
     * disposable of "translate result" subscription
     */
    private io.reactivex.disposables.b_2 mTranslateResultSubscription;
    /**
     * Result receiver for the ordered broadcast in checkSupportedLanguages. A new one is created
     * per check and destroyed against the activity before the next check or in onStop.
     */
    private d_2.a_2 mLanguageDetailsChecker;

    /**
     * Current tour step. The order is LANG_FROM, SWAP_LANG, LANG_TO, then null, and null means the
     * tour has ended. onStop keeps the value, so the next onStart resumes at the same step.
     */
    private TooltipPosition mTooltipPosition = TooltipPosition.LANG_FROM;

    /**
     * Source text of the last stored result. translate() returns early while mOriginalText equals
     * it and mIsTranslated is set, so the same text is not sent twice.
     */
    private String mPreviousOriginalText;

    /**
     * Example item whose speak button is being updated. Each state change replaces it with the
     * rebuilt copy, so the next update replaces the copy last handed to the view.
     */
    private i_2 mCurrentUiTranslateExample;

    /**
     * Source document remembered after completion so the save dialog can reopen the create-file
     * screen. The dialog's cancel action sets it to null.
     */
    private Uri mSourceFileUri;
    /**
     * Downloads the translated document named in the final socket message.
     */
    @NonNull
    private final c6_2 mMainTranslatorApi;
    /**
     * Socket carrying the document request and its progress messages; translateDocument connects
     * it and closeTranslateFileSocket closes it.
     */
    @NonNull
    private final i7_2 mRxWebSocket;
    /**
     * Platform string sent along with the download request.
     */
    @NonNull
    private final String mPlatform;
    /**
     * Translated document downloaded at completion and held until the user picks a destination.
     * onSaveFileActivityResult streams it into the chosen uri and drops the reference after a
     * successful write.
     */
    private ResponseBody mTranslateFileResponseBody;
    /**
     * Subscription of the whole socket stream. closeTranslateFileSocket and onDestroy dispose it,
     * which ends event handling for the current document.
     */
    private io.reactivex.disposables.b_2 mTranslateFileDisposable;
    /**
     * Stores the first-launch flag that maybeShowPurchaseScreen reads and clears.
     */
    private final f1_2 mOnboardingRepository;

    /**
     * Only stores dependencies; no stream starts until onCreate, init or onStart runs.
     */
    public TranslatePresenter(@Nullable x7.a_2 router,
                              @Nullable com.fenmetor.joshuaandroid.data.network.api.a_2 apiCallHelper,
                              ClipboardManager clipboardManager,
                              o0_2 history,
                              h_2 langRepo,
                              j_2 settings,
                              o7.i_2 purchases,
                              s5.a_2 translateManger,
                              ITts tts,
                              o6.a_2 googleVoiceRecognitionCache,
                              x5.q0_2 firstLaunchRepo,
                              x5.a_2 appInfoRepository,
                              d1_2 offlineItemsRepository,
                              c_2 permissionHandler,
                              com.google.gson.d_2 gson,
                              SubPlatform subPlatform,
                              c6_2 mainTranslatorApi,
                              i7_2 rxWebSocket,
                              f1_2 onboardingRepository,
                              String platform) {
        super(router, apiCallHelper);
        this.mClipboardManager = clipboardManager;
        this.mHistory = history;
        this.mLangRepo = langRepo;
        this.mSettings = settings;
        this.mPurchases = purchases;
        this.mTTS = tts;
        this.mTranslateManger = translateManger;
        this.mIGoogleVoiceRecognitionCache = googleVoiceRecognitionCache;
        this.mFirstLaunchRepo = firstLaunchRepo;
        this.mAppInfoRepository = appInfoRepository;
        this.mOfflineItemsRepository = offlineItemsRepository;
        this.mPermissionHandler = permissionHandler;
        this.mGson = gson;
        this.mSubPlatform = subPlatform;

        this.mMainTranslatorApi = mainTranslatorApi;
        this.mRxWebSocket = rxWebSocket;
        this.mPlatform = platform;
        this.mOnboardingRepository = onboardingRepository;
    }

    /**
     * Saves the item as a favourite and takes the id the store returns as the current history id,
     * so later favourite clicks act on that row.
     */
    private void addFavourite(HistoryItem item) {
        io.reactivex.disposables.b_2 disposable = mHistory.addFavorite(item)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        id -> mHistoryId = id,
                        e -> logger.e(TAG, "addFavourite() ERROR", e)
                );
        addSubscription(disposable);
    }

    /**
     * Speaks the translation only when the text came from voice input and the AUTO_SPEAK setting
     * reports enabled. It uses the target language and the RESULT button.
     */
    private void autoPronounce(TranslationResource translationResource) {
        boolean isTtsOn = mSettings.isEnable(SystemSetType.AUTO_SPEAK, true);
        if (translationResource == TranslationResource.VOICE && isTtsOn) {
            speak(mTranslatedText, getToLang().code(), TranslateSpeakSource.RESULT);
        }
    }

    /**
     * Buy-pro views are visible exactly when the purchase state is not pro; onStart refreshes them
     * each time.
     */
    private void changeBuyProViewsVisibility() {
        withNonNullView(view -> view.setBuyProViewsVisible(!mPurchases.isPro()));
    }

    /**
     * Offline path of the camera button. Both languages need an offline item, both text models
     * must be installed, and the source item's image pair must be fully downloaded before the
     * picture screen opens. A language with no item, or an image pair that is not downloaded,
     * shows the generic recognition error; uninstalled text models show the offline dialog through
     * checkTextModelsInstalled.
     */
    private void checkImageOfflineAvailable() {
        io.reactivex.disposables.b_2 disposable = mOfflineItemsRepository.getOfflineItems()
                .compose(applySingleSchedulers())
                .subscribe(
                        items -> {
                            a0_2 fromItem = getOfflineItem(items, getFromLang().notFullCode());
                            a0_2 toItem = getOfflineItem(items, getToLang().notFullCode());

                            if (fromItem == null || toItem == null) {
                                showSimpleError(getString(R.string.recognition_error_server));
                                return;
                            }

                            // the offline error is already shown by checkTextModelsInstalled
                            if (!checkTextModelsInstalled(fromItem, toItem)) {
                                return;
                            }

                            // Only the source language's image pair is checked, and only its main
                            // download status counts.
                            com.fenmetor.joshuaandroid.data.db.entity.j_2 imagePair = fromItem.imagePair();
                            if (imagePair != null && imagePair.downloadingStatusMain() == DownloadingStatus.DOWNLOADED) {
                                withNonNullView(w5_2::openPictureActivity);
                            } else {
                                showSimpleError(getString(R.string.recognition_error_server));
                            }
                        },
                        e -> {
                            logger.e(TAG, "checkImageOfflineModelDownloaded() ERROR", e);
                            showSimpleError(getString(R.string.recognition_error_server));
                        }
                );
        addSubscription(disposable);
    }

    /**
     * Receives true when maybeShowPurchaseScreen opened the purchase screen. Below API 33 there is
     * no runtime notification permission. When the purchase screen was opened, no request is made
     * in that launch; otherwise the request is sent only while the permission is not yet granted.
     */
    private void checkNotificationsPermissions(Boolean isPurchaseScreenShown) {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }

        if (isPurchaseScreenShown) {
            return;
        }

        if (!mPermissionHandler.arePermissionsGranted(NOTIFICATION_PERMISSION)) {
            mPermissionHandler.requestPermissions(NOTIFICATION_PERMISSION,
                    REQUEST_CODE_NOTIFICATION_PERMISSION);
        }
    }

    /**
     * Decides from two sources whether voice input supports the source language: the cached list,
     * read at once, and the answer to an ordered broadcast, of which only the first emission
     * counts. Each answer re-runs enableVoiceInputBySupportedLanguages, so the later one overrides
     * the earlier. A broadcast failure disables voice input; a cache failure is only logged.
     */
    private void checkSupportedLanguages() {
        // The previous checker is destroyed first, so only one result receiver is registered at a
        // time.
        if (mLanguageDetailsChecker != null) {
            w5_2 view = getView();
            if (view != null) {
                mLanguageDetailsChecker.destroy(view.getActivity());
            }
            mLanguageDetailsChecker = null;
        }

        mLanguageDetailsChecker = new d_2.a_2(PublishSubject.create(), mIGoogleVoiceRecognitionCache);

        // The subscription is made before the broadcast is sent below, because a PublishSubject
        // does not replay values emitted before subscription.
        io.reactivex.disposables.b_2 languageDetailsCheckerDisposable = mLanguageDetailsChecker.getPublishSubject()
                .firstOrError()
                .subscribeOn(mUIThread)
                .subscribe(
                        supportedLanguages -> enableVoiceInputBySupportedLanguages(supportedLanguages),
                        e -> {
                            logger.e(TAG, "checkSupportedLanguages() languageDetailsChecker ERROR", e);
                            enableVoiceInput(false);
                        }
                );
        addSubscription(languageDetailsCheckerDisposable);

        io.reactivex.disposables.b_2 googleVoiceRecognitionCacheDisposable = i0_2.fromCallable(() -> mIGoogleVoiceRecognitionCache)
                .map(o6.a_2::getCachedLanguages)
                .observeOn(mUIThread)
                .subscribe(
                        supportedLanguages -> enableVoiceInputBySupportedLanguages(supportedLanguages),
                        e -> logger.e(TAG, "checkSupportedLanguages() googleVoiceRecognitionCache ERROR ", e));
        addSubscription(googleVoiceRecognitionCacheDisposable);

        // Sent through the Application context with RESULT_OK as the initial code and
        // mLanguageDetailsChecker as the final receiver. With no view, nothing is sent and only
        // the cached list applies.
        w5_2 view = getView();
        if (view != null) {
            view.getActivity().getApplication()
                    .sendOrderedBroadcast(d_2.getLanguageDetailsIntent(),
                            null, mLanguageDetailsChecker, null, Activity.RESULT_OK, null, null);
        }
    }

    /**
     * A text pair counts as installed only when its state is an l_2.c_2. If either side is not
     * installed, the offline dialog is shown with the per-side flags and false is returned.
     */
    private boolean checkTextModelsInstalled(@NonNull a0_2 fromTranslator,
                                             @NonNull a0_2 toTranslator) {
        boolean isFromTextInstalled = fromTranslator.textPair().getState() instanceof l_2.c_2;
        boolean isToTextInstalled = toTranslator.textPair().getState() instanceof l_2.c_2;
        boolean bothAreInstalled = isFromTextInstalled && isToTextInstalled;
        if (!bothAreInstalled) {
            showOfflineError(isFromTextInstalled, isToTextInstalled);
        }
        return bothAreInstalled;
    }

    /**
     * Disposes the document stream before closing the socket, so no further socket event reaches
     * the handlers.
     */
    private void closeTranslateFileSocket() {
        RxUtils.dispose(mTranslateFileDisposable);
        mRxWebSocket.close();
    }

    /**
     * Called from onStop; initFields creates the engine again on the next start path.
     */
    private void destroyTts() {
        unSubscribeFromTTS();
        if (mTTS != null) {
            mTTS.shutdown();
        }
    }

    private void dismissProgressBar() {
        w5_2 view = getView();
        if (view != null) {
            view.dismissProgressBar();
        }
    }

    /**
     * Without a view, the call is dropped and a NULL_VIEW_ERROR tech log is sent instead.
     */
    private void enableFavouriteButton(boolean enable, boolean isFavourite) {
        w5_2 view = getView();
        if (view != null) {
            view.enableFavouriteButton(enable, isFavourite);
        } else {
            mAnalitycsTracker.trackTechLog("translate", "NULL_VIEW_ERROR", "view_changes");
        }
    }

    private void enablePasteButton(boolean enable) {
        w5_2 view = getView();
        if (view != null) {
            view.enablePasteButton(enable);
        }
    }

    private void enableVoiceInput(boolean enable) {
        w5_2 view = getView();
        if (view != null) {
            view.enableVoiceInput(enable);
        }
    }

    /**
     * An empty list disables voice input. Otherwise the source code is converted with
     * r_2.bottomLineToUpperLineCode, and voice input is enabled when any supported entry contains
     * it as a substring. With no source language the code is the empty string, which every entry
     * contains, so any non-empty list enables the button.
     */
    private void enableVoiceInputBySupportedLanguages(@NotNull List<String> supportedLanguages) {
        if (b8.b_2.isEmpty(supportedLanguages)) {
            enableVoiceInput(false);
            return;
        }

        String fromLangCode = getFromLang() != null ? r_2.bottomLineToUpperLineCode(getFromLang().code()) : "";
        boolean isSupported = false;
        for (String supportedLang : supportedLanguages) {
            if (supportedLang.contains(fromLangCode)) {
                isSupported = true;
                break;
            }
        }
        logger.d(TAG, "enableVoiceInputBySupportedLanguages() for lang: " + fromLangCode
                + ", result: " + isSupported);
        enableVoiceInput(isSupported);
    }

    /**
     * Keeps null, empty and the three names listed below, compared lower-cased; any other name
     * becomes null. For example, "Other" maps to null, while an empty string is returned
     * unchanged, so initInputFields may then substitute its own translator string.
     */
    @Nullable
    private String filterTranslator(@Nullable String translator) {
        if (!TextUtils.isEmpty(translator) &&
                !TextUtils.equals("microsoft", translator.toLowerCase()) &&
                !TextUtils.equals("yandex", translator.toLowerCase()) &&
                !TextUtils.equals("google", translator.toLowerCase())) {
            return null;
        }
        return translator;
    }

    /**
     * Picks the history item to show next. With ids [5, 3, 1]: no current id gives 5, current 3
     * gives 1, and current 1 wraps to 5. An empty or null list, or a current id not in the list,
     * gives null, which makes start() load the current language pair instead.
     */
    @Nullable
    private Long findNextHistoryIdToShow(@Nullable List<HistoryItem> items, @Nullable Long historyId) {
        if (historyId == null && items != null && items.size() > 0) {
            return items.get(0).id();

        } else if (historyId != null && items != null && items.size() > 0) {
            for (int i =0; i < items.size(); i++) {
                HistoryItem item = items.get(i);

                if (item.id() == historyId) {
                    if (i < items.size() - 1) {
                        // return next item id
                        return items.get(i + 1).id();
                    } else {
                        // return first item id
                        return items.get(0).id();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Persists that the tour must never show again, clears the step and removes the overlay. It
     * runs at the end of the tour, in onDestroy and when the fragment becomes invisible.
     */
    private void finishTourGuide() {
        // we have to finish tour guide and should never show it again
        mFirstLaunchRepo.setNeedMainTranslateScreenGuideShow(false);
        mTooltipPosition = null;
        withNonNullView(w5_2::cleanUpTourGuide);
    }

    /**
     * Called for the LANG_IS_NOT_AVAILABLE error. It looks up which short codes are already
     * downloaded and passes the per-side result to showOfflineError; if either language is not
     * loaded, it only logs to mCrashlytics.
     */
    private void getAndShowOfflineErrorData() {
        final String fromCode = getFromLang() != null ? getFromLang().notFullCode() : null;
        if (fromCode == null) {
            mCrashlytics.log(TAG, "showOfflineErrorDialog() fromLanguage is null");
            return;
        }
        final String toLangCode = getToLang() != null ? getToLang().notFullCode() : null;
        if (toLangCode == null) {
            mCrashlytics.log(TAG, "showOfflineErrorDialog() toLangCode is null");
            return;
        }

        io.reactivex.disposables.b_2 disposable = mTranslateManger.getDownloadedOfflineLangs()
                .compose(applySingleSchedulers())
                .subscribe(downloadedOfflineLangs -> {
                            boolean isFromLangDownload = downloadedOfflineLangs.contains(fromCode);
                            boolean isToLangDownload = downloadedOfflineLangs.contains(toLangCode);

                            showOfflineError(isFromLangDownload, isToLangDownload);
                        },
                        e -> logger.e(TAG, "getAndShowOfflineErrorData() ERROR", e));
        addSubscription(disposable);
    }

    /**
     * Returns the first offline item whose language has the given short code, or null when none
     * matches.
     */
    @Nullable
    private a0_2 getOfflineItem(@NonNull List<a0_2> offlineItems, @NotNull String langCode) {
        return Stream.of(offlineItems)
                .filter(item -> langCode.equals(item.language().notFullCode()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Always contains language_from and language_to, with the string "null" for a language that is
     * not loaded. With needTextInfo set, original_text and translated_text are added when
     * non-empty. A fresh HashMap is returned because trackEvent adds its own params to it.
     */
    @NonNull
    private HashMap<String, String> getScreenProperties(boolean needTextInfo) {
        HashMap<String, String> screenProperties = new HashMap<>();
        String fromLang = getFromLang() != null ? getFromLang().code() : "null";
        String toLang = getToLang() != null ? getToLang().code() : "null";

        Map<String, String> langsPairProperties = b8.b_2.asMap(
                new e_2<>("language_from", fromLang),
                new e_2<>("language_to", toLang)
        );

        // if needTextInfo == true, add text params to parameters
        if(needTextInfo) {
            if (!p6.e_2.isEmpty(mOriginalText)) {
                langsPairProperties.put("original_text", mOriginalText);
            }

            if (!p6.e_2.isEmpty(mTranslatedText)) {
                langsPairProperties.put("translated_text", mTranslatedText);
            }
        }

        screenProperties = new HashMap<>(langsPairProperties);
        return screenProperties;
    }

    /**
     * Returns the text of the first clip item, or the empty string when there is no manager, no
     * clip or no item.
     */
    private CharSequence getTextToPaste() {
        CharSequence text;
        if (mClipboardManager != null
                && mClipboardManager.getPrimaryClip() != null
                && mClipboardManager.getPrimaryClip().getItemCount() > 0
                && mClipboardManager.getPrimaryClip().getItemAt(0) != null) {
            text = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
        } else {
            text = "";
        }
        return text;
    }

    /**
     * The work runs in the map step after settings are read. The whole file is read into memory
     * and Base64-encoded with DEFAULT flags, which wrap the output in lines. The request carries
     * the source code (empty when the source is the detect item), the target code, the extension
     * taken from the file name, the character limit from settings, a device id from g0_2.getUuid,
     * and the request id used for analytics.
     */
    @NonNull
    private i0_2<f_2> getTranslateFileBody(@NonNull Uri uri, String reqId) {
        return mSettings.get()
                .map(settings -> {
                    String fileBase64 = Base64.encodeToString(
                            com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils.readBytesFromUri(mContext, uri),
                            Base64.DEFAULT
                    );

                    String fileName = com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils.getFileNameFromUri(mContext, uri);
                    if (fileName == null) {
                        throw new IllegalArgumentException(FILE_NAME_NULL_ERROR_MSG + uri);
                    }
                    String fileExt = m_2.getFileExt(fileName);

                    return new f_2(
                            mSubPlatform,
                            fileBase64,
                            isFromLangDetected() ? mFromLang.code() : "",
                            mToLang.code(),
                            fileExt,
                            settings.getFileTranslationCharacterLimitRequest(),
                            g0_2.getUuid(mContext),
                            reqId
                    );
                });
    }

    /**
     * Voice pitch and speed come from the source language only for INPUT. RESULT, TATOEBA_ITEM and
     * the null source used for lexical meanings all take the target language's values, so the
     * chosen language must already be loaded.
     */
    private Float getTtsPitch(TranslateSpeakSource source) {
        Language lang = source == TranslateSpeakSource.INPUT ? getFromLang() : getToLang();
        return lang.ttsPitch();
    }

    private Float getTtsSpeed(TranslateSpeakSource source) {
        Language lang = source == TranslateSpeakSource.INPUT ? getFromLang() : getToLang();
        return lang.ttsSpeed();
    }

    /**
     * A socket text message is parsed twice. The first parse, with the raw FileDTO class, only
     * reads its type; the raw string then goes to the handler that parses it with the proper
     * generic type. FINAL leads to the download and IN_PROCESS to a progress state; any other type
     * becomes an error state rather than a stream error.
     */
    @NonNull
    private e0_2<f6.h_2> handleSocketMsgEvent(@NonNull Uri uri, v5.e_2 event) {
        String responseString = event.getText();

        FileDTO<String> response = mGson.fromJson(responseString, FileDTO.class);
        FileStatus fileType = response.getType();

        switch (fileType) {
            case FINAL:
                return handleTranslateFinalMsgEvent(uri, responseString);
            case IN_PROCESS:
                return handleTranslateInProgressEvent(responseString);
            default:
                String errorMessage = "Unknown fileType: " + fileType;
                return z_2.just(
                        new f6.e_2(new RuntimeException(errorMessage))
                );
        }
    }

    /**
     * Runs once the socket reports OPEN: the request body is built, logged and sent as JSON. A
     * successful send emits g_2.INSTANCE, which the subscriber treats like a fresh start; a failed
     * send emits an error state. An exception while reading the file ends the stream with an
     * error.
     */
    @NonNull
    private z_2<f6.h_2> handleSocketOpenEvent(@NonNull Uri uri, String reqId) {
        return getTranslateFileBody(uri, reqId)
                .flatMap(body -> {
                    String message = mGson.toJson(body);
                    logTranslateFileSent(body);
                    return mRxWebSocket.sendMessage(message);
                })
                .toObservable()
                .map(isMessageSent -> {
                    if (isMessageSent) {
                        return g_2.INSTANCE;
                    } else {
                        return new f6.e_2(new RuntimeException("Can't open a socket"));
                    }
                });
    }

    /**
     * Unknown socket event types become an error state named after the type.
     */
    @NonNull
    private e0_2<f6.h_2> handleSocketUnknownEvent(SocketEventTypeEnum type) {
        String errorMessage = "Unknown socket event type: " + type.name();
        return z_2.just(
                new f6.e_2(new RuntimeException(errorMessage))
        );
    }

    /**
     * The result field holds a path, and its second slash-separated segment is the download
     * location; for "results/abc.docx" that is "abc.docx". The downloaded body is paired with the
     * source file's name, which onTranslateFileCompleted reports in the completion event.
     */
    @NonNull
    private z_2<f6.h_2> handleTranslateFinalMsgEvent(@NonNull Uri uri, @NotNull String responseString) {
        // Parsed with the generic type FileDTO<String>, so getResult yields the path string.
        Type fileApiResultType = new com.google.gson.reflect.a_2<FileDTO<String>>() {}.getType();
        FileDTO<String> fileApiResult = mGson.fromJson(responseString, fileApiResultType);

        String fileUrl = fileApiResult.getResult();
        String fileLocation = fileUrl.split("/")[1].trim();
        return mMainTranslatorApi.downloadFile(fileLocation, mPlatform, g0_2.getUuid(mContext))
                .toObservable()
                .map(responseBody -> {
                    String fileName = com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils.getFileNameFromUri(mContext, uri);
                    if (fileName == null) {
                        throw new IllegalArgumentException(FILE_NAME_NULL_ERROR_MSG + uri);
                    }
                    return new f6.d_2(
                            responseBody,
                            fileName
                    );
                });
    }

    /**
     * Parsing runs only when the stream is subscribed, and a parse failure surfaces as an error of
     * that stream. The progress number is wrapped in an f6.f_2 state for onTranslateFileProgress.
     */
    @NonNull
    private z_2<f6.h_2> handleTranslateInProgressEvent(@NotNull String responseString) {
        return z_2
                .fromCallable(() -> {
                    Type fileApiResultType = new com.google.gson.reflect.a_2<FileDTO<s_2>>() {
                    }.getType();
                    FileDTO<s_2> fileResult = mGson.fromJson(responseString, fileApiResultType);
                    s_2 translate = fileResult.getResult();
                    int progress = translate.getProgress();
                    return new f6.f_2(progress);
                });
    }

    /**
     * A null image-parse flag on the source language counts as disabled.
     */
    private void initCameraButton() {
        w5_2 view = getView();
        if (view != null) {
            boolean isScanTextAllowed = getFromLang().isImageParseEnabled() != null ? getFromLang().isImageParseEnabled() : false;
            view.enableCameraButton(isScanTextAllowed);
        }
    }

    /**
     * Uses the same rule, isDocTranslateAllowed, as the other places that set this button.
     */
    private void initDocumentTranslateButton() {
        w5_2 view = getView();
        if (view != null) {
            boolean isDocTranslateAllowed = isDocTranslateAllowed(getFromLang(), getToLang());
            view.enableDocumentTranslateButton(isDocTranslateAllowed);
        }
    }

    /**
     * Without a history id the button is disabled; otherwise its checked state follows the stored
     * item. If the item cannot be read, the id is dropped and the button disabled, so later
     * favourite clicks are ignored.
     */
    private void initFavouriteButton() {
        if (mHistoryId == null) {
            enableFavouriteButton(false, false);
        } else {
            io.reactivex.disposables.b_2 disposable = mHistory.getHistoryItem(mHistoryId)
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .subscribe(
                            item -> enableFavouriteButton(true, item.favorite()),
                            e -> {
                                logger.e(TAG, "initFavouriteButton() ERROR", e);
                                mHistoryId = null;
                                enableFavouriteButton(false, false);
                            }
                    );
            addSubscription(disposable);
        }
    }

    /**
     * Creates the speech engine and plays silence in the target language, then in the source
     * language only when a concrete source is selected. onErrorReturnItem after each step turns a
     * failure into true, so the second step still runs and only a false emitted by the last step
     * disables both speak flags. The synchronous inits below run without waiting for that chain.
     */
    private void initFields() {
        io.reactivex.disposables.b_2 ttsInitDisposable = mTTS.create(mContext)
                .flatMap(initResult -> mTTS.playSilence(getToLang() != null ? getToLang().code() : ""))
                .onErrorReturnItem(true)
                .flatMap(initResult -> mTTS.playSilence((getFromLang() != null && isFromLangDetected()) ? getFromLang().code() : ""))
                .onErrorReturnItem(true)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        result -> {
                            logger.i(TAG, "initFields() TTS create result = " + result);
                            if (!result) {
                                mIsFromTtsAvailable = mIsToTtsAvailable = false;
                            }
                            initVoiceButtons();
                        },
                        e -> logger.e(TAG, "initFields() ERROR", e)
                );
        addSubscription(ttsInitDisposable);

        initLanguages();
        initVoiceButtons();
        initInputFields();
        initPasteButton();
        initVoiceInputButton();
        initFavouriteButton();

        // Read as (text present and no translation yet) or (a pending retranslation), since &&
        // binds tighter than ||; the flag is reset after translate() starts.
        if (!TextUtils.isEmpty(mOriginalText) && TextUtils.isEmpty(mTranslatedText) || isNewTranslationNeeded) {
            translate();
            isNewTranslationNeeded = false;
        }
    }

    /**
     * Restores a history item. Its language pair is initialized in the translate manager before
     * the item reaches the UI thread, then both languages and the stored translation are taken
     * over. If the current text differs from the item's, all lexical data is dropped, and
     * isNewTranslationNeeded makes initFields translate the item's text again. On failure, clear()
     * nulls mHistoryId, so the following start() takes the current-language path instead of
     * looping.
     */
    private void initFromHistory(@NonNull Long historyId) {
        io.reactivex.disposables.b_2 disposable = mHistory.getHistoryItem(historyId)
                .flatMap(item -> mTranslateManger.initLangPairs(item.langFrom().code(), item.langTo().code())
                        .map(inited -> item))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        item -> {
                            mFromLang = item.langFrom();
                            mToLang = item.langTo();
                            mTranslatedText = item.translation();

                            if (mFromLang == null || mToLang == null ||
                                    TextUtils.isEmpty(mOriginalText) ||
                                    !TextUtils.equals(mOriginalText, item.text())) {
                                mVerbMeanings = mNounMeanings = null;
                                mOriginalText = item.text();
                                mTranslator = mResultTransliteration = mResultTranscription = null;
                                mTranslator = mTranslatorLink = null;
                                mIsTranslated = false;
                                isNewTranslationNeeded = true;
                            }

                            w5_2 view = getView();
                            if (view != null) {
                                view.enableCameraButton(!(item.langFrom().isImageParseEnabled() == null || !item.langFrom().isImageParseEnabled()));
                                view.enableWebButton(isWebTranslateAllowed(item.langFrom(), item.langTo()));
                                view.enableDocumentTranslateButton(isDocTranslateAllowed(item.langFrom(), item.langTo()));
                            }
                            initFields();
                            initOfflineTranslator(mFromLang.code(), mToLang.code());
                        },
                        e -> {
                            logger.e(TAG, "initFromHistory() ERROR", e);
                            dismissProgressBar();
                            clear();
                            start();
                        }
                );
        addSubscription(disposable);
    }

    /**
     * Rebuilds the result panel from the stored fields, first disposing any earlier pending
     * rebuild so only the latest state reaches the view. Each meaning is zipped with its index
     * from range, and nouns and verbs each get a divider row when present. For example, two nouns
     * and one verb yield five rows: noun divider, two nouns, verb divider, the verb.
     */
    private void initInputFields() {
        if (mTranslateResultSubscription != null && !mTranslateResultSubscription.isDisposed()) {
            mTranslateResultSubscription.dispose();
            mTranslateResultSubscription = null;
        }

        logger.i(TAG, "initInputFields mNounMeanings.size() = " + (mNounMeanings != null ? mNounMeanings.size() : null));
        logger.i(TAG, "initInputFields nounMeanings.size() = " + (mVerbMeanings != null ? mVerbMeanings.size() : null));

        // The lists are read now, at call time; the view callback below reads the text fields
        // later, when the combined result arrives on the UI thread.
        i0_2<List<k6.l_2>> uiNounMeaning = z_2.fromIterable(mNounMeanings != null ? mNounMeanings : new ArrayList<LexicalMeaning>())
                .zipWith(z_2.range(0, mNounMeanings != null ? mNounMeanings.size() : 0), k6.l_2.MAP_POSITION)
                .toList();
        i0_2<List<k6.l_2>> uiVerbMeaning = z_2.fromIterable(mVerbMeanings != null ? mVerbMeanings : new ArrayList<LexicalMeaning>())
                .zipWith(z_2.range(0, mVerbMeanings != null ? mVerbMeanings.size() : 0), k6.l_2.MAP_POSITION)
                .toList();
        i0_2<List<TranslateExamples>> uiTranslateTatoebaMeanings = i0_2.just(mTranslateExamples != null ? mTranslateExamples : new ArrayList<>());


        // Kept outside addSubscription; it is disposed here on the next rebuild and in onStop.
        mTranslateResultSubscription = i0_2
                .zip(uiNounMeaning, uiVerbMeaning, uiTranslateTatoebaMeanings,
                        (uiNounMeanings, uiVerbMeanings, uiTatoebaMeanings) -> {

                            List<k6.l_2> uiLexicalMeanings = new ArrayList<>();

                            if (uiNounMeanings != null && uiNounMeanings.size() > 0) {
                                logger.i(TAG, "initInputFields nounMeanings.size() = " + uiNounMeanings.size());
                                logger.i(TAG, "initInputFields nounMeanings.get(0) = " + uiNounMeanings.get(0));
                                uiLexicalMeanings.add(k6.l_2.builder().dividerName(getString(R.string.noun)).build());
                                uiLexicalMeanings.addAll(uiNounMeanings);
                            }

                            if (uiVerbMeanings != null && uiVerbMeanings.size() > 0) {
                                logger.i(TAG, "initInputFields verbMeanings.size() = " + uiVerbMeanings.size());
                                uiLexicalMeanings.add(k6.l_2.builder().dividerName(getString(R.string.verb)).build());
                                uiLexicalMeanings.addAll(uiVerbMeanings);
                            }

                            return new e_2<>(uiLexicalMeanings, uiTatoebaMeanings);
                        })
                .subscribeOn(mComputationThread)
                .observeOn(mUIThread)
                .subscribe(
                        meaningsAndExamples -> {
                            w5_2 view = getView();
                            if (view != null) {
                                view.showInputText(mOriginalText);
                            }
                            if (view != null) {
                                view.showResultText(mOriginalText, mTranslatedText, mResultTranscription, mResultTransliteration,
                                        meaningsAndExamples.first,
                                        mapToUiTranslateExamples(meaningsAndExamples.second));
                                // Uses the quanotor string resource as translator when a
                                // translation exists but no accepted translator came with it.
                                if (TextUtils.isEmpty(mTranslator) && !TextUtils.isEmpty(mTranslatedText)) {
                                    mTranslator = getString(R.string.quanotor);
                                }
                            }
                            initShareAndFullScreenButtons();
                        },
                        e -> logger.e(TAG, "initInputFields() ERROR", e)
                );
    }

    /**
     * Prepares offline models for the pair on mOfflineThread. The outcome only goes to the log and
     * never reaches the view.
     */
    private void initOfflineTranslator(@NonNull String fromLang, @NonNull String toLang) {
        io.reactivex.disposables.b_2 disposable = mTranslateManger.init(fromLang, toLang)
                .subscribeOn(mOfflineThread)
                .subscribe(
                        initResult -> logger.i(TAG, "initOfflineTranslator result " + initResult),
                        e -> logger.e(TAG, "initOfflineTranslator() ERROR", e)
                );
        addSubscription(disposable);
    }

    /**
     * Only the camera request code is handled. The callback re-enters openCameraScreenIfPermitted
     * with the already-requested flag, which checks the grant itself rather than reading
     * grantedPermissions.
     */
    private void initPermissionsHandler() {
        mPermissionHandler.setPermissionResultsListener((requestCode, permissions, grantedPermissions) -> {
            if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
                openCameraScreenIfPermitted(true);
            }
        });
    }

    /**
     * Share and full-screen are enabled only while a non-empty translation exists.
     */
    private void initShareAndFullScreenButtons() {
        boolean isEnabled = !TextUtils.isEmpty(mTranslatedText);
        w5_2 view = getView();
        if (view != null) {
            view.enableShareButton(isEnabled);
            view.enableFullScreenButton(isEnabled);
        }
    }

    /**
     * Each side is marked speakable when the engine's locale set contains that language's locale
     * from r_2.getLocale. If a language is not loaded but a view is present, the buttons get the
     * flags as they stand, for example restored Bundle values. Errors are only logged and leave
     * the buttons as they were.
     */
    private void initVoiceButtons() {
        io.reactivex.disposables.b_2 ttsLocalesDisposable = mTTS.getTtsLocales()
                .observeOn(mUIThread)
                .subscribe(
                        availableTtsLocales -> {
                            logger.d(TAG, "initVoiceButtons() available locales: " + availableTtsLocales);

                            w5_2 view = getView();
                            if (getFromLang() != null && getToLang() != null && view != null) {
                                mIsFromTtsAvailable = availableTtsLocales.contains(
                                        r_2.getLocale(getFromLang()));
                                mIsToTtsAvailable = availableTtsLocales.contains(
                                        r_2.getLocale(getToLang()));

                                view.enableInputSpeakButton(mIsFromTtsAvailable);
                                view.enableResultSpeakButton(mIsToTtsAvailable);
                            } else if (view != null) {
                                view.enableInputSpeakButton(mIsFromTtsAvailable);
                                view.enableResultSpeakButton(mIsToTtsAvailable);
                            }
                        },
                        e -> {
                            logger.e(TAG, "initVoiceButtons() ERROR", e);
                        }
                );

        addSubscription(ttsLocalesDisposable);
    }

    /**
     * Voice input needs at least one activity that answers ACTION_RECOGNIZE_SPEECH; with none, the
     * button is disabled without querying languages.
     */
    private void initVoiceInputButton() {
        io.reactivex.disposables.b_2 disposable = z_2.just(mContext)
                .map(Context::getPackageManager)
                .map(pm -> {
                    Intent voiceRecognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    return pm.queryIntentActivities(voiceRecognitionIntent, 0);
                })
                .map(List::size)
                .subscribeOn(mUIThread)
                .subscribe(
                        activitiesCount -> {
                            if (activitiesCount > 0) {
                                checkSupportedLanguages();
                            } else {
                                enableVoiceInput(false);
                            }
                        },
                        e -> {
                            logger.e(TAG, "initVoiceInputButton() ERROR", e);
                            enableVoiceInput(false);
                        }
                );
        addSubscription(disposable);
    }

    private void initWebButton() {
        w5_2 view = getView();
        if (view != null) {
            boolean isWebTranslationAllowed = isWebTranslateAllowed(getFromLang(), getToLang());
            view.enableWebButton(isWebTranslationAllowed);
        }
    }

    /**
     * Both languages must carry a non-null, true document flag; a null flag counts as not allowed.
     */
    private boolean isDocTranslateAllowed(@Nullable Language fromLang, @Nullable Language toLang) {
        return fromLang != null
                && getToLang() != null
                && fromLang.isTranslationDocumentEnabled() != null
                && toLang.isTranslationDocumentEnabled() != null
                && fromLang.isTranslationDocumentEnabled()
                && toLang.isTranslationDocumentEnabled();
    }

    /**
     * True when a source language is set and its code differs from the localized name of the
     * detect-language item, meaning a concrete source language is selected; false means detection
     * mode.
     */
    private boolean isFromLangDetected() {
        return getFromLang() != null && !TextUtils.equals(getFromLang().code(), getString(Language.DETECT_LANG_ITEM_NAME_RES_ID));
    }

    private boolean isTourGuideActive() {
        return mFirstLaunchRepo.needMainTranslateScreenGuideShow();
    }

    /**
     * Same rule as isDocTranslateAllowed, applied to the web-page flags.
     */
    private boolean isWebTranslateAllowed(@Nullable Language fromLang, @Nullable Language toLang) {
        return fromLang != null
                && getToLang() != null
                && fromLang.isWebPageEnabled() != null
                && toLang.isWebPageEnabled() != null
                && fromLang.isWebPageEnabled()
                && toLang.isWebPageEnabled();
    }

    /**
     * Set current languages to presenter fields and to the widgets
     *
     * @param action is action that will be executed after successful loading languages
     */
    private void initCurrentLanguagesFlow(@NonNull Runnable action, @NonNull l7.a_2 currentLangPair) {
        // Languages are stored first because the button checks, initFields and
        // initOfflineTranslator all read them. The action runs last, when the asynchronous inits
        // have only been started, not finished.
        dismissProgressBar();

        mFromLang = currentLangPair.getFromLang();
        mToLang = currentLangPair.getToLang();
        logger.i(TAG, "initCurrentLanguages mFromLang = " + mFromLang.code());
        logger.i(TAG, "initCurrentLanguages mToLang = " + mToLang.code());

        w5_2 view = getView();
        if (view != null) {
            view.enableCameraButton(mFromLang.isImageParseEnabled() != null && mFromLang.isImageParseEnabled());
            view.enableWebButton(isWebTranslateAllowed(mFromLang, mToLang));
            view.enableDocumentTranslateButton(isDocTranslateAllowed(mFromLang, mToLang));
        }

        initVoiceButtons();
        initFields();
        initOfflineTranslator(mFromLang.code(), mToLang.code());

        action.run();
    }

    /**
     * Only the codes and the extension go into the analytics message, never the encoded file. The
     * event is sent only when network success logs are enabled.
     */
    private void logTranslateFileSent(@NonNull f_2 body) {
        maybeLogSocketEvent(() -> {
            StringBuilder builder = new StringBuilder();
            builder.append("to: ").append(body.getLangTo());
            builder.append(", from: ").append(body.getLangFrom());
            builder.append(", ").append("ext").append(": ").append(body.getExtension());
            String requestString = builder.toString();

            Map<String, String> messageData = b8.b_2.asMap(
                    new e_2<>("reqId", body.getReqId()),
                    new e_2<>("body", requestString)
            );
            mAnalitycsTracker.trackEventWithProperties("Web Socket request", "Sent", messageData, false);
        });
    }


    /**
     * Every example becomes an item holding its source and target text, in the IDLE speak state.
     */
    @NonNull
    private List<i_2> mapToUiTranslateExamples(@NonNull List<TranslateExamples> uiTranslateTatoebaMeanings) {
        return Stream.of(uiTranslateTatoebaMeanings)
                .map(translateExample -> i_2.create(translateExample.fromText(),
                        translateExample.toText(),
                        SpeakImageButton.SpeakState.IDLE))
                .toList();
    }

    /**
     * Reads settings and runs r on mIOThread only when getEnableSuccessNetworkLogs is true;
     * otherwise r is dropped.
     */
    private void maybeLogSocketEvent(Runnable r) {
        io.reactivex.disposables.b_2 settingsDisposable = mSettings.get()
                .observeOn(mIOThread)
                .subscribe(
                        settings -> {
                            if (!settings.getEnableSuccessNetworkLogs()) {
                                return;
                            }
                            r.run();
                        },
                        e -> logger.e(TAG, "logTranslateFileSent() ERROR: " + e));
        addSubscription(settingsDisposable);
    }

    /**
     * Called from onCreate before any init. The lists are read unconditionally and become null
     * when absent; string fields and the history id are overwritten only when their key exists;
     * the speak flags default to false.
     */
    private void maybeRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mNounMeanings = (List<LexicalMeaning>) savedInstanceState.getSerializable(KEY_NOUN_LIST);
            mVerbMeanings = (List<LexicalMeaning>) savedInstanceState.getSerializable(KEY_VERB_LIST);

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
    }

    /**
     * On any launch but the first, the callback receives false at once. On the first launch, the
     * flag is cleared whether settings load or fail, and the purchase screen opens only when
     * getShowProVersionAtStartNumber is 1. The callback, here checkNotificationsPermissions, gets
     * that same boolean before the screen opens.
     */
    private void maybeShowPurchaseScreen(@NonNull e8.a_2<Boolean> isVersionJustUpdated) {
        if (!mOnboardingRepository.isFirstAppLaunch()) {
            isVersionJustUpdated.run(false);
            return;
        }

        final io.reactivex.disposables.b_2 disposable = mSettings.get()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(settings -> {
                            mOnboardingRepository.setFirstAppLaunch(false);
                            final boolean isVersionJustUpdated1 = settings.getShowProVersionAtStartNumber() == 1;
                            isVersionJustUpdated.run(isVersionJustUpdated1);
                            if(isVersionJustUpdated1) {
                                openPurchaseScreen(null);
                            }
                        },
                        e -> {
                            mOnboardingRepository.setFirstAppLaunch(false);
                            isVersionJustUpdated.run(false);
                            logger.e(TAG, "init() ERROR", e);
                        });
        addSubscription(disposable);
    }

    /**
     * Resumes the tour at the stored step; if the step is already null, showTooltip ends the tour.
     */
    private void maybeStartTourGuide() {
        if (!mFirstLaunchRepo.needMainTranslateScreenGuideShow()) {
            return;
        }
        showTooltip(mTooltipPosition);
    }

    /**
     * Advances one step; after LANG_TO the step becomes null, which the next showTooltip turns
     * into finishing the tour.
     */
    private void moveTooltipToNextPosition() {
        // the tour guide is already finished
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
            default: throw new IllegalArgumentException("Unknown Tooltip position: " + mTooltipPosition.name());
        }
    }

    /**
     * When the camera screen reports that it copied recognized text to the clipboard, the current
     * input is cleared and the clipboard is pasted, which also starts a translation.
     */
    private void onCameraActivityResult(@Nullable Intent data) {
        boolean copiedToClipboard = data != null && data.getBooleanExtra("KEY_COPIED_TO_CLIPBOARD", false);
        if (copiedToClipboard) {
            onClearClick();
            onPasteFromClipboardClick();
        }
    }

    /**
     * A cancelled pick offers the save dialog again. Otherwise the held response body is streamed
     * into the chosen uri through applySingleSchedulers, and the body reference is dropped only
     * after the write succeeds; a failure shows the file translation error.
     */
    private void onSaveFileActivityResult(Intent data, int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            showSaveFileDialog();
            return;
        }
        Uri documentFileUri = data.getData();
        io.reactivex.disposables.b_2 disposable = i0_2.fromCallable(() -> {
                            // An OkHttp ResponseBody stream can be consumed only once, so this
                            // write uses up the held body.
                            com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils.writeToUri(mContext, documentFileUri, mTranslateFileResponseBody.byteStream());
                            return com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils.getFileNameFromUri(mContext, documentFileUri);
                        }
                )
                .compose(applySingleSchedulers())
                .subscribe(
                        fileName -> {
                            mTranslateFileResponseBody = null;
                            withNonNullView(view -> view.showDownloadedFile(documentFileUri, fileName));
                        },
                        e -> {
                            showSimpleError(R.string._loc_translate_file_translate_error);
                            logger.e(TAG, "onSaveFileActivityResult() ERROR", e);
                        });
        addSubscription(disposable);
    }

    /**
     * Acts as a toggle. A speaking button stops all speech; an idle one speaks the source text in
     * the source language for INPUT, or the translation in the target language for RESULT. Nothing
     * happens before the source language is loaded.
     */
    private void onSpeakTextClick(boolean isSpeaking, TranslateSpeakSource source) {
        if (getFromLang() == null) {
            return;
        }

        if (isSpeaking) {
            stopSpeaking();

        } else {
            boolean isOriginalTextSpeaking = source == TranslateSpeakSource.INPUT;

            trackEvent(isOriginalTextSpeaking ? "Click Speak Original Text" : "Click Speak Translated Text", true);

            String currentText = isOriginalTextSpeaking ? mOriginalText : mTranslatedText;
            String currentLangCode = (isOriginalTextSpeaking ? getFromLang() : getToLang()).code();
            speak(currentText, currentLangCode, source);
        }
    }

    /**
     * Keeps the response body for the save step and reports elapsed time, file name and request
     * id. It then hides the progress, remembers the source uri for the save dialog, opens the
     * create-file screen and closes the socket.
     */
    private void onTranslateFileCompleted(@NonNull f6.d_2 successState, @NonNull Uri sourceFileUri,
                                          long mFileSentTimeInMillis, String reqId) {
        mTranslateFileResponseBody = successState.getResponseBody();
        double timeSpentInSeconds = m0_2.millisToSecondsDouble(System.currentTimeMillis() - mFileSentTimeInMillis);

        String fileName = successState.getFileName();

        Map<String, String> messageData = b8.b_2.asMap(
                new e_2<>("time_sec", String.valueOf(timeSpentInSeconds)),
                new e_2<>("file", fileName),
                new e_2<>("reqId", reqId));

        trackEvent("Translate file Completed", true, messageData);

        withNonNullView(view -> view.setTranslateFileProgressVisible(false));
        mSourceFileUri = sourceFileUri;
        openSaveFileScreen(sourceFileUri);

        closeTranslateFileSocket();
    }

    /**
     * Reports elapsed time and the cause message, which is null for a null cause, then shows the
     * file error, hides the progress and closes the socket.
     */
    private void onTranslateFileError(long mFileSentTimeInMillis, Throwable cause, String reqId) {
        String errorMsg = cause != null ? cause.getMessage() : null;
        double timeSpentInSeconds = m0_2.millisToSecondsDouble(System.currentTimeMillis() - mFileSentTimeInMillis);

        Map<String, String> messageData = b8.b_2.asMap(
                new e_2<>("time_sec", String.valueOf(timeSpentInSeconds)),
                new e_2<>("error", errorMsg),
                new e_2<>("reqId", reqId));

        trackEvent("Translate file Failed", true, messageData);

        showSimpleError(R.string._loc_translate_file_translate_error);
        withNonNullView(view -> view.setTranslateFileProgressVisible(false));

        closeTranslateFileSocket();
    }

    /**
     * At TRANSLATE_COMPLETED_VALUE the bar turns indeterminate with the downloading message. Any
     * other value is shown as determinate progress with the translating message; for example, 40
     * shows 40 with that text.
     */
    private void onTranslateFileProgress(@NonNull f6.f_2 counterState) {
        final int progress = counterState.getProgress();
        withNonNullView(view -> {
            if (progress == TRANSLATE_COMPLETED_VALUE) {
                view.setTranslateFileProgressIndeterminate(true);
                view.showTranslateFileProgressMsg(R.string._loc_translate_downloading_file);
            } else {
                view.setTranslateFileProgressIndeterminate(false);
                view.showTranslateFileProgress(progress);
                view.showTranslateFileProgressMsg(R.string._loc_translate_translating_file);
            }
        });
    }

    /**
     * Resets the bar to an indeterminate zero with the converting message. It runs when the
     * document flow starts and again when the request is sent over the open socket.
     */
    private void onTranslateFileStarted() {
        withNonNullView(view -> {
            view.setTranslateFileProgressIndeterminate(true);
            view.setTranslateFileProgressVisible(true);
            view.showTranslateFileProgress(0);
            view.showTranslateFileProgressMsg(R.string._loc_translate_converting_file);
        });
    }

    /**
     * Check permission and open Camera screen or show dialog to obtain permission
     *
     * @param isPermissionAlreadyRequested - if permission already requested, we show the camera permission error with a retry action
     */
    private void openCameraScreenIfPermitted(boolean isPermissionAlreadyRequested) {
        // Non-pro users always get the purchase screen. With the permission granted, the picture
        // screen opens directly online, while offline checkImageOfflineAvailable decides first.
        // Without it, the first call only requests the permission; after a request, a permanent
        // denial offers the app settings screen, and any other denial shows an error whose retry
        // requests again.
        final boolean isPro = mPurchases.isPro();
        if (!isPro) {
            openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_IMAGE);
            return;
        }

        //noinspection IfCanBeSwitch
        if (mPermissionHandler.arePermissionsGranted(CAMERA_PERMISSION)) {
            if (!x.isOnline(mContext)) {
                checkImageOfflineAvailable();
            } else {
                withNonNullView(w5_2::openPictureActivity);
            }

        } else if (isPermissionAlreadyRequested && mPermissionHandler.atLeastOneDeniedPermanently(CAMERA_PERMISSION)){
            showDialog(
                    null,
                    R.string._loc_camera_app_settings_permission,
                    android.R.string.ok, android.R.string.cancel,
                    true,
                    this::openAppSettingsScreen,
                    null);

        } else if (isPermissionAlreadyRequested) {
            withNonNullView(view -> view.showCameraPermissionError(() -> {
                mPermissionHandler.requestPermissions(CAMERA_PERMISSION, REQUEST_CODE_CAMERA_PERMISSION);
            }));

        } else {
            mPermissionHandler.requestPermissions(CAMERA_PERMISSION, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    private void openPurchaseScreen(@Nullable PurchaseSliderStartMode mode) {
        withNonNullView(w5_2::openPurchaseScreen);
    }

    /**
     * The output name is the source name without its extension, a hyphen, the target code and the
     * source extension; "report.docx" with target code "de" gives "report-de.docx". The MIME type
     * is looked up from that extension, and the source uri is passed along with
     * REQUEST_CODE_SAVE_TRANSLATED_FILE.
     */
    private void openSaveFileScreen(Uri sourcefFileUri) {
        String sourceFileName = com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils.getFileNameFromUri(mContext, sourcefFileUri);
        String sourceExt = m_2.getFileExt(sourceFileName);
        String sourceNameWithoutExt = m_2.removeFileExt(sourceFileName);
        String destCode = mToLang.code() != null ? mToLang.code() : "";
        String destinationFileName = String.format(Locale.ROOT, "%s-%s.%s", sourceNameWithoutExt, destCode, sourceExt);
        withNonNullView(view -> view.openCreateFileScreen(destinationFileName,
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(sourceExt),
                sourcefFileUri, REQUEST_CODE_SAVE_TRANSLATED_FILE));
    }

    /**
     * Deletes the bookmark by local id and server id. Failures are logged and reported as errors;
     * success is only logged.
     */
    private void removeFavorite(HistoryItem item) {
        io.reactivex.disposables.b_2 disposable = mHistory.deleteBookmark(item.id(), item.serverId())
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        result -> logger.d(TAG, "add favorite on server = " + result),
                        e -> {
                            logger.e(TAG, "removeFavorite() ERROR", e);
                            mAnalitycsTracker.trackError("translate", e, ErrorType.EXCEPTION);
                        }
                );
        addSubscription(disposable);
    }

    /**
     * Falls back to an empty source code when no source language is loaded.
     */
    private void saveInHistory() {
        saveInHistory(getFromLang() != null ? getFromLang().code() : "");
    }

    /**
     * A null source, as used for lexical-meaning speech, changes no button. TATOEBA_ITEM updates
     * the current example item instead of a fixed button.
     */
    private void setSpeakState(TranslateSpeakSource source, SpeakImageButton.SpeakState state) {
        if (source == null) {
            return;
        }

        w5_2 view = getView();
        if (view == null) {
            return;
        }

        switch (source) {
            case INPUT:
                view.setInputSpeakState(state);
                break;
            case RESULT:
                view.setResultSpeakState(state);
                break;
            case TATOEBA_ITEM:
                setTatoebaItemSpeakState(state);
                break;
            default: throw new IllegalArgumentException("Unknown source: " + source.name());
        }
    }

    /**
     * Requires mCurrentUiTranslateExample, which onTatoebaItemSpeakClick sets before speaking. The
     * view gets the old item and a copy carrying the new state, and the copy becomes current.
     */
    private void setTatoebaItemSpeakState(SpeakImageButton.SpeakState state) {
        i_2 update = mCurrentUiTranslateExample.toBuilder()
                .setSpeakState(state)
                .build();

        withNonNullView(view -> view.replaceUiTranslateExample(mCurrentUiTranslateExample, update));
        mCurrentUiTranslateExample = update;
    }

    /**
     * Has three outcomes. A non-empty error is shown. If the current source code does not contain
     * the returned source code, the language was detected: the language with that short code is
     * selected as FIRST, the result stored, history saved with the detected code and the languages
     * reloaded. Otherwise the result is stored, the panel refreshed, history saved and a voice
     * result auto-spoken. A current code that contains the returned one, such as "en_US" for "en",
     * counts as the same language.
     */
    private void setTranslationResult(@NonNull com.fenmetor.joshuaandroid.data.network.entity.i0_2 result,
                                      TranslationResource translationResource) {
        dismissProgressBar();
        if (!TextUtils.isEmpty(result.error())) {
            logger.e(TAG, "setTranslationResult " + result.error());
            dismissProgressBar();
            showSimpleError(result.error());
        } else if (!TextUtils.isEmpty(result.fromLangCode())
                && getFromLang() != null && !getFromLang().code().contains(result.fromLangCode())) {
            //this is detect lang result
            io.reactivex.disposables.b_2 disposable = i0_2.just(result)
                    .map(com.fenmetor.joshuaandroid.data.network.entity.i0_2::fromLangCode)
                    .flatMap(mLangRepo::getLanguageByNotFullCode)
                    .flatMap(lang -> mLangRepo.selectLang(lang, SelectedLangPosition.FIRST)
                            .map(i -> lang))
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .subscribe(
                            lang -> {
                                mPreviousOriginalText = mOriginalText;
                                mIsTranslated = true;
                                mTranslatedText = result.translation();
                                mNounMeanings = result.noun();
                                mVerbMeanings = result.verb();
                                mTranslateExamples = result.translateExamples();
                                mTranslator = filterTranslator(result.translator());
                                mResultTransliteration = result.transliteration();
                                mResultTranscription = result.transcription();
                                mTranslatorLink = result.translatorLink();
                                saveInHistory(lang.code());
                                // Reloading the current pair picks up the detected language and
                                // runs initFields, which redraws input and result from the fields
                                // set just above.
                                initCurrentLanguages();
                            },
                            e -> {
                                logger.e(TAG, "setTranslationResult() ERROR", e);
                                dismissProgressBar();
                                showSimpleError(e.getMessage());
                            });
            addSubscription(disposable);
        } else {
            mPreviousOriginalText = mOriginalText;
            mIsTranslated = true;
            mTranslatedText = result.translation();
            mNounMeanings = result.noun();
            mVerbMeanings = result.verb();
            mTranslateExamples = result.translateExamples();
            mTranslator = filterTranslator(result.translator());
            mResultTransliteration = result.transliteration();
            mResultTranscription = result.transcription();
            mTranslatorLink = result.translatorLink();

            initVoiceButtons();
            initInputFields();
            saveInHistory();
            autoPronounce(translationResource);
        }
    }

    /**
     * Shows the dialog once until onTranslateClick re-arms it. The dialog receives whether the
     * user is not pro, the manager's translation limit and an action that opens the purchase
     * screen.
     */
    private void showCharLimitErrorDialog() {
        if (mShowCharLimitError) {
            trackEvent("Character limit alert shown", false);
            mShowCharLimitError = false;
            withNonNullView(view -> view.showCharLimitErrorDialog(!mPurchases.isPro(),
                    mTranslateManger.getTranslationLimit(),
                    () -> openPurchaseScreen(null)));
        }
    }

    private void showNextTooltip() {
        moveTooltipToNextPosition();
        showTooltip(mTooltipPosition);
    }

    /**
     * Nothing is shown when both sides are downloaded. If both languages have offline packages,
     * the ones not yet downloaded are listed with their count and the dialog gets true: only the
     * source gives its name and 1, both give "source, target" and 2. If a language has no offline
     * package at all, the message names the target when the source has one, else the source, with
     * count 0 and false.
     */
    private void showOfflineError(boolean isFromDownload, boolean isToDownload) {
        w5_2 view = getView();
        if (view == null) {
            return;
        }

        if (isFromDownload && isToDownload) {
            return;
        }

        String langFrom = getFromLang().localizedName();
        String langTo = getToLang().localizedName();

        List<String> availableOfflineLangs = mTranslateManger.getAvailableOfflineLangs();
        boolean fromLangIsAvailable = availableOfflineLangs.contains(getFromLang().notFullCode());
        boolean toLangIsAvailable = availableOfflineLangs.contains(getToLang().notFullCode());
        boolean bothLangsAvailableOffline = fromLangIsAvailable && toLangIsAvailable;

        if (bothLangsAvailableOffline) {
            StringBuilder langsMsgBuilder = new StringBuilder();
            int langsAsPurchase = 0;
            if (!isFromDownload) {
                langsMsgBuilder.append(langFrom);
                langsAsPurchase = 1;
            }

            if (!isToDownload) {
                if (langsMsgBuilder.length() > 0) {
                    langsMsgBuilder.append(", ");
                }
                langsMsgBuilder.append(langTo);
                langsAsPurchase++;
            }
            view.showOfflineErrorDialog(langsMsgBuilder.toString(), langsAsPurchase, true);

        } else {
            String message = fromLangIsAvailable ? langTo : langFrom;
            view.showOfflineErrorDialog(message, 0, false);
        }
    }

    /**
     * Called after every successful online translation result.
     */
    private void showRateDialog() {
        final w5_2 view = getView();
        if (view != null) {
            view.showRateDialog();
        }
    }

    /**
     * Save reopens the create-file screen for the remembered source; cancel forgets the source
     * uri.
     */
    private void showSaveFileDialog() {
        showDialog(R.string._loc_translate_file_save_dialog_title, R.string._loc_translate_file_save_dialog_msg,
                R.string._loc_save, R.string._loc_cancel,false,
                () -> openSaveFileScreen(mSourceFileUri),
                () -> mSourceFileUri = null);
    }

    /**
     * A null step finishes the tour; any other step shows its tooltip.
     */
    private void showTooltip(@Nullable TooltipPosition tooltipPosition) {
        if (tooltipPosition == null) {
            finishTourGuide();
            return;
        }

        switch (tooltipPosition) {
            case LANG_FROM:
                withNonNullView(w5_2::showLanguageFromButtonTooltip);
                break;
            case SWAP_LANG:
                withNonNullView(w5_2::showSwapButtonTooltip);
                break;
            case LANG_TO:
                withNonNullView(w5_2::showLanguageToButtonTooltip);
                break;
            default:
                throw new IllegalArgumentException("Unknown Tooltip position: " + mTooltipPosition.name());
        }
    }

    /**
     * Marks the button busy before anything plays. doFinally returns it to IDLE on completion,
     * error or disposal, so stopSpeaking also resets it. No-internet, character-limit and
     * file-system results show their message when one exists; TTS_ERROR and SERVER open the speech
     * settings; a volume problem shows its own message.
     */
    private void speak(String originalOrTranslatedText, String curentLang,
                       TranslateSpeakSource source) {
        setSpeakState(source, SpeakImageButton.SpeakState.IN_PROGRESS);
        mTTSDisposable = mTTS.speakWithProgress(originalOrTranslatedText, curentLang,
                getTtsSpeed(source), getTtsPitch(source))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doFinally(() -> setSpeakState(source, SpeakImageButton.SpeakState.IDLE))
                .subscribe(
                        result -> {
                            logger.i(TAG, "speakResult " + result);
                            w5_2 view = getView();
                            switch (result) {
                                case PREPARING:
                                case IN_PROGRESS:
                                    setSpeakState(source, SpeakImageButton.SpeakState.IN_PROGRESS);
                                    break;
                                case SUCCESS:
                                    setSpeakState(source, SpeakImageButton.SpeakState.IDLE);
                                    break;
                                case NO_INTERNET:
                                case CHARACTERS_PER_REQUEST_LIMIT:
                                case FILE_SYSTEM:
                                    if (view != null) {
                                        // A message id of 0 means there is no message, so only the
                                        // button is reset.
                                        if (result.getMessageResId() != 0) {
                                            view.showSimpleError(getString(result.getMessageResId()));
                                        }
                                        setSpeakState(source, SpeakImageButton.SpeakState.IDLE);
                                    }
                                    break;
                                case TTS_ERROR:
                                case SERVER:
                                    d7.a_2.openTtsSettings(mContext);
                                    break;
                                case VOICE_VOLUME_ERROR:
                                    showSimpleError(getString(R.string.msg_check_volume));
                                    break;
                                default:
                                    logger.e(TAG, "speak() default case: " + result);
                                    break;
                            }
                        },
                        e -> logger.e(TAG, "speak() ERROR", e),
                        () -> setSpeakState(source, SpeakImageButton.SpeakState.IDLE)
                );
    }

    /**
     * Free-user gate for speech recognition. Below the quota, recognition starts and the count
     * rises. At or above it, a use already made today opens the purchase screen, while an older or
     * absent date resets the count to 0 and starts again, leaving it at 1. The count does not
     * reset by day on its own: two uses yesterday allow one more today, after which the quota is
     * reached.
     */
    private void speakTranslationOrShowPurchase() {
        final int count = mAppInfoRepository.getTranslateVoiceCount();

        //check whether the voice translation was already used today
        final Date recentUsingDate = mAppInfoRepository.getTranslateVoiceUsageDate();
        // daysBetween of two LocalDates is 0 only when both fall on the same calendar day.
        final boolean isRecentUsagePerDay = recentUsingDate != null
                && Days.daysBetween(new LocalDate(), new LocalDate(recentUsingDate)).getDays() == 0;
        final boolean isLimitExceeded = count >= TRANSLATE_VOICE_QUOTA_PER_DAY;

        if (!isLimitExceeded) {
            startSpeakTranslateForFreeUser(count);

        } else if (isRecentUsagePerDay) {
            openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_VOICE);

        } else {
            // reset translation count
            mAppInfoRepository.setTranslateVoiceCount(0);
            startSpeakTranslateForFreeUser(mAppInfoRepository.getTranslateVoiceCount());
        }
    }

    /**
     * A history id shows that item; otherwise the selected pair is loaded.
     */
    private void start() {
        if (mHistoryId == null) {
            initCurrentLanguages();
        } else {
            initFromHistory(mHistoryId);
        }
    }

    /**
     * The count and date are stored right after the launch attempt, whether or not the recognizer
     * could be started.
     */
    private void startSpeakTranslateForFreeUser(int count) {
        startSpeakTranslating();

        mAppInfoRepository.setTranslateVoiceCount(count + 1);
        mAppInfoRepository.setTranslateVoiceUsageDate(new Date());
    }

    /**
     * The recognizer intent is built for the source language and the online state; request code 55
     * brings its result back to onActivityResult. If no recognizer is available, an error is shown
     * instead.
     */
    private void startSpeakTranslating() {
        if (getFromLang() == null) {
            return;
        }

        boolean isOnline = x.isOnline(mContext);
        Intent speechIntent = d_2.getRecognitionIntent(
                mContext, getFromLang().code(), isOnline);
        final w5_2 view = getView();
        if (d_2.isAvailable(mContext, speechIntent) && view != null) {
            // 55 is the voice recognition request code
            view.startActivityForResult(speechIntent, 55);
        } else if (view != null) {
            view.showSimpleError(getString(R.string.error_voice_recognition));
        }
    }

    /**
     * Start translate Text for text language languages pair
     */
    private void startTranslating() {
        // Sends the short source code. The current history id moves into mHistoryIdCache and is
        // cleared, so a favourite click is ignored while the request runs; saveInHistory later
        // restores it when the text came from history.
        final String fromCode = getFromLang() != null ? getFromLang().notFullCode() : null;
        if (fromCode == null) {
            mCrashlytics.log(TAG, "startTranslating() fromLanguage is null");
            return;
        }

        mIsTranslateFromHistory = mHistoryId != null;
        mHistoryIdCache = mHistoryId;
        mHistoryId = null;
        w5_2 view = getView();
        if (view != null) {
            view.hideKeyboard();
        }
        if (view != null) {
            view.showProgressBar();
        }

        // Captured into a final local before the request, because the doOnEvent below resets the
        // field to TEXT before the subscriber runs, and setTranslationResult needs the original
        // value for autoPronounce.
        final TranslationResource translationResource = TranslationResource.valueOf(mTranslationResource.name());
        final boolean transliteration = mSettings.isEnable(SystemSetType.TRANSLITERATION);

        io.reactivex.disposables.b_2 disposable = mTranslateManger.translateText(mOriginalText, mTranslationResource,
                fromCode, transliteration)
                .compose(applySingleSchedulers())
                .doOnEvent((resultLocal, throwable) -> mTranslationResource = TranslationResource.TEXT)
                .subscribe(
                        result -> {
                            dismissProgressBar();
                            // Error codes are handled first, each with its own UI; a code not
                            // listed here shows nothing.
                            if (result.errorCode() != null) {
                                final w5_2 viewLocal = getView();
                                switch (result.errorCode()) {
                                    case DETECT_LANG_OFFLINE:
                                        showSimpleError(getString(R.string.error_detect_offline));
                                        break;
                                    case LANG_IS_NOT_AVAILABLE:
                                        getAndShowOfflineErrorData();
                                        break;
                                    case LIMIT:
                                        showCharLimitErrorDialog();
                                        break;
                                    case DAY_LIMIT:
                                        if (viewLocal != null) {
                                            viewLocal.showDayLimitError();
                                        }
                                        break;
                                    case PRO:
                                        if (viewLocal != null && mShowPurchaseOfflineTranslateScreen) {
                                            mShowPurchaseOfflineTranslateScreen = false;
                                            openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_OFFLINE);
                                        }
                                        break;
                                }
                            } else if (!TextUtils.isEmpty(result.error())) {
                                w5_2 viewLocal = getView();
                                if (viewLocal != null &&
                                        result.error().equals(getString(R.string.no_answer_from_server))) {
                                    // The "no answer from server" error shows the original text as
                                    // its own translation, without transcription, meanings or
                                    // examples; any other error text is shown as a message.
                                    viewLocal.showResultText(mOriginalText, mOriginalText, "", "", null, null);
                                }
                                else if (viewLocal != null) {
                                    viewLocal.showSimpleError(result.error());
                                }
                            } else {
                                // Only a clean result is stored, and this is the only path that
                                // asks the view for the rate dialog.
                                setTranslationResult(result, translationResource);
                                showRateDialog();
                            }
                        },
                        e -> {
                            logger.e(TAG, "startTranslating() ERROR", e);
                            // A stream error is reported as an offline translation error, whatever
                            // its cause.
                            showSimpleError(getString(R.string.error_offline_translation));
                        });
        addSubscription(disposable);
    }

    /**
     * Exchanges the source and translated text and the two speak flags, drops meanings, translator
     * data and the history id, and clears mIsTranslated so the following translate() sends the
     * former translation.
     */
    private void swapInputText() {
        String temp = mOriginalText;
        mOriginalText = mTranslatedText;
        mTranslatedText = temp;

        mPreviousOriginalText = null;
        mIsTranslated = false;

        boolean tempTtsAvailable = mIsToTtsAvailable;
        mIsToTtsAvailable = mIsFromTtsAvailable;
        mIsFromTtsAvailable = tempTtsAvailable;

        mNounMeanings = mVerbMeanings = null;
        mTranslator = mTranslatorLink = null;
        mResultTransliteration = mResultTranscription = null;
        mHistoryId = null;

        initVoiceButtons();
        initFavouriteButton();
        initInputFields();
    }

    /**
     * After the repository confirms the swap, the fields are exchanged, the manager's pair is
     * initialized, the texts are swapped, and the buttons, offline models and translation are
     * refreshed. A false result from the repository is filtered out, and the chain ends with
     * nothing changed except the cleared history id.
     */
    private void swapLanguages() {
        if (!isFromLangDetected() || getFromLang() == null || getToLang() == null) {
            //do not swap languages if detect lang feature enabled
            return;
        }
        mHistoryId = null;
        io.reactivex.disposables.b_2 disposable = mLangRepo.swap(mFromLang, mToLang)
                .observeOn(mUIThread)
                .doOnSuccess(isSwapped -> logger.i(TAG, "onSwapClick() result " + isSwapped))
                .filter(isFinished -> isFinished)
                .doOnSuccess(result -> logger.i(TAG, "onSwapClick()"))
                .doOnSuccess(result -> {
                    Language temp = mFromLang;
                    mFromLang = mToLang;
                    mToLang = temp;
                })
                .flatMapSingle(result -> mTranslateManger.initLangPairs(mFromLang.code(), mToLang.code()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doOnSuccess(result -> swapInputText())
                .subscribe(
                        result -> {
                            initLanguages();
                            initPasteButton();
                            initVoiceInputButton();
                            initCameraButton();
                            initWebButton();
                            initDocumentTranslateButton();
                            initOfflineTranslator(getFromLang() != null ? getFromLang().code() : "",
                                    getToLang() != null ? getToLang().code() : null);
                            translate();
                        },
                        e -> logger.e(TAG, "swapLanguages() ERROR", e)
                );

        addSubscription(disposable);
    }

    /**
     * One request id and start time tie together every event of this document. Each socket event
     * becomes a state stream: OPEN sends the request, MESSAGE carries progress or the final
     * result, and anything else is an error state. The subscriber dispatches on the state type and
     * treats an unexpected type as an error. The disposable is kept in mTranslateFileDisposable
     * instead of addSubscription.
     */
    private void translateDocument(Uri sourceUri) {
        onTranslateFileStarted();
        mAnalitycsTracker.trackTechLog(TAG, "translateDocument() fileUri: " + sourceUri);
        long fileSentTimeInMillis = System.currentTimeMillis();
        final String uuid = b0_2.generateRequestId();

        Map<String, String> messageData = b8.b_2.asMap(
                new e_2<>("reqId", uuid)
        );

        trackEvent("Translate file Started", true, messageData);

        mTranslateFileDisposable = mRxWebSocket.connect()
                .flatMap(e -> {
                    SocketEventTypeEnum type = e.getType();
                    mAnalitycsTracker.trackTechLog("Translate screen", "PERFORMANCE", "DOC_TRANSLATE socket state: " + type);
                    switch (type) {
                        case OPEN: return handleSocketOpenEvent(sourceUri, uuid);
                        // MESSAGE events are cast to v5.e_2 so their text can be read.
                        case MESSAGE: return handleSocketMsgEvent(sourceUri, (v5.e_2) e);
                        default: return handleSocketUnknownEvent(type);
                    }
                })
                .observeOn(mUIThread)
                .subscribe(
                        result -> {
                            logger.d(TAG, "translateDocument() subscribe() result: " + result);
                            if (result instanceof f6.d_2) {
                                onTranslateFileCompleted((f6.d_2) result, sourceUri, fileSentTimeInMillis, uuid);

                            } else if (result instanceof g_2) {
                                onTranslateFileStarted();

                            } else if (result instanceof f6.e_2) {
                                final f6.e_2 errorState = (f6.e_2) result;
                                onTranslateFileError(fileSentTimeInMillis, errorState.getThrowable(), uuid);

                            } else if (result instanceof f6.f_2) {
                                final f6.f_2 counterState = (f6.f_2) result;
                                onTranslateFileProgress(counterState);

                            } else {
                                final String errorMsg = "translateDocument() Unknown state: " + result;
                                Throwable cause = new RuntimeException(errorMsg);
                                logger.throwError(TAG, cause);

                                onTranslateFileError(fileSentTimeInMillis, cause, uuid);
                            }
                        },
                        e -> {
                            logger.e(TAG, "translateDocument() ERROR", e);
                            onTranslateFileError(fileSentTimeInMillis, e, uuid);
                            mAnalitycsTracker.trackError("DOC_TRANSLATE", e, ErrorType.EXCEPTION);
                        }
                );
    }

    /**
     * Needs both codes. Offline models are initialized first, and startTranslating runs when init
     * finishes, whether it succeeded or failed.
     */
    private void translateOffline() {
        final String fromCode = mFromLang != null ? mFromLang.code() : null;
        final String toCode = mToLang != null ? mToLang.code() : null;
        if (fromCode == null || toCode == null) {
            mCrashlytics.log(TAG, "translateOffline() ERROR: fromCode:" + fromCode + ", toCode:" + toCode);
            return;
        }

        withNonNullView(w5_2::showProgressBar);
        io.reactivex.disposables.b_2 disposable = mTranslateManger.init(fromCode, toCode)
                .compose(applySingleSchedulers())
                .subscribe((initResult, e) -> {
                    withNonNullView(w5_2::dismissProgressBar);
                    startTranslating();
                });
        addSubscription(disposable);
    }

    /**
     * Disposing also triggers the doFinally in speak, which resets the button.
     */
    private void unSubscribeFromTTS() {
        if (mTTSDisposable != null && !mTTSDisposable.isDisposed()) {
            mTTSDisposable.dispose();
        }
    }

    /**
     * Resets all text and result state, including the examples and the history id, then refreshes
     * the speak, favourite and panel views; the languages stay as they are.
     */
    public void clear() {
        mOriginalText = null;
        mPreviousOriginalText = null;
        mIsTranslated = false;
        mNounMeanings  = null;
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

    @NonNull
    protected String getAnalyticsScreenName() {
        return "Translate screen";
    }

    protected Language getFromLang() {
        return mFromLang;
    }

    protected Language getToLang() {
        return mToLang;
    }

    /**
     * Registers the permission listener before the purchase check, so a camera result can be
     * handled; the notification permission is requested from the purchase callback.
     */
    public void init() {
        initPermissionsHandler();

        maybeShowPurchaseScreen(isPurchaseScreenShown -> checkNotificationsPermissions(isPurchaseScreenShown));
    }

    /**
     * Loads the current pair with no follow-up action.
     */
    protected void initCurrentLanguages() {
        initCurrentLanguages(() -> {});
    }

    /**
     * Takes back the three values onDestroy hands to the view. The id always replaces the current
     * one, while each meaning list is taken only when none is set yet, so lists already present,
     * such as restored ones, are kept.
     */
    public void initHistoryIdWithMeanings(Long fromSearchId,
                                          List<LexicalMeaning> nounMeaningList,
                                          List<LexicalMeaning> verbMeaningList) {
        mHistoryId = fromSearchId;
        if (mNounMeanings == null) {
            mNounMeanings = nounMeaningList;
        }
        if (mVerbMeanings == null) {
            mVerbMeanings = verbMeaningList;
        }
    }

    /**
     * Selects each loaded language in the view and skips one that has not loaded.
     */
    protected void initLanguages() {
        w5_2 view = getView();
        if (getFromLang() != null && view != null) {
            view.selectFromLanguage(getFromLang());
        }
        if (getToLang() != null && view != null) {
            view.selectToLanguage(getToLang());
        }
    }

    /**
     * Clipboard text is checked on mUIThread; the button is enabled only for non-empty text and is
     * disabled on any error.
     */
    public void initPasteButton() {
        io.reactivex.disposables.b_2 disposable = z_2.just(mClipboardManager)
                .map(m -> getTextToPaste())
                .map(TextUtils::isEmpty)
                .subscribeOn(mUIThread)
                .subscribe(
                        isEmpty -> enablePasteButton(!isEmpty),
                        e -> {
                            logger.e(TAG, "initPasteButton() ERROR", e);
                            mAnalitycsTracker.trackError("translate", e, ErrorType.EXCEPTION);
                            enablePasteButton(false);
                        }
                );
        addSubscription(disposable);
    }

    /**
     * Takes the first emitted history list, or an empty list if none arrives, picks the id after
     * the current one and restarts the screen; a null id leads to the current-pair path.
     */
    public void insertNextFromHistory() {
        io.reactivex.disposables.b_2 disposable = mHistory.getHistory().first(new ArrayList<HistoryItem>())
                .map(items -> findNextHistoryIdToShow(items, mHistoryId))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(foundId -> {
                            mHistoryId = foundId;
                            start();
                        },
                        e -> {
                            logger.e(TAG, "insertNextFromHistory() ERROR", e);
                            mAnalitycsTracker.trackError("translate", e, ErrorType.EXCEPTION);
                        }
                );
        addSubscription(disposable);
    }

    /**
     * this method calls when we start to translate new string
     */
    public void newTranslation(@NonNull String text, TranslationResource translationResourceType) {
        // Only resets state; the caller has to call translate() afterwards. A null resource keeps
        // the previous one.
        mOriginalText = text;
        mPreviousOriginalText = null;
        mIsTranslated = false;
        mNounMeanings  = null;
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

        if (translationResourceType != null) {
            mTranslationResource = translationResourceType;
        }
    }

    /**
     * Speech results (55) take the first recognized string as VOICE input and translate it; a
     * non-OK recognition only shows an error when offline. A language pick (57) that was not for
     * the source marks a retranslation for the next initFields. 65 translates a picked document,
     * 66 handles the camera screen, and a non-OK save result reopens the save dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55) {
            logger.i(TAG, "onActivityResult REQUEST_CODE_VOICE_RECOGNITION");
            if (resultCode == Activity.RESULT_OK && data != null) {
                final List<String> strings = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (strings != null && strings.size() > 0) {
                    mTranslationResource = TranslationResource.VOICE;
                    mOriginalText = strings.get(0);
                    initVoiceButtons();
                    initInputFields();
                    translate();
                }
            } else if (!x.isOnline(mContext)){
                showSimpleError(getString(R.string.recognition_error_server));
            }

        } else if (requestCode == 57 && resultCode == Activity.RESULT_OK) {
            logger.i(TAG, "onActivityResult REQUEST_CODE_SELECT_LANGUAGE RESULT_OK");
            // An absent extra reads as NOTHING_FOR_SELECT, which also marks a retranslation.
            if (data != null && data.getIntExtra("KEY_LANG_FOR_SELECT",
                    LangListActivity.NOTHING_FOR_SELECT) != LangListActivity.FROM_LANG_FOR_SELECT) {
                isNewTranslationNeeded = true;
                mIsTranslated = false;
            }

        } else if (requestCode == 65 && resultCode == Activity.RESULT_OK) {
            // picked document
            if (data.getData() != null) {
                translateDocument(data.getData());
            }

        } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            // returned from the camera screen
            onCameraActivityResult(data);

        } else if (requestCode == REQUEST_CODE_SAVE_TRANSLATED_FILE) {
            if (resultCode != Activity.RESULT_OK) {
                showSaveFileDialog();
            } else {
                onSaveFileActivityResult(data, resultCode);
            }
        }
    }

    public void onCancelClick() {
        trackEvent("Click Cancel", true);
        withNonNullView(w5_2::hideKeyboard);
    }

    public void onClearClick() {
        trackEvent("Click Clear", true);
        withNonNullView(w5_2::clear);
        clear();
    }

    /**
     * Refreshes the paste button, since the clipboard now holds the translation.
     */
    public void onCopyToClipBoardClick() {
        trackEvent("Click Copy to Clipboard", true);
        ClipData clip = ClipData.newPlainText("simple text", mTranslatedText);
        mClipboardManager.setPrimaryClip(clip);
        initPasteButton();
    }

    @Override
    public void onDestroy() {
        // Hands the history id and meanings to the view before teardown; initHistoryIdWithMeanings
        // takes the same three values back. The tour ends and the document stream is disposed
        // before super.onDestroy.
        withNonNullView(view -> view.setHistoryIdWithMeanings(mHistoryId, mNounMeanings, mVerbMeanings));
        finishTourGuide();
        RxUtils.dispose(mTranslateFileDisposable);
        super.onDestroy();
    }

    /**
     * Ignored without a history id. The item's favourite flag is flipped, its time set to now, and
     * it is saved; the returned id becomes current. The item is then read again, and its new flag
     * decides whether addFavourite or removeFavorite runs, so the change goes through the store a
     * second time. A failure clears the id and disables the button.
     */
    public void onFavouriteClick() {
        trackEvent("Click Favourite", true);
        if (mHistoryId == null) {
            logger.e(TAG, "onFavouriteClick() mHistoryId == null, ignore click");
            return;
        }

        io.reactivex.disposables.b_2 disposable = mHistory.getHistoryItem(mHistoryId)
                .map(item -> {
                    HistoryItem updatedItem = item.withFavorite(!item.favorite())
                            .withTime(m0_2.getCurrentTimeSeconds());
                    logger.d(TAG, "onBookmarkClick() updatedItem: " + updatedItem);
                    return updatedItem;
                })
                .flatMap(mHistory::saveHistoryItem)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        id -> {
                            mHistoryId = id;
                            initFavouriteButton();
                            io.reactivex.disposables.b_2 bookmarkDisposable = mHistory.getHistoryItem(mHistoryId)
                                    .subscribeOn(mIOThread)
                                    .observeOn(mUIThread)
                                    .subscribe(
                                            historyItem -> {
                                                if (historyItem.favorite()) {
                                                    addFavourite(historyItem);
                                                } else {
                                                    removeFavorite(historyItem);
                                                }
                                            }
                                    );
                            addSubscription(bookmarkDisposable);
                        },
                        e -> {
                            logger.e(TAG, "onBookmarkClick() ERROR", e);
                            mAnalitycsTracker.trackError("translate", e, ErrorType.EXCEPTION);
                            mHistoryId = null;
                            enableFavouriteButton(false, false);
                        }
                );
        addSubscription(disposable);
    }

    /**
     * Leaving the screen ends the tour for good.
     */
    public void onFragmentBecameInvisible() {
        finishTourGuide();
    }

    /**
     * Tracks typed text without translating; a null resource counts as TEXT. Without a history id,
     * the favourite button stays disabled while typing.
     */
    public void onInputTextChanged(@Nullable String currentText,
                                   @Nullable TranslationResource currentTranslationResource) {
        mOriginalText = currentText;
        mTranslationResource = currentTranslationResource != null ? currentTranslationResource : TranslationResource.TEXT;
        if (mHistoryId == null) {
            enableFavouriteButton(false, false);
        }
    }

    public void onKeyboardActionDoneClick() {
        trackEvent("Click Action Done at Keyboard", true);
        translate();
    }

    /**
     * During the tour, a click only advances the tooltip; otherwise the language picker opens for
     * the FIRST position.
     */
    public void onLanguageFromClick() {
        trackEvent("Click Choice Language From", true);
        withNonNullView(view -> {
            if (isTourGuideActive()) {
                showNextTooltip();
            } else {
                view.openLanguageScreen(SelectedLangPosition.FIRST);
            }
        });
    }

    public void onLanguageToClick() {
        trackEvent("Click Choice Language To", true);
        if (isTourGuideActive()) {
            showNextTooltip();
        } else {
            withNonNullView(view -> view.openLanguageScreen(SelectedLangPosition.SECOND));
        }
    }

    public void onOpenFullScreenClick() {
        trackEvent("Click Open Fullscreen", true);
        w5_2 view = getView();
        if (view != null) {
            view.openFullScreen(mTranslatedText);
        }
    }

    /**
     * Replaces the input with the clipboard text, refreshes the panel and the paste button, then
     * translates.
     */
    public void onPasteFromClipboardClick() {
        mOriginalText = getTextToPaste().toString();
        trackEvent("Click Paste From Clipboard", true);
        initInputFields();
        initPasteButton();
        translate();
    }

    /**
     * Pro users start recognition without a quota; others go through
     * speakTranslationOrShowPurchase.
     */
    public void onRecordClick() {
        trackEvent("Click Record", true);
        final boolean isPro = mPurchases.isPro();
        if (isPro) {
            startSpeakTranslating();
        } else {
            speakTranslationOrShowPurchase();
        }
    }

    /**
     * The meaning lists are cast to Serializable, so the list instances must implement it or the
     * cast throws. Strings are written only when non-empty, and the history id only when set.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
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
    }

    /**
     * The text is shared through a chooser, with the NEW_TASK and CLEAR_TASK flags set on the
     * inner intent.
     */
    public void onShareClick() {
        trackEvent("Click Share", true);
        logger.i(TAG, "onShareClick()");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mTranslatedText);
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final w5_2 view = getView();
        if (view != null) {
            view.startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
        }
    }

    public void onSpeakInputTextClick(boolean isSpeaking) {
        onSpeakTextClick(isSpeaking, TranslateSpeakSource.INPUT);
    }

    public void onSpeakResultTextClick(boolean isSpeaking) {
        onSpeakTextClick(isSpeaking, TranslateSpeakSource.RESULT);
    }

    /**
     * Always speaks with DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE and a null source, so no button
     * changes state and the voice settings come from the target language. Nothing is spoken before
     * the source language has loaded.
     */
    public void onSpeakWordMeaningClick(String text) {
        trackEvent("Click Speak Lexical Meaning", true, b8.b_2.asMap(
                new e_2<>("text", text)
        ));
        if (getFromLang() != null) {
            speak(text, DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE, null);
        }
    }

    @Override
    public void onStart() {
        // start() runs on every onStart, so the pair or history item is reloaded each time; then
        // the keyboard settings, the buy-pro views and the tour step are applied.
        super.onStart();
        start();

        final w5_2 view = getView();
        if (view != null) {
            view.enableAutoCorrection(
                    mSettings.isEnable(SystemSetType.AUTO_CORRECTION),
                    mSettings.isEnable(SystemSetType.AUTO_CAPITALIZATION)
            );
        }

        changeBuyProViewsVisibility();
        maybeStartTourGuide();
    }

    @Override
    public void onStop() {
        // Releases everything tied to the visible screen: the broadcast receiver, the pending
        // panel rebuild and the speech engine. The tour overlay is removed, but the step is kept
        // for the next onStart.
        if (mLanguageDetailsChecker != null) {
            w5_2 view = getView();
            if (view != null) {
                mLanguageDetailsChecker.destroy(view.getActivity());
            }
            mLanguageDetailsChecker = null;
        }

        if (mTranslateResultSubscription != null && !mTranslateResultSubscription.isDisposed()) {
            mTranslateResultSubscription.dispose();
            mTranslateResultSubscription = null;
        }
        destroyTts();

        withNonNullView(w5_2::cleanUpTourGuide);
        super.onStop();
    }

    /**
     * During the tour, the swap button advances the tooltip instead of swapping.
     */
    public void onSwapClick() {
        trackEvent("Click Reverse Language", true);
        if (isTourGuideActive()) {
            showNextTooltip();
        } else {
            swapLanguages();
        }
    }

    /**
     * The item is remembered first, so state updates reach it. A busy item stops speech and
     * returns to IDLE; an idle one speaks its target text in the target language.
     */
    public void onTatoebaItemSpeakClick(i_2 item) {
        String text = item.toText();
        mCurrentUiTranslateExample = item;

        if (item.speakState() == SpeakImageButton.SpeakState.IN_PROGRESS) {
            trackEvent("Click Stop Speaking Tatoeba Word Meaning", false, b8.b_2.asMap(
                    new e_2<>("text", text)
            ));
            stopSpeaking();
            setSpeakState(TranslateSpeakSource.TATOEBA_ITEM, SpeakImageButton.SpeakState.IDLE);

        } else if (getToLang() != null) {
            trackEvent("Click Speak Tatoeba Word Meaning", false, b8.b_2.asMap(
                    new e_2<>("text", text)
            ));
            speak(text, getToLang().code(), TranslateSpeakSource.TATOEBA_ITEM);
        }
    }

    /**
     * Advances the tour the same way a language or swap click does while the tour is active.
     */
    public void onTourGuideOverlayClick() {
        moveTooltipToNextPosition();
        showTooltip(mTooltipPosition);
    }

    /**
     * Re-arms the one-shot PRO and character-limit dialogs before translating.
     */
    public void onTranslateClick() {
        trackEvent("Click Translate", true);
        mShowPurchaseOfflineTranslateScreen = true;
        mShowCharLimitError = true;
        translate();
    }

    /**
     * Hides the progress and closes the socket, which also disposes the stream subscription.
     */
    public void onTranslateFileCancelClick() {
        trackEvent("Translate file Close", false);
        withNonNullView(view -> view.setTranslateFileProgressVisible(false));
        closeTranslateFileSocket();
    }

    /**
     * Needs a connection. Pro status is read on mIOThread; pro users get the document picker with
     * DOCUMENTS_MIME_TYPES, others the purchase screen.
     */
    public void onTranslateFileClick() {
        trackEvent("Click Translate File", false);
        if (!x.isOnline(mContext)) {
            showSimpleError(getString(R.string._loc_no_internet_alert));
            return;
        }
        final io.reactivex.disposables.b_2 disposable = i0_2.just(mPurchases)
                .observeOn(mIOThread)
                .map(o7.i_2::isPro)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(isPro -> {
                   if (isPro) {
                       final w5_2 view = getView();
                       if (view != null) {
                           view.openDocScreen(DOCUMENTS_MIME_TYPES);
                       }
                   } else {
                       openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_DOCUMENT);
                   }
                }, e -> {
                    logger.e(TAG, "onTranslateWebSiteClick() ERROR", e);
                });
        addSubscription(disposable);
    }

    public void onTranslatePictureClick() {
        trackEvent("Click Translate Picture", false);
        openCameraScreenIfPermitted(false);
    }

    /**
     * Same gate as onTranslateFileClick, for web pages, with tech logs when the view is gone or
     * the user is not pro.
     */
    public void onTranslateWebSiteClick() {
        trackEvent("Click Translate Web Site", false);
        if (!x.isOnline(mContext)) {
            showSimpleError(getString(R.string._loc_no_internet_alert));
            return;
        }
        final io.reactivex.disposables.b_2 disposable = i0_2.just(mPurchases)
                .observeOn(mIOThread)
                .map(o7.i_2::isPro)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(isPro -> {
                            if (isPro) {
                                final w5_2 view = getView();
                                if (view != null) {
                                    view.openWebScreen();
                                } else {
                                   mAnalitycsTracker.trackTechLog("translate", "NULL_VIEW_ERROR", "WEB_TRANSLATE");
                                }

                            } else {
                                final w5_2 view = getView();
                                if (view != null) {
                                    mAnalitycsTracker.trackTechLog("translate", "user_doesn't_has_pro_version", "WEB_TRANSLATE");
                                    openPurchaseScreen(PurchaseSliderStartMode.TRANSLATE_SITE);
                                } else {
                                    mAnalitycsTracker.trackTechLog("translate", "NULL_VIEW_ERROR", "WEB_TRANSLATE");
                                }

                            }
                        },
                        e -> {
                            logger.e(TAG, "openWebScreen() ERROR", e);
                            mAnalitycsTracker.trackError("translate", e, ErrorType.EXCEPTION);
                        });
        addSubscription(disposable);
    }

    public void onUnlockProClick() {
        mAnalitycsTracker.trackEvent("Translate screen", "Click Unlock More Functions");
        openPurchaseScreen(null);
    }

    /**
     * Sets the clicked word as WORD_MEANING input and selects the language for
     * DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE as the source, then refreshes the buttons, reloads the
     * pair and translates.
     */
    public void onWordMeaningClick(String text) {
        trackEvent("Click Lexical Meaning Link", true, b8.b_2.asMap(
                new e_2<>("text", text)
        ));
        onInputTextChanged(text, TranslationResource.WORD_MEANING);

        io.reactivex.disposables.b_2 translateDisposable = mLangRepo
                .getLanguage(DEFAULT_PHRASE_WORD_SPEAK_LANG_CODE)
                .flatMap(lang -> mLangRepo.selectLang(lang, SelectedLangPosition.FIRST))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        aBoolean -> {
                            initPasteButton();
                            initVoiceInputButton();
                            initCameraButton();
                            initWebButton();
                            initDocumentTranslateButton();

                            initCurrentLanguages();
                            translate();
                        },
                        throwable -> logger.e(TAG, "onWordMeaningClick() ERROR", throwable)
                );

        addSubscription(translateDisposable);
    }

    /**
     * Sets the translated text without touching the view.
     */
    public void result(String translatedText) {
        mTranslatedText = translatedText;
    }

    /**
     * Stops the engine first, then disposes the subscription, which resets the speak button
     * through doFinally.
     */
    public void stopSpeaking() {
        mTTS.stop();
        unSubscribeFromTTS();
    }

    /**
     * Tracks an event with the screen properties only.
     */
    protected void trackEvent(@NonNull String eventName,
                              boolean needTextInfo) {
        trackEvent(eventName, needTextInfo, new HashMap<>());
    }

    /**
     * Skips empty text and text that is already translated and unchanged. Online, the request goes
     * straight to startTranslating; offline, translateOffline prepares the models first.
     */
    public void translate() {
        withNonNullView(w5_2::hideKeyboard);

        if (TextUtils.isEmpty(mOriginalText) || (TextUtils.equals(mOriginalText, mPreviousOriginalText) && mIsTranslated)) {
            return;
        }

        if (x.isOnline(mContext)) {
            startTranslating();
        } else {
            translateOffline();
        }
    }

    /**
     * New translations are saved only if needed, and the returned id and favourite flag update the
     * button and mHistoryId. Text restored from history reuses the cached id and reloads the
     * button instead.
     */
    private void saveInHistory(@NonNull String langFrom) {
        if (!mIsTranslateFromHistory) {
            final o0_2 history = mHistory;
            final HistoryItem.b_2 item = new HistoryItem.b_2()
                    .text(mOriginalText)
                    .translation(mTranslatedText)
                    .image("")
                    .recognizedImage("")
                    .langFrom(langFrom);
            final String toLang = getToLang() != null ? getToLang().code() : "";
            final io.reactivex.disposables.b_2 disposable = history
                    .saveHistoryItemIfNeeded(item.langTo(toLang)
                            .favorite(false)
                            .time(m0_2.getCurrentTimeSeconds())
                            .build()
                    )
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .subscribe(idAndFavorite -> {
                                enableFavouriteButton(true, idAndFavorite.second);
                                mHistoryId = idAndFavorite.first;
                            },
                            e -> {
                                logger.e(TAG, "saveInHistory() ERROR", e);
                            });
            addSubscription(disposable);
        } else {
            mHistoryId = mHistoryIdCache;
            initFavouriteButton();
        }
    }

    /**
     * Get current languages from repo and set both languages to presenter fields and to the widgets
     *
     * @param action is action that will be executed after successful loading languages
     */
    protected void initCurrentLanguages(@NonNull Runnable action) {
        //noinspection checkstyle:LineLength
        io.reactivex.disposables.b_2 disposable = mLangRepo.getCurrentLangPair()
                .flatMap(pair -> mTranslateManger.initLangPairs(pair.getFromLang().code(), pair.getToLang().code())
                        .map(i -> pair))
                .compose(applySingleSchedulers())
                .subscribe(
                        currentLangPair -> initCurrentLanguagesFlow(action, currentLangPair),
                        e -> {
                            // On a load or init failure, only the progress bar is dismissed; the
                            // languages and screen stay as before and the action does not run. On
                            // success, the pair reaches initCurrentLanguagesFlow after the manager
                            // has initialized it.
                            logger.e(TAG, "initCurrentLanguages() ERROR", e);
                            dismissProgressBar();
                        }
                );
        addSubscription(disposable);
    }

    @Override
    public void onCreate(@NonNull w5_2 view, @Nullable Bundle savedInstanceState) {
        // State is restored right after the base onCreate, so the first onStart sees it.
        super.onCreate(view, savedInstanceState);
        maybeRestoreInstanceState(savedInstanceState);
    }

    /**
     * Params are added after the screen properties, so a param with the same key overrides them.
     */
    protected void trackEvent(@NonNull String eventName, boolean needText,
                              @NonNull Map<String, String> params) {
        final HashMap<String, String> screenProperties = getScreenProperties(needText);
        screenProperties.putAll(params);
        mAnalitycsTracker.trackEventWithProperties(getAnalyticsScreenName(), eventName,
                screenProperties);
    }

    /**
     * Declaration order matches the tour order used by moveTooltipToNextPosition.
     */
    enum TooltipPosition {
        LANG_FROM, SWAP_LANG, LANG_TO
    }
}
