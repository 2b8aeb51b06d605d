/*
 * Speaks a phrase either with the Android TextToSpeech engine or by downloading a speech file from
 * the backend and playing it with a MediaPlayer; the engine path is chosen whenever the engine
 * reports the phrase's locale as available. The engine is built lazily by getTTS(), and its init
 * outcome is pushed into a BehaviorSubject that every getTTS() Single reads, so callers arriving
 * before or after init see the same latest result. create() should run first to load the
 * per-request character limit; until it does the limit is 0 and every server request is refused.
 * Both paths report progress through one weakly held emitter, and each new speak completes the
 * previous one. shutdown() frees the engine and swaps in a fresh subject.
 */
package com.fenmetor.joshuaandroid.mvp.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.valmelin.backenster.net.dto.LimitType;
import com.quanotor.utils.RxLogs;
import com.quanotor.utils.logging.Logger;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.model.dto.FileWithErrorResult;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.model.result.OperationResult;
import com.fenmetor.joshuaandroid_base_mobile.model.result.ResultFactory;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.ui.adapter.item.CountryItem;
import com.fenmetor.joshuaandroid_base_mobile.utils.LocaleUtils;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Speaks with the device's text-to-speech engine when it has the language, else with the
 * backend's voice (textToSpeech), played from the downloaded file.
 */
public class TtsImpl implements ITts {

    private static final String TAG = "TtsImpl";
    /**
     * Maps a download error to a speak result: SERVER, FILE_SYSTEM and NO_INTERNET map to the
     * same-named results, and any other constant falls through the switch to TTS_ERROR.
     */
    private static Function<FileWithErrorResult.Error, SpeakResult> MAP_ERROR = err -> {
        switch (err) {
            case SERVER:
                return SpeakResult.SERVER;
            case FILE_SYSTEM:
                return SpeakResult.FILE_SYSTEM;
            case NO_INTERNET:
                return SpeakResult.NO_INTERNET;
        }
        return SpeakResult.TTS_ERROR;
    };
    private final Context mContext;
    private final LanguageRepository mLangRepo;
    private final AppSettings mSettings;
    private final DataRepository mApi;
    private final Scheduler mIOScheduler;
    private final Scheduler mUIScheduler;
    private final Logger mLogger;
    private TextToSpeech mTTS;
    /**
     * Max characters per server TTS request, written by initLimits through setServerLimit and read
     * by checkTTSServerLimit; it stays 0 until create() succeeds, which makes every server phrase
     * fail the check.
     */
    private AtomicInteger mTTSServerLimit = new AtomicInteger(0);
    /**
     * Store all the operatoins on TTS, notify listeners
     */
    private Subject<OperationResult<TextToSpeech>> mTextToSpeechSubject = BehaviorSubject.create();

    /**
     * Whitespace-only phrase that playSilence sends through the engine.
     */
    private static final String SILENCE_TEXT = "     ";
    private final AnalyticsTracker mIAnalitycsTracker;

