package com.fenmetor.joshuaandroid.mvp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.presentation.base.view.chat.ChatView;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid.utils.SpeechListener;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.ralbelix.translator.R;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Conference chat screen. Shows the chat's messages as they are stored (own ones at once, the
 * others as the chat service receives them), sends typed or spoken text, reads incoming messages
 * aloud when the pronounce toggle is on, and leaves the chat. When the room is closed on the
 * server (the stored chat loses its room code) the screen leaves the chat and goes to the main
 * screen.
 */
public class ChatMainPresenter extends AppPresenter<ChatView> {

    private static final String TAG = "ChatMainPresenter";
    private static final String PREFS_NAME = "chat_main";
    private static final String KEY_PRONOUNCE = "KEY_PRONOUNCE";

    private final ChatDataSource mChatDataSource;
    private final SharedPreferences mPreferences;

    /**
     * Labels of the messages already shown; a message not in it is new and may be spoken.
     */
    private final Set<String> mKnownMessageLabels = new HashSet<>();
    private boolean mMessagesLoaded;

    private boolean mKeyboardMode;
    private boolean mWritingAllowed = true;
    private boolean mLeaving;
    private boolean mIsOwner;
    private String mLangCode;

    private boolean mPronounceOn;
    private boolean mTtsReady;
    @Nullable
    private TextToSpeech mTextToSpeech;

    @Nullable
    private SpeechRecognizer mSpeechRecognizer;
    private boolean mListening;

    @Inject
    public ChatMainPresenter(PresenterEnvironment environment,
                             DataRepository dataRepository,
                             ChatDataSource chatDataSource) {
        super(environment, dataRepository);
        mChatDataSource = chatDataSource;
        // This file holds only the pronounce toggle.
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(ChatView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // Reading aloud is on until the user turns it off.
        mPronounceOn = mPreferences.getBoolean(KEY_PRONOUNCE, true);
        // Setup finishes asynchronously. Until its callback reports success, mTtsReady stays false
        // and incoming messages are not spoken.
        initTextToSpeech();

        // Chat and message updates are delivered through the UI scheduler, so they reach the
        // view after it has finished onCreate and bound its views.

        addSubscription(mChatDataSource.subscribeToChat()
                .observeOn(mUIThread)
                .subscribe(this::onChatChanged, this::onChatError));

        addSubscription(mChatDataSource.getMessages()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onMessages, this::onMessagesError));
    }

    /**
     * The screen opens on the voice buttons (the keyboard is closed when the screen stops).
     */
    @Override
    public void onStart() {
        super.onStart();
        withNonNullView(view -> {
            view.hideAdBanner();
            // Restores the input area from the flags. Voice buttons show only when writing is
            // allowed and the keyboard area is closed.
            view.setInputMessageViewsVisible(mKeyboardMode);
            view.setBottomButtonsVisible(mWritingAllowed && !mKeyboardMode);
        });
        updatePronounceButton();
    }

    @Override
    public void onStop() {
        // Listening is stopped when the screen stops, so the microphone is not kept open in the
        // background.
        cancelRecognition();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Recognition ends before speech output is shut down. mTtsReady is cleared so speak() does
        // nothing afterwards.
        destroyRecognizer();
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mTtsReady = false;
        super.onDestroy();
    }

    //region chat state

    private void onChatChanged(ChatData chat) {
        // closeChat is guarded by mLeaving, so repeated emissions without a room code start only
        // one leave.
        if (!chat.isInChat()) {
            // The room was closed on the server (or there is no chat at all).
            closeChat();
            return;
        }
        mIsOwner = chat.isOwner();
        mLangCode = chat.langCode();
        withNonNullView(view -> {
            view.showTitle(chat.enterCode());
            view.showLangDetails(chat.langCode());
            view.setSettingsButtonVisibility(true);
        });
        addSubscription(mChatDataSource.isChatOpenForWritingMode()
                .subscribe(this::applyWritingMode, this::onChatError));
    }

    /**
     * In presenter mode only the presenter may write: everyone else loses the input buttons.
     */
    private void applyWritingMode(boolean allowed) {
        // The flag also gates the keyboard button, recognize() and onStart. Keyboard mode is reset
        // so the input area stays closed when writing is allowed again.
        mWritingAllowed = allowed;
        withNonNullView(view -> {
            if (!allowed) {
                cancelRecognition();
                mKeyboardMode = false;
                view.setInputMessageViewsVisible(false);
                view.setBottomButtonsVisible(false);
                view.hideKeyboard();
            } else if (!mKeyboardMode) {
                view.setBottomButtonsVisible(true);
            }
        });
    }

    private void onChatError(Throwable throwable) {
        logger.e(TAG, "chat state error", throwable);
    }

    //endregion

    //region messages

