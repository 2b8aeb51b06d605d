/*
 * Runs the picture translation screen, switching between the camera, progress, result and error
 * views. A photo goes straight to recognize. A gallery pick goes through choosePicture, and then
 * onActivityResult decodes it off the UI thread. Either way the picture is encoded as JPEG and
 * sent to the object or the text endpoint, and both answers become a list of DetectedObject whose
 * first entry fills mSourceText and mTranslatedText for share, copy and speech. The language pair
 * is read on create and again after the language picker returns, and it decides whether object
 * mode stays allowed. mShowingCamera and mOpenedFromHistory decide what Back does and whether
 * onStart reopens the camera.
 */
package com.fenmetor.joshuaandroid.mvp.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.presentation.view.contract.IPictureView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton.SpeakState;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.ralbelix.translator.R;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import javax.inject.Inject;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The picture screen (PictureActivity): a photo from the camera or the gallery goes to the
 * backend, which names the objects on it (objectsFromImage, in object mode) or reads its text
 * (parseImage); the first object or the text is shown with its translation into the selected
 * target language. Recognising needs Pro and the internet.
 */
public class PicturePresenter extends AppPresenter<IPictureView> {

    private static final String TAG = "PicturePresenter";
    private static final String SCREEN = "Picture screen";
    /** The language picker's request code (the screen starts it with this one). */
    private static final int REQUEST_CODE_SELECT_LANGUAGE = 57;
    /**
     * Request code of the gallery chooser; onActivityResult decodes a picture only for this code
     * with RESULT_OK and a non-null data Uri.
     */
    private static final int REQUEST_CODE_PICK_PICTURE = 58;

    private final LanguageRepository mLangRepo;
    private final PurchasesRepository mPurchases;
    private final ITts mTts;
    private final HistoryRepository mHistory;
    private final ClipboardManager mClipboard;

    /**
     * Starts true so the first onStart shows the camera. Every path to a result, an error or a
     * history item clears it, so returning to the screen keeps that view and Back goes to the
     * camera instead of closing.
     */
    private boolean mShowingCamera = true;
    /**
     * Set only by initHistory and cleared by showCamera; while set, Back closes the screen instead
     * of going back to the camera.
     */
    private boolean mOpenedFromHistory;
    /**
     * Forced to false by showLanguages whenever the target language lacks object parsing, so it
     * can only be true for a target that has it.
     */
    private boolean mObjectMode;
    @Nullable
    private Language mFromLang;
    @Nullable
    private Language mToLang;
    /**
     * Share and copy test these with TextUtils.isEmpty, so an empty or null value makes those
     * actions do nothing.
     */
    private String mSourceText = "";
    private String mTranslatedText = "";
    /**
     * Kept so stopSpeaking can dispose the running speech and stop the TTS engine before new
     * speech starts or the screen stops.
     */
    @Nullable
    private Disposable mSpeaking;

    @Inject
    public PicturePresenter(PresenterEnvironment environment, DataRepository dataRepository,
                            LanguageRepository languageRepository, PurchasesRepository purchasesRepository,
                            ITts tts, HistoryRepository historyRepository, ClipboardManager clipboardManager) {
        super(environment, dataRepository);
        mLangRepo = languageRepository;
        mPurchases = purchasesRepository;
        mTts = tts;
        mHistory = historyRepository;
        mClipboard = clipboardManager;
    }

    @Override
    public void onCreate(IPictureView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        loadLanguages();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a result or an error the screen stays on that view when it comes back to the
        // front; only the camera state is reopened here.
        if (mShowingCamera) {
            withNonNullView(IPictureView::showCamera);
        }
    }