    /**
     * Engine utterance callbacks go to whichever emitter is attached at that moment; utteranceId
     * is ignored, so routing depends only on the shared emitter reference, not on which request
     * started the utterance.
     */
    private final UtteranceProgressListener mUtteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            emitSpeakState(SpeakResult.IN_PROGRESS);
        }

        @Override
        public void onDone(String utteranceId) {
            emitSpeakState(SpeakResult.SUCCESS);
        }

        @Override
        public void onError(String utteranceId) {
            emitSpeakState(SpeakResult.TTS_ERROR);
        }
    };
    /**
     * Player callbacks feed the same emitter as the engine: an error becomes TTS_ERROR, completion
     * becomes SUCCESS and prepared becomes IN_PROGRESS.
     */
    private final MediaPlayer.OnErrorListener mMediaPlayerOnErrorListener = (mp, what, extra) -> onMediaPlayerError(mp, what, extra);
    private final MediaPlayer.OnCompletionListener mMediaPlayerOnCompletionListener = mp -> onMediaPlayerCompletion(mp);
    private final MediaPlayer.OnPreparedListener mMediaPlayerOnPreparedListener = mp -> onMediaPlayerPrepared(mp);
    /**
     * At most one player exists, because createMediaPlayer destroys any earlier one before
     * building a new one.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Emitter of the speak stream that currently receives progress; held weakly, dropped by
     * emitSpeakState once its referent is gone or disposed, and cleared by stopPreviousSpeak.
     */
    private WeakReference<ObservableEmitter<SpeakResult>> mSpeakProgressWeakReference;

    /**
     * Only stores dependencies; the engine is not created here but on the first getTTS() call.
     */
    @Inject
    public TtsImpl(Context context,
                   LanguageRepository langRepo,
                   AppSettings settings,
                   DataRepository api,
                   AnalyticsTracker iAnalitycsTracker, Logger logger,
                   Scheduler ioScheduler, @Named("ui") Scheduler uiScheduler) {
        mContext = context;
        mLangRepo = langRepo;
        mApi = api;
        mSettings = settings;
        mIAnalitycsTracker = iAnalitycsTracker;
        mLogger = logger;
        mIOScheduler = ioScheduler;
        mUIScheduler = uiScheduler;
    }

    // ------------------------------------------------------------------------------------------ //
    // CREATE BUILDERS
    // ------------------------------------------------------------------------------------------ //

    // Loads the server TTS limit and checks that the Android TTS is usable
    @Override
    public Single<Boolean> create(Context context) {
        // The limit loads before the engine check, but checkTtsAllowed does not use it, so the
        // result is true only when the engine initialized and reports a non-null language set; a
        // settings error ends the Single with that error.
        return initLimits()
                .flatMap(limit -> checkTtsAllowed(limit))
                .doOnEvent(RxLogs.logRxBiConsumer(TAG, "create()"));
    }

    private Single<Integer> initLimits() {
        // A null request limit becomes 0; for example, a stored limit of 500 lets server phrases
        // of 1 to 500 characters through.
        return mSettings.get()
                .map(settings -> settings.getTtsRequestLimit() != null ? settings.getTtsRequestLimit().intValue() : 0)
                .subscribeOn(mIOScheduler)
                .doOnEvent(RxLogs.logRxBiConsumer(TAG, "initLimits()"))
                .doOnSuccess(limit -> setServerLimit(limit));
    }

    /**
     * The limit argument only links the chain; the answer comes from isTTSAllowed alone.
     */
    private SingleSource<Boolean> checkTtsAllowed(Integer limit) {
        return isTTSAllowed();
    }

    /**
     * Lists the regional variants for a language code; when the engine does not have the code's
     * locale, the locale set is never queried and an empty list comes back.
     */
    public Single<List<CountryItem>> getCountries(String code) {
        return isAndroidTTSLangAvailable(LocaleUtils.getLocale(code))
                .flatMap(avail -> {
                    final List<CountryItem> list = new ArrayList<>();
                    if (!avail) return Single.just(list);

                    return getTtsLocales()
                            .map(locales -> {
                                for (Locale locale : locales) {
                                    // Matching is exact against Locale.toString(), so a code such
                                    // as "en_US" matches only a locale that prints as "en_US", not
                                    // a bare "en".
                                    if (TextUtils.equals(code, locale.toString())) {
                                        list.add(CountryItem.builder()
                                                .countryCode(locale.getCountry())
                                                .langCode(code)
                                                .flagPath(locale.getCountry())
                                                .build());
                                    }
                                }
                                // A single match is dropped and an empty list is returned; the
                                // list is returned as built only when it holds zero or at least
                                // two entries.
                                return list.size() == 1 ? new ArrayList<CountryItem>() : list;
                            });

                });


    }

    @Override
    public Single<Set<Locale>> getTtsLocales() {
        // Union of the engine locales (first source) and the server locales (second source); zip
        // waits for both, and an error from either fails the whole Single.
        return Single.zip(getAndroidTtsLocales(), getServerTtsLocales(), (famous, local) -> {
            Set<Locale> set = new HashSet<>();
            set.addAll(local);
            set.addAll(famous);
            return set;
        });
    }

    /**
     * A failed engine init yields an empty set rather than an error, so getTtsLocales still
     * succeeds with server locales only.
     */
    private Single<Set<Locale>> getAndroidTtsLocales() {
        return getTTS()
                .map(operationResult -> {
                    if (operationResult.isSuccessful()) {
                        // The engine answers null when it can't tell.
                        Set<Locale> availableLanguages = operationResult.requireData().getAvailableLanguages();
                        return availableLanguages != null ? availableLanguages : new HashSet<Locale>();
                    } else {
                        return new HashSet<>();
                    }
                });
    }

    private Single<List<Locale>> getServerTtsLocales() {
        // Only languages whose voice-production flag is true become locales, via toLocales.
        return mLangRepo.getLanguages()
                .map(this::toLocales);
    }

    // Speach the given phrase with corresponding voice by its lang id
    @Override
    public Observable<SpeakResult> speakWithProgress(final String phrase,
                                                     final String locale,
                                                     Float speechRate,
                                                     Float pitch) {
        // The route is decided per call by asking the engine about the locale; a failed engine
        // init answers false, so the phrase then goes to the server path.
        return isAndroidTTSLangAvailable(LocaleUtils.getLocale(locale))
                .flatMapObservable(isAvailbleOnAdr -> speakWithProgressRouted(phrase, locale, speechRate, pitch, isAvailbleOnAdr));
    }

    @Override
    public void shutdown() {
        if (mTTS != null) {
            mTTS.shutdown();
        }
        // With the field cleared, the next getTTS() builds a fresh engine and registers it with
        // the new subject created below.
        mTTS = null;
        // We have to init a new TTS, so we only complete this subject
        mTextToSpeechSubject.onComplete();
        // Also we must replace this one by a new subject
        mTextToSpeechSubject = BehaviorSubject.create();
    }

    // ------------------------------------------------------------------------------------------ //
    // SPESIFIC BUILDERS
    // ------------------------------------------------------------------------------------------ //

    // Entry point to handling text to speech in the main operation
    private Observable<SpeakResult> speakWithProgressRouted(final String phrase,
                                                            final String locale,
                                                            Float speechRate,
                                                            Float pitch,
                                                            Boolean isAndroidTtsAvailable) {
        //switch between system and custom tts
        if (isAndroidTtsAvailable) {
            return speakWithProgressWithAndroidTTS(phrase, locale);
        } else {
            return speakWithProgressWithServer(phrase, locale, speechRate, pitch);
        }
    }

    // Using of the Android TTS
    private Observable<SpeakResult> speakWithProgressWithAndroidTTS(String phrase, String locale) {
        // Turns the single immediate result of speak() into a progress stream: IN_PROGRESS or
        // TTS_ERROR first, then utterance callbacks. The stream never completes by itself; it
        // completes only when a later speak calls stopPreviousSpeak, or ends when the subscriber
        // disposes it. If the language cannot be set, it errors instead.
        return speakTextWithAndroidTTS(phrase, locale)
                .flatMapObservable(speakResult -> observeSpeakResult(speakResult));
    }

    // Execute speaking process with preparing a given laguage
    private Single<SpeakResult> speakTextWithAndroidTTS(String phrase, String code) {
        logD("speakTextWithAndroidTTS(text=" + phrase + ", loc=" + code);

        // The language, pitch and rate are applied to the engine before speaking, and speak() runs
        // only after setLanguage succeeded.
        return prepareTtsToSpeech(code)
                .flatMap(lang -> speakIfAudible(phrase, lang));
    }

    // Speaks the text with the TTS engine unless the voice volume is off
    private SingleSource<SpeakResult> speakIfAudible(String phrase, Language lang) {
        // The volume check happens before any engine call, so a muted media stream yields
        // VOICE_VOLUME_ERROR without queuing an utterance.
        if (isVoiceVolumeDisabled()) {
            return Single.just(SpeakResult.VOICE_VOLUME_ERROR);
        } else {
            // A second getTTS() here gets the subject's latest value, which is the same result
            // prepareTtsToSpeech just used unless shutdown replaced the subject in between.
            return getTTS().map(textToSpeechOperationResult -> speakWithTts(phrase, textToSpeechOperationResult));
        }
    }

    // Using of the server TTS
    private Observable<SpeakResult> speakWithProgressWithServer(final String phrase,
                                                                final String locale,
                                                                Float speechRate,
                                                                Float pitch) {
        // Server checks run in order: storage permission, media volume, then character limit. The
        // first failing check is the only emission, the stream completes right after, and no
        // request is sent.
        if (!isPermissionGranted()) {
            return Observable.just(SpeakResult.STORAGE_PERMISSION_ERROR);
        } else {
            if (isVoiceVolumeDisabled()) {
                return Observable.just(SpeakResult.VOICE_VOLUME_ERROR);
            } else {
                // A refused phrase is also reported to analytics inside checkTTSServerLimit.
                if (!checkTTSServerLimit(phrase, locale)) {
                    return Observable.just(SpeakResult.CHARACTERS_PER_REQUEST_LIMIT);
                } else {
                    return mApi.textToSpeech(locale, phrase, speechRate, pitch)
                            .flatMapObservable(result -> playServerResult(result));
                }
            }
        }
    }

    // Init media player and start listening to it
    private ObservableSource<SpeakResult> playServerResult(FileWithErrorResult result) {
        // A download error becomes exactly one mapped SpeakResult, and the stream then completes.
        if (result.getError() != null) {
            return Observable.just(result.getError())
                    .map(MAP_ERROR);
        } else {
            // Thread hops: the player is created and given its source on the UI scheduler, the
            // blocking prepare() runs on the IO scheduler, and start() runs back on the UI
            // scheduler. The progress emitter attaches only after start(). An exception from
            // setDataSource or prepare() ends the stream with that error.
            return Single.just(result)
                    .map(FileWithErrorResult::getFile)
                    .observeOn(mUIScheduler)
                    .map(file -> prepareMediaPlayer(file))
                    .observeOn(mIOScheduler)
                    .doOnSuccess(MediaPlayer::prepare)
                    .observeOn(mUIScheduler)
                    .doOnSuccess(MediaPlayer::start)
                    .flatMapObservable(mp -> observePlayer(mp));
        }
    }




    // ------------------------------------------------------------------------------------------ //
    // REACTIVE BUILDERS
    // ------------------------------------------------------------------------------------------ //

    public Single<Boolean> isLanguageAvailable(String code) {
        // An empty or null code answers false without touching the engine.
        if (TextUtils.isEmpty(code)) {
            return Single.just(false);
        } else {
            // The server flag is looked up only when the engine lacks the locale; a failing lookup
            // answers false rather than an error.
            return isAndroidTTSLangAvailable(LocaleUtils.getLocale(code))
                    .flatMap(available -> isLanguageAvailableOrServer(code, available));
        }
    }

    /**
     * Unlike the code overload, this one reads the server flag straight from the given Language
     * without a repository lookup.
     */
    public Single<Boolean> isLanguageAvailable(Language language) {
        if (language == null) {
            return Single.just(false);
        } else {
            Locale locale = LocaleUtils.getLocale(language.code());
            return isAndroidTTSLangAvailable(locale)
                    .map(isAvbl -> isLanguageAvailableFor(language, isAvbl));
        }
    }

    /**
     * Also creates the engine if none exists; true only when init succeeded and
     * getAvailableLanguages() returned non-null, and a failed init gives false rather than an
     * error.
     */
    public synchronized Single<Boolean> isTTSAllowed() {
        return getTTS()
                .doOnEvent((t, e) -> onIsTtsAllowedEvent(t, e))
                .map(operationResult -> {
                    if (operationResult.isSuccessful()) {
                        return operationResult.requireData().getAvailableLanguages() != null;
                    } else {
                        return false;
                    }
                });
    }

    /**
     * Uses the engine path only, with no server fallback; true means speak() accepted the
     * whitespace phrase (IN_PROGRESS). A muted stream gives false, and a language the engine
     * cannot set gives an error.
     */
    @Override
    public Single<Boolean> playSilence(String locale) {
        return speakTextWithAndroidTTS(SILENCE_TEXT, locale)
                .map(speakResult -> speakResult == SpeakResult.IN_PROGRESS)
                .doOnSuccess(isSuccess -> logSilenceResult(isSuccess));
    }

    /**
     * Halts engine speech and the player and sends SUCCESS to the attached observer, but does not
     * complete that observer's stream.
     */
    @Override
    public void stop() {
        if (mTTS != null) {
            mTTS.stop();
        }
        emitSpeakState(SpeakResult.SUCCESS);
        // Releasing the player here means none of its listeners fire afterwards.
        destroyMediaPlayer();
    }



    // ----------------------------------- Support methods ------------------------------------- //

    // Creates the TTS engine if needed and emits the next result of its initialization
    @SuppressLint("CheckResult")
    private synchronized Single<OperationResult<TextToSpeech>> getTTS() {
        // synchronized, so two callers cannot both build an engine. The engine is created when
        // this method is called, not when the Single is subscribed. A subscriber after init gets
        // the replayed result at once; one before init waits for onTtsInit.
        if (mTTS == null) {
            createTts();
        }
        logD("getTTS() #" + mTTS.hashCode());
        return Single
                .create(emmiter -> subscribeToSubject(emmiter));
    }

    // All TTS operations like speak or prepare or any else should be treat through this operation result
    // in listeners
    private void subscribeToSubject(SingleEmitter<OperationResult<TextToSpeech>> emmiter) throws Exception {
        // Each subscription takes the first value the subject delivers; later values are ignored
        // by the Single emitter, which accepts only one result.
        mTextToSpeechSubject
                .doOnEach(o -> logSubjectEvent(o))
                .subscribe(
                        ttsOperationResult -> emmiter.onSuccess(ttsOperationResult),
                        error -> emmiter.onError(error)
                );
    }

    // TTS engine with an init listener and the utterance progress listener
    private synchronized void createTts() {
        // The init callback arrives later; onTtsInit publishes whatever engine the field holds at
        // that time, so a success after shutdown (field null) is dropped.
        mTTS = new TextToSpeech(mContext, status -> {
            onTtsInit(status);
        });
        logD("createTts() mTTS#" + mTTS.hashCode());
        // The progress listener is set right after construction, so it is in place before any
        // utterance can start.
        mTTS.setOnUtteranceProgressListener(mUtteranceProgressListener);
    }

    // Listener for the State of the TTS engine
    private void onTtsInit(int status) {
        // A failed init pushes an error result first, so a waiting getTTS() Single takes that
        // error as its one value. No success result follows it.
        if (status != TextToSpeech.SUCCESS) {
            mTextToSpeechSubject.onNext(ResultFactory.errorResult(new RuntimeException("Tts isn't initialized successfully")));
            return;
        }
        if (mTTS == null) {
            // Nothing to do
            return;
        }
        logD("createTts() onInit status: " + status + ", #" + mTTS.hashCode());
        // The success result carries the current field; every waiting or later getTTS() Single
        // receives this engine.
        mTextToSpeechSubject.onNext(ResultFactory.successResult(mTTS));
    }

    // Logs every notification of the TTS subject
    private void logSubjectEvent(Notification<OperationResult<TextToSpeech>> textToSpeechOperationResultNotification) {
        logD("textToSpeechSubject() onEach: " + textToSpeechOperationResultNotification);
    }

    // Gets the TTS engine and sets the language for the given code on it;
    // fails if the engine or the language isn't available
    private Single<Language> prepareTtsToSpeech(String locale) {
        // Combines the engine result and the language lookup; an init error or an unusable
        // language ends the Single with an error, which speakTextWithAndroidTTS passes on.
        return getTTS()
                .doOnSuccess(operationResult -> logPrepareTts(locale, operationResult))
                .flatMap(operationResult -> setLanguageIfReady(locale, operationResult))
                .doOnEvent((lang, e) -> logPrepareEvent(lang, e));
    }

    // If the result has a TTS - we keep handling with a given language
    // if results has an error -we returning a Single with an error
    private SingleSource<Language> setLanguageIfReady(String locale, OperationResult<TextToSpeech> operationResult) {
        // An error result is turned back into a Single error carrying the stored throwable.
        if (operationResult.isSuccessful()) {
            return getAndSetTtsLanguage(operationResult.requireData(), locale);
        } else {
            return Single.error(operationResult.requireError());
        }
    }

    private Single<Language> getAndSetTtsLanguage(TextToSpeech tts, String code) {
        // The repository record supplies the pitch and speed applied afterwards; a failing lookup
        // fails the chain.
        return mLangRepo.getLanguage(code)
                .flatMap(lang -> checkAndSetLanguage(tts, code, lang));
    }

    // Check the lang status:
    // - if its unsupported return Single with an error
    // if supported setLanguage & DecorateTTS ( pitch & speed) to be able listen to lang
    private SingleSource<Language> checkAndSetLanguage(TextToSpeech tts, String code, Language lang) {
        // Two checks guard the language: isLanguageAvailable before setting it, then the return
        // code of setLanguage after.
        Locale la = getLangLocale(lang);
        if (!isAndroidTTSLangAvailable(la, tts)) {
            return Single.error(new RuntimeException("Android tts lang is not available, code: " + code));
        } else {
            int res = tts.setLanguage(la);
            logD("getAndSetTtsLanguage() setLanguage result: " + res + ", TTS# " + tts.hashCode());
            // Any code other than missing data or not supported counts as success here, so
            // language, country and variant matches all pass.
            if (!isLangAvailable(res)) {
                return Single.error(new RuntimeException("Error during set language to TTS lang: " + code));
            } else {
                // Pitch and rate are reapplied on every engine speak from the language's stored
                // values.
                setTtsPitchAndRate(tts, lang);
                return Single.just(lang);
            }
        }
    }


    // Instantly speak a given text with corresponding lang
    private SpeakResult speakWithTts(String phrase, OperationResult<TextToSpeech> textToSpeechOperationResult) {
        if (!textToSpeechOperationResult.isSuccessful()) {
            return SpeakResult.TTS_ERROR;
        } else {
            TextToSpeech textToSpeech = textToSpeechOperationResult.requireData();
            // nanoTime gives each request its own utterance id; the progress listener does not
            // read it.
            String uttId = String.valueOf(System.nanoTime());
            // Flush mode drops any utterance still queued or playing before this one starts; no
            // extra parameters are passed.
            int result = textToSpeech.speak(phrase, getSpeakQueueMode(), null, uttId);
            SpeakResult res;
            // In case of successful request returns always in progress, proper status will be set by observer
            if (result == TextToSpeech.SUCCESS) {
                res = SpeakResult.IN_PROGRESS;
            } else {
                res = SpeakResult.TTS_ERROR;
            }
            logD("speakTextWithAndroidTTS() result=" + res);
            return res;
        }
    }


    private boolean checkTTSServerLimit(String phrase, String locale) {
        // Example: with limit 200, a 250-character phrase fails and is tracked as exceeded by 50;
        // an empty phrase also fails and is tracked with 0 minus the limit, here -200.
        boolean result = !TextUtils.isEmpty(phrase) && phrase.length() <= mTTSServerLimit.get();
        if (!result) {
            int exceededBy = (TextUtils.isEmpty(phrase) ? 0 : phrase.length()) - mTTSServerLimit.get();
            mIAnalitycsTracker.trackLimit(locale, "",
                    LimitType.TTSRequestLimit,
                    exceededBy);
        }
        return result;
    }

    // ------------------------------------------------------------------------------------------ //
    // Rx Consumers
    // ------------------------------------------------------------------------------------------ //
    private void logD(String formatMsg) {
        // Prefixes each message with this instance's hash so logs from separate instances can be
        // told apart.
        mLogger.d(TAG, "#" + hashCode() + "  " + formatMsg);
    }


    private Boolean isTtsEnabled(Language language) throws Exception {
        return isLangTtsEnabled(language);
    }

    private void logPrepareEvent(Language lang, Throwable e) throws Exception {
        logD("prepareTtsToSpeech() onEvent result: " + lang + ", error: " + e);
    }

    private void logPrepareTts(String locale, OperationResult<TextToSpeech> operationResult) {
        mLogger.i(TAG, "onNext prepareTtsToSpeech() locale = " + locale);
    }

    private void logSilenceResult(Boolean isSuccess) throws Exception {
        logD("playSilence isSuccess: " + isSuccess);
    }

    private void onIsTtsAllowedEvent(OperationResult<TextToSpeech> t,
                                     Throwable e) throws Exception {
        logD("isTTSAllowed() event, result: " + t + ", error: " + e);
    }

    private void setServerLimit(Integer limit) throws Exception {
        mTTSServerLimit.set(limit);
    }

    private List<Locale> toLocales(List<Language> languages) throws Exception {
        // Filters on the voice-production flag, then converts each remaining language with
        // LocaleUtils; order follows the repository list.
        return com.annimon.stream.Stream.of(languages)
                .filter(lang -> isLanguageTtsEnabled(lang))
                .map(lang -> LocaleUtils.getLocale(lang))
                .toList();
    }

    private Boolean isLanguageAvailableFor(Language language, Boolean isAndroidAvbl) throws Exception {
        // && binds tighter than ||, so this is (code non-empty and engine has it) or server flag
        // true; for example an empty code with the flag true still answers true.
        return !TextUtils.isEmpty(language.code()) && isAndroidAvbl || isLangTtsEnabled(language);
    }

    // Observe the progress of the speaking results
    private ObservableSource<SpeakResult> observeSpeakResult(SpeakResult speakResult) throws Exception {
        // The emitter is registered when the stream is subscribed, not when it is built.
        return Observable.<SpeakResult>create(subscriber -> attachProgressObserver(speakResult, subscriber));
    }

    // Initializing listensers necessary for the progress speak
    private void attachProgressObserver(SpeakResult speakResult, ObservableEmitter<SpeakResult> subscriber) throws Exception {
        // Replacing the observer completes the previous stream without a SUCCESS value, stores the
        // new emitter and emits the initial result; a disposed subscriber is skipped and the
        // previous observer keeps running.
        if (subscriber != null && !subscriber.isDisposed()) {
            stopPreviousSpeak(false);
            mSpeakProgressWeakReference = new WeakReference<>(subscriber);
            emitSpeakState(speakResult);
        }
    }

    /**
     * The player argument is not read; progress comes from the shared player listeners.
     */
    private ObservableSource<SpeakResult> observePlayer(MediaPlayer mp) throws Exception {
        return Observable.<SpeakResult>create(subscriber -> attachInProgressObserver(subscriber));
    }

    /**
     * Same replacement as attachProgressObserver, but the first value is always IN_PROGRESS
     * because start() has already run.
     */
    private void attachInProgressObserver(ObservableEmitter<SpeakResult> subscriber) throws Exception {
        if (subscriber != null && !subscriber.isDisposed()) {
            stopPreviousSpeak(false);
            mSpeakProgressWeakReference = new WeakReference<>(subscriber);
            emitSpeakState(SpeakResult.IN_PROGRESS);
        }
    }

    //    -1 is LANG_MISSING_DATA, -2 is LANG_NOT_SUPPORTED
    private boolean isLangAvailable(int res) {
        return res != TextToSpeech.LANG_MISSING_DATA && res != TextToSpeech.LANG_NOT_SUPPORTED;
    }


    // Falls back to the server TTS when the Android TTS doesn't support the language
    private SingleSource<Boolean> isLanguageAvailableOrServer(String code, Boolean isAndroidAvailable) {
        if (isAndroidAvailable) {
            return Single.just(true);
        } else {
            return isServerTtsLangAvailable(code);
        }
    }

    private Single<Boolean> isAndroidTTSLangAvailable(Locale locale) {
        return getTTS()
                .map(opResult -> isLocaleAvailableOnTts(locale, opResult));
    }

    private Boolean isLocaleAvailableOnTts(Locale locale, OperationResult<TextToSpeech> opResult) throws Exception {
        if (opResult.isSuccessful()) {
            TextToSpeech tts = opResult.requireData();
            return isAndroidTTSLangAvailable(locale, tts);
        } else {
            return false;
        }
    }

    private Boolean isAndroidTTSLangAvailable(Locale locale, TextToSpeech tts) {
        int result = tts.isLanguageAvailable(locale);
        boolean available;
        // Only LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE count as available; every other code,
        // including missing data, gives false.
        if (result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            available = true;
        } else {
            available = false;
        }
        return available;
    }

    // Check if Server Tts is enabled for a given language
    private Single<Boolean> isServerTtsLangAvailable(String code) {
        // Runs on the IO scheduler; any repository error becomes false.
        return mLangRepo.getLanguage(code)
                .map(this::isTtsEnabled)
                .onErrorReturn(e -> false)
                .subscribeOn(mIOScheduler);
    }

    private boolean isVoiceVolumeDisabled() {
        // Only the media stream volume is checked, because both the engine and the player use that
        // stream.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
    }

    private boolean isPermissionGranted() {
        // The speech file goes to the app's cache; from Android 10 on the storage permission means
        // nothing for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // Before Android 10 the server path needs WRITE_EXTERNAL_STORAGE to be granted.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLangTtsEnabled(Language byId) {
        // A null flag counts as disabled.
        return byId.isVoiceProduceEnabled() != null && byId.isVoiceProduceEnabled();
    }

    private Locale getLangLocale(Language lang) {
        return LocaleUtils.getLocale(lang.code());
    }

    private void setTtsPitchAndRate(TextToSpeech tts, Language lang) {
        // Stored values are doubled: a stored 0.5 gives the engine's normal 1.0, 0.75 gives 1.5,
        // and a null value gives 1.0 directly.
        tts.setPitch(lang.ttsPitch() != null ? lang.ttsPitch().floatValue() * 2.0f : 1.0f);
        tts.setSpeechRate(lang.ttsSpeed() != null ? lang.ttsSpeed().floatValue() * 2.0f : 1.0f);
    }

    private int getSpeakQueueMode() {
        // Flush replaces whatever the engine is saying; it is the only queue mode used by this
        // class.
        return TextToSpeech.QUEUE_FLUSH;
    }



    private boolean isLanguageTtsEnabled(Language language) {
        return isLangTtsEnabled(language);
    }

    private MediaPlayer prepareMediaPlayer(File speachFile) throws Exception {
        createMediaPlayer();
        // The file's absolute path is parsed into a Uri for setDataSource.
        mMediaPlayer.setDataSource(mContext, Uri.parse(speachFile.getAbsolutePath()));
        return mMediaPlayer;
    }

    // Setup listeners for the player to stop listening on error, completion etc...
    private void createMediaPlayer() {
        // The old player is stopped and released first, so switching files never leaves two
        // players alive.
        destroyMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(mMediaPlayerOnErrorListener);
        mMediaPlayer.setOnCompletionListener(mMediaPlayerOnCompletionListener);
        mMediaPlayer.setOnPreparedListener(mMediaPlayerOnPreparedListener);
    }

    private boolean onMediaPlayerError(MediaPlayer mp, int what, int extra) {
        emitSpeakState(SpeakResult.TTS_ERROR);
        // Returning true marks the error handled, so the player does not also call the completion
        // listener and emit SUCCESS.
        return true;
    }

    private void onMediaPlayerCompletion(MediaPlayer mp) {
        emitSpeakState(SpeakResult.SUCCESS);
    }

    private void onMediaPlayerPrepared(MediaPlayer mp) {
        emitSpeakState(SpeakResult.IN_PROGRESS);
    }

    private void emitSpeakState(SpeakResult speakResult) {
        // Uses the same monitor as stopPreviousSpeak, so an emit and a replacement of the emitter
        // cannot interleave.
        synchronized (TtsImpl.this) {
            if (mSpeakProgressWeakReference != null) {
                ObservableEmitter<SpeakResult> sub = mSpeakProgressWeakReference.get();
                if (sub == null || sub.isDisposed()) {
                    mSpeakProgressWeakReference = null;
                } else {
                    sub.onNext(speakResult);
                }
            }
        }
    }

    /**
     * Every caller here passes false, so the previous stream is completed without a final SUCCESS.
     */
    private synchronized void stopPreviousSpeak(boolean successState) {
        if (mSpeakProgressWeakReference != null) {
            ObservableEmitter<SpeakResult> sub = mSpeakProgressWeakReference.get();
            if (sub != null && !sub.isDisposed()) {
                if (successState) {
                    sub.onNext(SpeakResult.SUCCESS);
                }
                sub.onComplete();
            }
            mSpeakProgressWeakReference = null;
        }
    }

    private void destroyMediaPlayer() {
        if (mMediaPlayer != null) {
            // stop() runs before release(), and the field is cleared so a second call does
            // nothing.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