    private void onMessages(List<MessageItem> messages) {
        List<MessageItem> newIncoming = new ArrayList<>();
        // The list is newest first; walk it oldest first so new messages are spoken in order.
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageItem item = messages.get(i);
            // add() runs first so every label is recorded, including own and system messages and
            // the first load. While mMessagesLoaded is false, the history is only recorded, not
            // read aloud.
            if (mKnownMessageLabels.add(item.label()) && mMessagesLoaded && isSpeakable(item)) {
                newIncoming.add(item);
            }
        }
        mMessagesLoaded = true;
        // The list is shown before speaking starts.
        withNonNullView(view -> view.showMessages(messages));
        for (MessageItem item : newIncoming) {
            speak(item);
        }
    }

    private static boolean isSpeakable(MessageItem item) {
        // Only plain text messages from others with text are spoken.
        return !item.isOwn()
                && !item.isSystem()
                && item.messType() == MessageItem.MessType.SIMPLE
                && !TextUtils.isEmpty(item.text());
    }

    private void onMessagesError(Throwable throwable) {
        logger.e(TAG, "messages error", throwable);
        showSimpleError(getString(R.string.load_data_error));
    }

    /**
     * Sends the text (trimmed; empty text is ignored) as the user's message. Offline it stays in
     * the list as not sent and the chat service sends it after reconnecting.
     */
    public void onSendClick(String text) {
        // null, "" and "   " are ignored; "  hi " is sent as "hi".
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        final String message = text.trim();
        mAnalitycsTracker.trackEvent("Chat", "send message");
        // Writing mode is checked again at send time because it may have changed since the buttons
        // were shown. A refusal becomes FALSE and shows the same error as a failed send.
        addSubscription(mChatDataSource.isChatOpenForWritingMode()
                .flatMap(allowed -> allowed ? mChatDataSource.sendMessage(message) : Single.just(Boolean.FALSE))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onMessageSent, this::onSendError));
    }

    private void onMessageSent(Boolean sent) {
        if (!sent) {
            showSimpleError(getString(R.string.cant_send_message));
        }
    }

    private void onSendError(Throwable throwable) {
        logger.e(TAG, "send error", throwable);
        showSimpleError(getString(R.string.cant_send_message));
    }

    //endregion

    //region input area

    public void onShowKeyboardClick() {
        if (!mWritingAllowed) {
            showSimpleError(getString(R.string.cant_send_message));
            return;
        }
        cancelRecognition();
        mKeyboardMode = true;
        withNonNullView(view -> {
            view.setBottomButtonsVisible(false);
            view.setInputMessageViewsVisible(true);
        });
    }

    public void onHideKeyboardClick() {
        mKeyboardMode = false;
        withNonNullView(view -> {
            view.setInputMessageViewsVisible(false);
            if (mWritingAllowed) {
                view.hideKeyboardSmoothly();
            } else {
                view.hideKeyboard();
            }
        });
    }

    public void onToolbarSettingsClick() {
        withNonNullView(ChatView::openChatSettingsScreen);
    }

    //endregion

    //region speech recognition

    /**
     * The microphone button, with the audio permission granted: starts listening, or stops when
     * already listening.
     */
    public void onRecordClick() {
        // A second press stops listening, and the recogniser then delivers results for what was
        // already said. cancel() would drop them.
        if (mListening && mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
            return;
        }
        recognize();
    }

    /**
     * Listens for one phrase in the user's chat language and sends what was recognised.
     */
    public void recognize() {
        if (!mWritingAllowed) {
            showSimpleError(getString(R.string.cant_send_message));
            return;
        }
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            showSimpleError(getString(R.string.error_voice_recognition));
            return;
        }
        // Queued incoming messages are not played while the microphone is open.
        stopSpeaking();
        if (mSpeechRecognizer == null) {
            // The recogniser is created once and reused. An existing session is cancelled first,
            // so it cannot deliver late results.
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        } else {
            mSpeechRecognizer.cancel();
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        // Only one result is asked for; onRecognitionResults sends the first match.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        String langCode = getLangCode();
        if (!TextUtils.isEmpty(langCode)) {
            // Without a chat language the recogniser's own default language is used.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, toLocale(langCode).toLanguageTag());
        }
        // Set before startListening. Results, errors and cancelRecognition clear it again.
        mListening = true;
        mAnalitycsTracker.trackEvent("Chat", "voice input");
        mSpeechRecognizer.startListening(intent);
    }

    private void cancelRecognition() {
        // The view gets onEndOfSpeech only when listening was on, so it is not told twice.
        if (mListening && mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
        }
        if (mListening) {
            mListening = false;
            withNonNullView(ChatView::onEndOfSpeech);
        }
    }

    private void destroyRecognizer() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            // Cancelled before destroy so no callback arrives for a destroyed recogniser.
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
        mListening = false;
    }

    private void onRecognitionResults(@Nullable Bundle results) {
        mListening = false;
        withNonNullView(ChatView::onEndOfSpeech);
        List<String> matches = results != null
                ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        if (matches != null && !matches.isEmpty()) {
            // Goes through onSendClick, so the same trimming, empty check and writing-mode check
            // apply.
            onSendClick(matches.get(0));
        }
    }

    private void onRecognitionError(int error) {
        mListening = false;
        withNonNullView(ChatView::onEndOfSpeech);
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
            case SpeechRecognizer.ERROR_CLIENT:
                // Nothing was said, or the recognition was stopped on purpose.
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                showSimpleError(getString(R.string.permission_audio_not_granted));
                break;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_SERVER:
                // A network failure shows the internet error when offline and the server error
                // otherwise.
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
            // Ready and beginning both show listening, so the view reacts as soon as the
            // microphone opens.
            withNonNullView(ChatView::onBeginningOfSpeech);
        }

        @Override
        public void onBeginningOfSpeech() {
            withNonNullView(ChatView::onBeginningOfSpeech);
        }

        @Override
        public void onEndOfSpeech() {
            withNonNullView(ChatView::onEndOfSpeech);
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

    //region speech output

    /**
     * Turns reading incoming messages aloud on or off; the choice is kept.
     */
    public void onChangeVolumeStateClick() {
        mPronounceOn = !mPronounceOn;
        // The field changes at once; apply() writes the preference in the background.
        mPreferences.edit().putBoolean(KEY_PRONOUNCE, mPronounceOn).apply();
        if (!mPronounceOn) {
            // Turning it off also drops speech already queued.
            stopSpeaking();
        }
        mAnalitycsTracker.trackEvent("Chat", mPronounceOn ? "pronounce on" : "pronounce off");
        updatePronounceButton();
    }

    private void initTextToSpeech() {
        if (mTextToSpeech != null) {
            return;
        }
        try {
            mTextToSpeech = new TextToSpeech(mContext, status -> {
                mTtsReady = status == TextToSpeech.SUCCESS;
                updatePronounceButton();
            });
        } catch (RuntimeException e) {
            logger.e(TAG, "TextToSpeech init error", e);
            mTextToSpeech = null;
            mTtsReady = false;
        }
    }

    private void updatePronounceButton() {
        withNonNullView(view -> view.setPronounceEnabled(mTtsReady, mPronounceOn));
    }

    private void speak(MessageItem item) {
        if (!mPronounceOn || !mTtsReady || mTextToSpeech == null) {
            return;
        }
        // The message's own language wins over the user's chat language. If no voice exists for
        // it, the message is skipped rather than read in another language.
        String langCode = !TextUtils.isEmpty(item.langCode()) ? item.langCode() : getLangCode();
        if (!TextUtils.isEmpty(langCode)) {
            int result = mTextToSpeech.setLanguage(toLocale(langCode));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                logger.e(TAG, "no speech output for language " + langCode);
                return;
            }
        }
        // QUEUE_ADD plays several new messages one after another. The label serves as the
        // utterance id.
        mTextToSpeech.speak(item.text(), TextToSpeech.QUEUE_ADD, null, item.label());
    }

    private void stopSpeaking() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    //endregion

    //region leaving

    public void onBackPressed() {
        withNonNullView(view -> {
            // The room owner gets the cancel dialog; every other member gets the leave dialog.
            if (mIsOwner) {
                view.showCancelDialog();
            } else {
                view.showLeaveDialog();
            }
        });
    }

    /**
     * Leaves the chat (stops the chat service, deletes the messages, tells the server) and goes
     * to the main screen.
     */
    public void cancelChat() {
        // Checked here as well so the analytics event is tracked only once.
        if (mLeaving) {
            return;
        }
        mAnalitycsTracker.trackEvent("Chat", "leave chat");
        closeChat();
    }

    private void closeChat() {
        if (mLeaving) {
            return;
        }
        // Set first, so chat emissions caused by leaving, such as the room code being cleared, do
        // not start a second leave.
        mLeaving = true;
        cancelRecognition();
        stopSpeaking();
        withNonNullView(view -> view.showProgressDialog());
        addSubscription(mChatDataSource.leave()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(left -> onChatLeft(), this::onLeaveError));
    }

    private void onLeaveError(Throwable throwable) {
        logger.e(TAG, "leave error", throwable);
        // A failed leave still goes to the main screen. mLeaving stays true, so no retry happens
        // from this screen.
        onChatLeft();
    }

    private void onChatLeft() {
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.showMainScreen();
            view.finishScreen();
        });
    }

    //endregion

    private String getLangCode() {
        // Before the first chat emission the stored chat is read; the value is then cached.
        if (mLangCode == null) {
            mLangCode = mChatDataSource.getChat().langCode();
        }
        return mLangCode;
    }

    private static Locale toLocale(String langCode) {
        // forLanguageTag expects hyphens, e.g. "pt_BR" becomes "pt-BR".
        return Locale.forLanguageTag(langCode.replace('_', '-'));
    }
}