    @Override
    public void onStop() {
        // Speech is stopped before the base class handles onStop, so nothing keeps talking once
        // the screen is hidden.
        stopSpeaking();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_LANGUAGE) {
            // The pair is reread whatever the result code, so a cancelled picker just shows the
            // same languages again.
            loadLanguages();
        } else if (requestCode == REQUEST_CODE_PICK_PICTURE
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The camera flag is cleared before decoding starts, so Back during the progress view
            // goes to showCamera rather than closing the screen.
            mShowingCamera = false;
            withNonNullView(IPictureView::showCameraProgressView);
            // Decoding runs on mIOThread. The Bitmap then goes through recognize on the UI thread,
            // which checks Pro and the network again.
            addSubscription(Single.fromCallable(() -> readPicture(uri))
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .subscribe(this::recognize, throwable -> {
                        logger.e(TAG, "readPicture() ERROR", throwable);
                        // A null text lets the view pick the mode's default error message.
                        showRecognitionError(null);
                    }));
        }
    }

    /**
     * Shows a photo translation of the history.
     */
    public void initHistory(long historyId) {
        // Both flags are set before the item loads, so Back closes the screen even if loading
        // fails.
        mOpenedFromHistory = true;
        mShowingCamera = false;
        addSubscription(mHistory.getHistoryItem(historyId)
                .compose(applySingleSchedulers())
                .subscribe(this::showHistoryItem, throwable -> {
                    logger.e(TAG, "initHistory() ERROR", throwable);
                    showRecognitionError(getString(R.string.load_data_error));
                }));
    }

    public void changeLanguage(SelectedLangPosition position) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Language " + position);
        LangType type = mObjectMode ? LangType.IMAGE_OBJECT_PARSE : LangType.IMAGE_PARSE;
        withNonNullView(view -> view.openChangeLanguageScreen(position, type));
    }

    /**
     * Swaps the languages; a "detect language" source can't become the target, so then nothing
     * changes.
     */
    public void swap() {
        // Nothing can be swapped until loadLanguages has delivered both languages.
        if (mFromLang == null || mToLang == null) {
            return;
        }
        addSubscription(mLangRepo.swap(mFromLang, mToLang)
                .compose(applySingleSchedulers())
                .subscribe(swapped -> {
                    // When the repository answers false, the shown pair is left as it is and
                    // nothing is reloaded.
                    if (swapped) {
                        loadLanguages();
                    }
                }, throwable -> logger.e(TAG, "swap() ERROR", throwable)));
    }

    public void setIsObjectDetectingMode(boolean isObjectMode) {
        mAnalitycsTracker.trackEvent(SCREEN, isObjectMode ? "Object Detection On" : "Object Detection Off");
        // Only the flag changes here. The next recognize call reads it, and showLanguages may
        // reset it when the target changes.
        mObjectMode = isObjectMode;
    }

    /**
     * Opens the gallery; the chosen picture is recognised like a photo.
     */
    public void choosePicture(Activity activity) {
        // When this fails, canRecognize has already opened the Pro screen or the offline dialog.
        if (!canRecognize()) {
            return;
        }
        // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream, which
        // readPicture needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.photo_choose_from_gallery)),
                    REQUEST_CODE_PICK_PICTURE);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the chooser, a generic error is shown instead of the
            // exception reaching the caller.
            logger.e(TAG, "choosePicture() ERROR", e);
            showSimpleError(R.string.error);
        }
    }

    /**
     * Sends the picture: in object mode the backend names what is on it, else it reads its text.
     */
    public void recognize(Bitmap picture) {
        // The languages are copied into locals, so the request uses the pair of the moment of the
        // call even if loadLanguages replaces the fields while it runs.
        Language from = mFromLang;
        Language to = mToLang;
        if (!canRecognize() || from == null || to == null) {
            // After a failed canRecognize, the error view is shown as well as the Pro screen or
            // offline dialog that check opened.
            showRecognitionError(null);
            return;
        }
        mShowingCamera = false;
        stopSpeaking();
        // The preview first goes up with false; showResult shows it again with true once an answer
        // has arrived.
        withNonNullView(view -> view.showPreview(picture, false));
        // The mode is copied too, so toggling it during the request doesn't change which
        // endpoint's answer is expected or how it is shown.
        boolean objectMode = mObjectMode;
        // JPEG encoding runs on mIOThread and the API call is chained after it by flatMap. Text
        // mode sends a region covering the whole picture; a 640x480 bitmap, for example, gives
        // 0,0,640,480.
        addSubscription(Single.fromCallable(() -> TranslatePicturePresenter.toJpeg(picture))
                .subscribeOn(mIOThread)
                .flatMap(jpeg -> objectMode
                        ? mApi.recognizeObjects(jpeg, TranslatePicturePresenter.apiCode(from),
                                TranslatePicturePresenter.apiCode(to))
                        : mApi.recognizeImage(jpeg, TranslatePicturePresenter.apiCode(from),
                                TranslatePicturePresenter.apiCode(to),
                                "0,0," + picture.getWidth() + "," + picture.getHeight())
                        .map(text -> {
                            // A non-empty error in the text answer becomes an IOException, so the
                            // error handler shows the backend's message as is.
                            if (!TextUtils.isEmpty(text.error())) {
                                throw new IOException(text.error());
                            }
                            // The text answer is wrapped as a single object with score 1, so both
                            // modes reach showResult in the same shape. Source lines are joined
                            // with newlines, the translation is trimmed, and null becomes empty.
                            return java.util.Collections.singletonList(DetectedObject.builder()
                                    .objectSourceName(text.sourceData() == null ? ""
                                            : TextUtils.join("\n", text.sourceData()))
                                    .objectName(text.text() == null ? "" : text.text().trim())
                                    .score(1f).letters(0).build());
                        }))
                .observeOn(mUIThread)
                .subscribe(objects -> showResult(picture, objects, objectMode), throwable -> {
                    logger.e(TAG, "recognize() ERROR", throwable);
                    // Only IOException messages reach the user, meaning the backend's own error
                    // text or a read failure. Any other error shows the generic server message.
                    showRecognitionError(throwable instanceof IOException ? throwable.getMessage()
                            : getString(R.string.recognition_error_server));
                }));
    }

    /**
     * The error screen; a null text shows the default message of the mode.
     */
    public void showRecognitionError(@Nullable String errorText) {
        // Clearing the camera flag makes Back go from the error view to the camera.
        mShowingCamera = false;
        withNonNullView(view -> view.showRecognitionError(mObjectMode, errorText));
    }

    public void showCamera() {
        // Resets the result state. The history flag is cleared so Back from the camera closes the
        // screen, and the texts are emptied so share and copy do nothing until the next result.
        stopSpeaking();
        mShowingCamera = true;
        mOpenedFromHistory = false;
        mSourceText = "";
        mTranslatedText = "";
        withNonNullView(view -> {
            // The object result view is hidden before the camera is shown; showResult is the only
            // place that switches it on.
            view.showObjectRecognitionView(false);
            view.showCamera();
        });
    }

    /**
     * Back from a result or an error goes to the camera again; from the camera, or from a history
     * photo, it closes the screen.
     */
    public void onBackPressed() {
        // From the camera or a history item the screen closes with false; only
        // onCopyToClipboardClick closes it with true.
        if (mShowingCamera || mOpenedFromHistory) {
            withNonNullView(view -> view.closeScreen(false));
        } else {
            showCamera();
        }
    }

    public void onShareClick() {
        if (!TextUtils.isEmpty(mTranslatedText)) {
            withNonNullView(view -> view.share(mTranslatedText));
        }
    }

    /**
     * Puts the recognised text on the clipboard and closes the screen.
     */
    public void onCopyToClipboardClick() {
        if (TextUtils.isEmpty(mSourceText)) {
            return;
        }
        // The clip holds mSourceText, the recognised text, not the translation; its label is the
        // R.string.text string.
        mClipboard.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.text), mSourceText));
        withNonNullView(view -> view.closeScreen(true));
    }

    public void onSpeakTranslatedTextClick(boolean isSpeaking) {
        if (isSpeaking) {
            stopSpeaking();
        } else {
            // The translation is spoken in the target language and drives the text button. An
            // object name passed in by the view is spoken in the source language and drives the
            // object button.
            speak(mTranslatedText, mToLang, false);
        }
    }

    public void onSpeakObjectTextClick(String text, boolean isSpeaking) {
        if (isSpeaking) {
            stopSpeaking();
        } else {
            speak(text, mFromLang, true);
        }
    }

    private void loadLanguages() {
        // On failure only a log line is written, and the languages already held stay in use.
        addSubscription(mLangRepo.getCurrentLangPair()
                .compose(applySingleSchedulers())
                .subscribe(this::showLanguages, throwable -> logger.e(TAG, "loadLanguages() ERROR", throwable)));
    }

    private void showLanguages(SelectedLangPair pair) {
        mFromLang = pair.getFromLang();
        mToLang = pair.getToLang();
        // Boolean.TRUE.equals treats a null flag as false, so a target with no value, or no target
        // at all, turns object mode off.
        boolean objectsAvailable = mToLang != null && Boolean.TRUE.equals(mToLang.isImageObjectParseEnabled());
        if (!objectsAvailable) {
            mObjectMode = false;
        }
        // The right-hand picker also learns whether object mode is available for the target.
        withNonNullView(view -> {
            view.selectLeftLanguage(pair.getFromLang());
            view.selectRightLanguage(pair.getToLang(), objectsAvailable);
        });
    }

    private boolean canRecognize() {
        // Pro is checked first, so a user with neither Pro nor network sees the Pro screen, not
        // the offline dialog.
        if (!mPurchases.isPro()) {
            withNonNullView(IPictureView::openProScreen);
            return false;
        }
        if (!NetworkUtils.isOnline(mContext)) {
            withNonNullView(IPictureView::showOfflineErrorDialog);
            return false;
        }
        return true;
    }

    private void showResult(Bitmap picture, List<DetectedObject> objects, boolean objectMode) {
        // An empty list, or a first entry with no name, counts as a failed recognition. For
        // example, a text answer whose text is null or blank after trimming lands here.
        if (objects.isEmpty() || TextUtils.isEmpty(objects.get(0).objectName())) {
            showRecognitionError(null);
            return;
        }
        // Only the first object fills the texts; the view still receives the whole list.
        DetectedObject best = objects.get(0);
        mSourceText = best.objectSourceName();
        mTranslatedText = best.objectName();
        withNonNullView(view -> {
            view.showPreview(picture, true);
            view.showRecognizedResult(best.objectSourceName(), best.objectName(), objects, objectMode);
            if (objectMode) {
                view.showObjectRecognitionView(true);
            }
        });
    }

    private void showHistoryItem(HistoryItem item) {
        mSourceText = item.text();
        mTranslatedText = item.translation();
        // The recognised image is preferred and the original image path is the fallback; with
        // neither, the error view is shown.
        String path = !TextUtils.isEmpty(item.recognizedImage()) ? item.recognizedImage() : item.image();
        if (TextUtils.isEmpty(path)) {
            showRecognitionError(null);
            return;
        }
        withNonNullView(view -> view.showPreview(path, true));
    }

    private Bitmap readPicture(Uri uri) throws IOException {
        // try-with-resources closes the stream even when decoding fails.
        // BitmapFactory.decodeStream returns null for data it cannot decode, and that null becomes
        // an IOException so onActivityResult shows the error view.
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            return bitmap;
        }
    }

    private void speak(String text, @Nullable Language language, boolean objectButton) {
        // Any earlier speech is stopped first, so both buttons are back at IDLE before one of them
        // is set to IN_PROGRESS.
        stopSpeaking();
        if (TextUtils.isEmpty(text) || language == null) {
            return;
        }
        setSpeakState(objectButton, SpeakState.IN_PROGRESS);
        // The TTS engine is created first and then speaks with the language's code, speed and
        // pitch. Any result other than PREPARING or IN_PROGRESS, an error, or completion sets the
        // button back to IDLE.
        mSpeaking = mTts.create(mContext)
                .flatMapObservable(created -> mTts.speakWithProgress(text, language.code(),
                        language.ttsSpeed(), language.ttsPitch()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(result -> {
                    if (result != ITts.SpeakResult.PREPARING && result != ITts.SpeakResult.IN_PROGRESS) {
                        setSpeakState(objectButton, SpeakState.IDLE);
                    }
                }, throwable -> setSpeakState(objectButton, SpeakState.IDLE),
                        () -> setSpeakState(objectButton, SpeakState.IDLE));
        addSubscription(mSpeaking);
    }

    private void setSpeakState(boolean objectButton, SpeakState state) {
        withNonNullView(view -> {
            if (objectButton) {
                view.setTranslatedObjectSpeakState(state);
            } else {
                view.setTranslatedTextSpeakState(state);
            }
        });
    }

    private void stopSpeaking() {
        // mTts.stop is called only while a speech subscription is live, so a second call doesn't
        // stop the engine again. Both buttons are reset to IDLE every time.
        if (mSpeaking != null && !mSpeaking.isDisposed()) {
            mSpeaking.dispose();
            mTts.stop();
        }
        mSpeaking = null;
        setSpeakState(true, SpeakState.IDLE);
        setSpeakState(false, SpeakState.IDLE);
    }
}
