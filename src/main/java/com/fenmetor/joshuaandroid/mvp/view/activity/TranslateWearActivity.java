/*
 * Runs the watch screen that translates one piece of text, passed in as an Intent extra, by
 * sending it to a connected phone and waiting for the reply on an event bus. The capability
 * callbacks from the base class drive the flow: on success the phone node is stored and the
 * request is sent, and on failure an error view appears with a retry button. The result
 * subscription times out after 15 seconds. Its error handler swaps the retry button's listener, so
 * each retry restarts only the step that failed. On success the text is shown, the speak button is
 * enabled and the result is spoken at once through the shared text-to-speech manager.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.UtteranceProgressListener;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.wear.common.core.AppLogger;
import app.wear.common.core.data.DataRepository;
import app.wear.common.core.data.bus.BusEvent;
import app.wear.common.core.data.bus.RxBus;
import app.wear.common.core.tts.TextToSpeechManager;
import app.wear.common.ui.view.activity.base.BaseCapabilityActivity;
import app.wear.common.util.rx.helper.RxUtils;

import com.google.android.gms.wearable.Node;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.piwik.ErrorType;
import com.fenmetor.joshuaandroid.mvp.view.widget.SpeakButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TranslateWearActivity extends BaseCapabilityActivity {

    /**
     * Filled by the inject call at the top of onCreate, so both stay null until then.
     */
    @Inject public DataRepository mDataRepository;
    @Inject public TextToSpeechManager mTextToSpeechManager;

    private static final String TAG = TranslateWearActivity.class.getSimpleName();

    /**
     * Extra key written by show() and read in onCreate.
     */
    private static final String KEY_TEXT_TO_TRANSLATE = "KEY_TEXT_TO_TRANSLATE";
    /**
     * Longest silence allowed on the result stream; when it passes, the error handler in
     * observeTranslateResult shows the load error.
     */
    private static final long TRANSLATE_TIMEOUT_SEC = 15L;

    private ProgressBar mProgressBar;
    private TextView mTextToTranslateTextView;
    private TextView mTextResultTextView;
    private SpeakButton mSpeakButton;
    private Button mErrorButton;
    private TextView mErrorTextView;
    private String mTextToTranslate;
    private String mTranslatedText;
    /**
     * Set only in onCapabilitySuccessInit; translate() sends nothing while it is null.
     */
    private Node mNode;
    /**
     * Holds the one pending wait for a translation. observeTranslateResult disposes the old one
     * before replacing it, and both onSuccessTranslation and onDestroy dispose it.
     */
    private Disposable mTranslationDisposable;

    /**
     * Retry after the phone lookup failed: it shows progress, asks for the capability again, whose
     * success sends the text, and subscribes again for the result.
     */
    private View.OnClickListener mFetchPhoneCapabilityListener = v -> {
        showProgress();
        requestPhoneCapability();
        observeTranslateResult();
    };

    /**
     * Static accessors through which the anonymous listener in initTextToSpeech reaches the tag
     * and the speak button.
     */
    public static String getLogTag() {
        return TAG;
    }

    public static SpeakButton getSpeakButton(TranslateWearActivity activity) {
        return activity.mSpeakButton;
    }

    /**
     * Retry after a timeout or bus error: the phone lookup already ran, so this only subscribes
     * again and resends the text.
     */
    private View.OnClickListener mTranslateListener = v -> {
        showProgress();
        observeTranslateResult();
        translate(mTextToTranslate);
    };

    private void onSpeakClick(View v) {
        if (mSpeakButton.isInProgress()) {
            stopSpeak();
        } else {
            speak(mTranslatedText);
        }
    }

    private void onRetryClick(View v) {
        showProgress();
        requestPhoneCapability();
        observeTranslateResult();
    }

    private void initMovementMethod() {
        mTextToTranslateTextView.setMovementMethod(new ScrollingMovementMethod());
        mTextResultTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    private void initTextToSpeech() {

        // Keeps the speak button in step with the engine: it is IN_PROGRESS while an utterance
        // plays and goes back to IDLE whether the utterance ends or fails.
        mTextToSpeechManager.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                AppLogger.d(TranslateWearActivity.getLogTag(), "mTextToSpeech onStart()");
                TranslateWearActivity.getSpeakButton(TranslateWearActivity.this).setSpeakState(SpeakButton.SpeakState.IN_PROGRESS);
            }

            @Override
            public void onDone(String utteranceId) {
                AppLogger.d(TranslateWearActivity.getLogTag(), "mTextToSpeech onDone()");
                TranslateWearActivity.getSpeakButton(TranslateWearActivity.this).setSpeakState(SpeakButton.SpeakState.IDLE);
            }

            @Override
            public void onError(String utteranceId) {
                AppLogger.d(TranslateWearActivity.getLogTag(), "mTextToSpeech onError()");
                TranslateWearActivity.getSpeakButton(TranslateWearActivity.this).setSpeakState(SpeakButton.SpeakState.IDLE);
            }
        });

        // Subscribes only after the listener is set; the init result decides whether the speak
        // button is shown at all.
        observerTtsInitState();
    }

    private void initView() {
        mTextToTranslateTextView = (TextView) findViewById(R.id.tv_text_to_translate);
        // Shows the source text right away, before any phone contact.
        mTextToTranslateTextView.setText(mTextToTranslate);

        mTextResultTextView = (TextView) findViewById(R.id.tv_result);

        mSpeakButton = (SpeakButton) findViewById(R.id.speak_button);
        // Stays disabled until onSuccessTranslation has a result to speak.
        mSpeakButton.setEnabled(false);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Acts as a toggle: a press while speaking stops, and a press while idle speaks the last
        // translated text again.
        mSpeakButton.setOnClickListener(view -> {
            if (mSpeakButton.isInProgress()) {
                stopSpeak();
            } else {
                speak(mTranslatedText);
            }
        });

        mErrorButton = (Button) findViewById(R.id.btn_error);

        mErrorTextView = (TextView) findViewById(R.id.error_text_view);

        // Lets long source or result text scroll inside its view.
        initMovementMethod();
    }

    private void onTranslateClick(View view) {
        showProgress();
        observeTranslateResult();
        translate(mTextToTranslate);
    }

    private void onTranslationEvent(BusEvent event) {
        // the action at ordinal 0 carries a successful translation
        if (event.getAction().ordinal() == 0) {
            onSuccessTranslation(event);
        }
    }

    private void onTranslationError(Throwable throwable) {
        trackError("RX_BUS", throwable, ErrorType.THROWABLE);
        mErrorButton.setOnClickListener(mTranslateListener);
        showError(R.string.retry, R.string.load_data_error);
    }

    /**
     * The retry button now reruns the whole capability lookup, not just the translation request.
     */
    @Override
    public void onCapabilityErrorInit() {
        super.onCapabilityErrorInit();
        mErrorButton.setOnClickListener(mFetchPhoneCapabilityListener);
        showError(R.string.retry, R.string.no_phone_connection);
    }

    @Override
    public void onCapabilitySuccessInit(Node node) {
        super.onCapabilitySuccessInit(node);
        mNode = node;
        translate(mTextToTranslate);
    }

    /**
     * Disposes any earlier wait before subscribing, so only one timeout and one handler are active
     * at a time.
     */
    private void observeTranslateResult() {
        RxUtils.dispose(mTranslationDisposable);

        // The timeout sits before observeOn, so the timeout error is also delivered on the main
        // thread, where the error view can be touched.
        mTranslationDisposable = new RxBus()
                .toObservable()
                .timeout(TRANSLATE_TIMEOUT_SEC, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BusEvent>() {
                               @Override
                               public void accept(BusEvent event) throws Exception {
                                   // the action at ordinal 0 carries a successful translation
                                   if (event.getAction().ordinal() == 0) {
                                       onSuccessTranslation(event);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   trackError("RX_BUS", throwable, ErrorType.THROWABLE);
                                   // The retry button now resends the text without a new
                                   // capability lookup.
                                   mErrorButton.setOnClickListener(mTranslateListener);
                                   showError(R.string.retry, R.string.load_data_error);
                               }
                           }
                );
    }

    /**
     * The handler runs whether or not init succeeded; the speak button shows or hides based only
     * on whether the target language is available. The subscription is handed to the base class
     * through addSubscription.
     */
    private void observerTtsInitState() {
        addSubscription(mTextToSpeechManager.getInitStateSource()
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isSuccess) throws Exception {

                                AppLogger.e(TAG, "observerTtsInitState() isSuccess:" + isSuccess);

                                // The right language is the target, the second code in the message
                                // built by translate(), so this checks the language the result is
                                // spoken in.
                                String language = mDataRepository.getRightLang().code();

                                boolean isAvailable = mTextToSpeechManager.isLanguageAvailable(language);
                                mSpeakButton.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.e(TAG, "observerTtsInitState() ERROR", throwable);
                            }
                        })
        );

    }


    private void onSuccessTranslation(BusEvent event) {
        // Tracked under the screen name, which is also "WEAR_TRANSLATE".
        trackEvent(getAnalyticScreenName(), "SUCCESS", "WEAR_TRANSLATE");

        // The event data is cast to String, so a success event must carry the translated text.
        String result = (String) event.getData();
        mTextResultTextView.setText(result);
        mTranslatedText = result;
        mSpeakButton.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
        // Ends the wait, which also cancels the timeout, so any later event or silence has no
        // effect.
        RxUtils.dispose(mTranslationDisposable);
        // Speaks the result at once, without a press.
        speak(mTranslatedText);
    }


    private void onTtsInitState(Boolean isSuccess) {

        AppLogger.e(TAG, "observerTtsInitState() isSuccess:" + isSuccess);

        String language = mDataRepository.getRightLang().code();

        boolean isAvailable = mTextToSpeechManager.isLanguageAvailable(language);
        mSpeakButton.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are set before the base class
        // starts.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_wear);
        // Null if the activity was started without the extra.
        mTextToTranslate = getIntent().getStringExtra(KEY_TEXT_TO_TRANSLATE);

        initView();
        initTextToSpeech();

        // Subscribes for the result before asking for the capability, whose success handler sends
        // the request.
        observeTranslateResult();
        requestPhoneCapability();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speech engine; the shared manager is not used again by this screen.
        mTextToSpeechManager.shutdown();
        RxUtils.dispose(mTranslationDisposable);
    }

    /**
     * A null context is ignored, and no screen opens.
     */
    public static void show(Context context, String textToTranslate) {
        if (context != null) {
            Intent intent = new Intent(context, TranslateWearActivity.class);
            intent.putExtra(KEY_TEXT_TO_TRANSLATE, textToTranslate);
            context.startActivity(intent);
        }
    }

    /**
     * Both arguments are string resource ids. The speak button is hidden along with the progress
     * bar, so only the error text and retry button remain.
     */
    private void showError(Integer buttonText, Integer errorText) {
        mProgressBar.setVisibility(View.GONE);

        mSpeakButton.setVisibility(View.GONE);

        mErrorButton.setVisibility(View.VISIBLE);
        mErrorButton.setText(buttonText);

        mErrorTextView.setVisibility(View.VISIBLE);
        mErrorTextView.setText(errorText);
    }

    /**
     * Makes the speak button visible again after an error hid it; it stays disabled until a result
     * arrives.
     */
    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorButton.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.GONE);

        mSpeakButton.setVisibility(View.VISIBLE);
    }

    private void speak(String text) {

        // The button shows IN_PROGRESS before the engine reports onStart, so the toggle responds
        // to presses at once.
        mSpeakButton.setSpeakState(SpeakButton.SpeakState.IN_PROGRESS);

        mTextToSpeechManager.speak(text);
    }

    private void stopSpeak() {
        mTextToSpeechManager.stopSpeak();
        // The button is reset here directly as well as by the listener callbacks.
        mSpeakButton.setSpeakState(SpeakButton.SpeakState.IDLE);
    }

    private void translate(String text) {
        if(mNode !=null) {

            AppLogger.e(TAG, "translate: " + text);
            // path and action, then source language, target language and text, joined by "--"
            String message = "/path_translate--ACTION_TRANSLATE"
                    + "--" + mDataRepository.getLeftLang().code()
                    + "--" + mDataRepository.getRightLang().code()
                    + "--" + text;
            sendMessage(mNode.getId(), message, null);
        }
    }

    /**
     * Used both as the analytics screen name and as the category of the success event.
     */
    @Override
    public String getAnalyticScreenName() {
        return "WEAR_TRANSLATE";
    }
}
