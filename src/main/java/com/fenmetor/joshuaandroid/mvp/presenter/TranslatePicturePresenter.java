package com.fenmetor.joshuaandroid.mvp.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.FlashMode;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid.mvp.presenter.data.Picture;
import com.fenmetor.joshuaandroid.presentation.contract.view.TranslatePictureView;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton.SpeakState;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid.utils.OrientationUtils;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.DateUtils;
import com.ralbelix.translator.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The photo translation screen. A photo from the camera (or a picture from the gallery) goes to the
 * backend's parseImage call, which recognises the text in the part of the photo the screen's
 * controls leave free and translates it into the target language; the photo is shown with the
 * translation written over it (the server's drawing when it sends one, else drawn here) and kept
 * in the history. In object mode the backend's objectsFromImage call names the things on the photo
 * instead. The languages are the translator's selected pair. Recognising needs Pro and the
 * internet.
 */
public class TranslatePicturePresenter extends AppPresenter<TranslatePictureView> {

    private static final String TAG = "TranslatePicturePresenter";
    private static final String SCREEN = "Translate Picture screen";

    /** The language picker's request code (the screen starts it with this one). */
    private static final int REQUEST_CODE_SELECT_LANGUAGE = 57;
    private static final int REQUEST_CODE_PICK_PICTURE = 58;

    private static final String KEY_PICTURE_HINT_SHOWN = "KEY_PICTURE_HINT_SHOWN";
    private static final String KEY_FLASH_MODE = "KEY_PICTURE_FLASH_MODE";
    /** Where the photos of the history are kept, under the app's files. */
    private static final String PICTURES_DIR = "pictures";
    private static final int JPEG_QUALITY = 90;
    /** The longest side of a gallery picture that is sent. */
    private static final int MAX_PICTURE_SIDE = 2048;

    private enum State {CAMERA, RECOGNIZING, RESULT, ERROR}

    private final LanguageRepository mLangRepo;
    private final PurchasesRepository mPurchases;
    private final ITts mTts;
    private final HistoryRepository mHistory;
    private final ClipboardManager mClipboard;
    private final SharedPreferences mPreferences;

    private State mState = State.CAMERA;
    private boolean mCameraInitialized;
    private boolean mOpenedFromHistory;
    private boolean mObjectDetectionMode;
    private FlashMode mFlashMode = FlashMode.FLASH_MODE_AUTO;
    @Nullable
    private Language mFromLang;
    @Nullable
    private Language mToLang;
    /** The recognised text (in object mode: the best object's name). */
    private String mSourceText = "";
    /** Its translation. */
    private String mTranslatedText = "";
    @Nullable
    private Disposable mRecognition;
    @Nullable
    private Disposable mSpeaking;

    @Inject
    public TranslatePicturePresenter(PresenterEnvironment environment,
                                     DataRepository dataRepository,
                                     LanguageRepository languageRepository,
                                     PurchasesRepository purchasesRepository,
                                     ITts tts,
                                     HistoryRepository historyRepository,
                                     ClipboardManager clipboardManager,
                                     SharedPreferences preferences) {
        super(environment, dataRepository);
        mLangRepo = languageRepository;
        mPurchases = purchasesRepository;
        mTts = tts;
        mHistory = historyRepository;
        mClipboard = clipboardManager;
        mPreferences = preferences;
    }

    //region lifecycle
    @Override
    public void onCreate(TranslatePictureView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        mFlashMode = readFlashMode();
        loadLanguages();
    }

    /**
     * The camera is released while the screen is stopped: back on it, the preview runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Only once the camera is set up and no result or error is on screen.
        if (mCameraInitialized && mState == State.CAMERA) {
            withNonNullView(TranslatePictureView::showCamera);
        }
    }

    @Override
    public void onStop() {
        // Speech is stopped before the screen goes to the background.
        stopSpeaking();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pair is reloaded whatever the result code, cancel included.
        if (requestCode == REQUEST_CODE_SELECT_LANGUAGE) {
            loadLanguages();
        } else if (requestCode == REQUEST_CODE_PICK_PICTURE
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            recognizePickedPicture(data.getData());
        }
    }
    //endregion

    //region view events
    /**
     * The camera is set up: the preview runs (unless a result is shown), the first time with a hint
     * how to take a photo of a text.
     */
    public void onCameraInit() {
        mCameraInitialized = true;
        withNonNullView(view -> {
            view.setFlashMode(mFlashMode);
            view.setFlashBackground(getFlashIcon(mFlashMode));
            if (mState == State.CAMERA) {
                view.showCamera();
                if (!mPreferences.getBoolean(KEY_PICTURE_HINT_SHOWN, false)) {
                    // The flag is written before the dialog opens, so the hint is shown only once.
                    mPreferences.edit().putBoolean(KEY_PICTURE_HINT_SHOWN, true).apply();
                    view.showPictureHintDialog();
                }
            }
        });
    }

    /**
     * Shows a photo translation of the history.
     */
    public void initHistory(long historyId) {
        mOpenedFromHistory = true;
        // Set before loading so onCameraInit and onStart don't start the preview over the history
        // photo, and so Back closes the screen.
        mState = State.RESULT;
        addSubscription(mHistory.getHistoryItem(historyId)
                .compose(applySingleSchedulers())
                .subscribe(this::showHistoryItem, this::onHistoryItemError));
    }

    public void onChangeFlashModeClick(FlashMode currentMode) {
        // With no mode from the view, the stored one is advanced.
        FlashMode next = (currentMode != null ? currentMode : mFlashMode).next();
        mAnalitycsTracker.trackEvent(SCREEN, "Click Flash " + next.getCameraValue());
        mFlashMode = next;
        mPreferences.edit().putString(KEY_FLASH_MODE, next.name()).apply();
        withNonNullView(view -> {
            view.setFlashMode(next);
            view.setFlashBackground(getFlashIcon(next));
        });
    }

    public void onTakePhotoClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Take Photo");
        // canRecognize itself shows the Pro screen or the offline dialog. The state changes only
        // when a photo will really be taken.
        if (canRecognize()) {
            mState = State.RECOGNIZING;
            withNonNullView(TranslatePictureView::takePhoto);
        }
    }

    public void onRetakePhotoClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Retake Photo");
        showCameraAgain();
    }

    /**
     * Opens the gallery; the chosen picture is recognised like a photo (all of it).
     */
    public void onChoosePictureClick(Activity activity) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Choose Picture");
        if (!canRecognize()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.photo_choose_from_gallery)),
                    REQUEST_CODE_PICK_PICTURE);
        } catch (ActivityNotFoundException e) {
            logger.e(TAG, "onChoosePictureClick() ERROR", e);
            showSimpleError(R.string.error);
        }
    }

    public void onObjectDetectionClick(boolean selected) {
        mAnalitycsTracker.trackEvent(SCREEN, selected ? "Object Detection On" : "Object Detection Off");
        mObjectDetectionMode = selected;
    }

    public void onLanguageFromClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Language From");
        withNonNullView(view -> view.openChangeLanguageScreen(SelectedLangPosition.FIRST, getLangType()));
    }

    public void onLanguageToClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Language To");
        withNonNullView(view -> view.openChangeLanguageScreen(SelectedLangPosition.SECOND, getLangType()));
    }

    /**
     * Swaps the languages; a "detect language" source can't become the target, so then nothing
     * changes.
     */
    public void onReverseLanguageClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Swap Languages");
        if (mFromLang == null || mToLang == null) {
            return;
        }
        addSubscription(mLangRepo.swap(mFromLang, mToLang)
                .compose(applySingleSchedulers())
                .subscribe(swapped -> {
                    if (swapped) {
                        loadLanguages();
                    }
                }, throwable -> logger.e(TAG, "onReverseLanguageClick() ERROR", throwable)));
    }

    /**
     * Speaks the translation in the target language, or stops speaking.
     */
    public void onSpeakTranslatedTextClick(boolean isSpeaking) {
        if (isSpeaking) {
            stopSpeaking();
            return;
        }
        mAnalitycsTracker.trackEvent(SCREEN, "Click Speak Translated Text");
        speak(mTranslatedText, mToLang, false);
    }

    /**
     * Speaks the recognised object's name in the source language, or stops speaking.
     */
    public void onSpeakObjectTextClick(String text, boolean isSpeaking) {
        if (isSpeaking) {
            stopSpeaking();
            return;
        }
        mAnalitycsTracker.trackEvent(SCREEN, "Click Speak Object");
        speak(text, mFromLang, true);
    }

    public void onShareClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Share");
        if (!TextUtils.isEmpty(mTranslatedText)) {
            withNonNullView(view -> view.share(mTranslatedText));
        }
    }

    /**
     * Puts the recognised text on the clipboard and closes the screen: the translator pastes and
     * translates it.
     */
    public void onCopyToClipboardClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Copy To Clipboard");
        if (TextUtils.isEmpty(mSourceText)) {
            return;
        }
        mClipboard.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.text), mSourceText));
        withNonNullView(view -> view.closeScreen(true));
    }

    public void onCloseClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Close");
        withNonNullView(view -> view.closeScreen(false));
    }

    /**
     * Back from a result or an error goes to the camera again; from the camera, or from a history
     * photo, it closes the screen.
     */
    public void onBackPressed() {
        if (mState == State.CAMERA || mOpenedFromHistory) {
            withNonNullView(view -> view.closeScreen(false));
        } else {
            showCameraAgain();
        }
    }

    /**
     * The error screen; a null text shows the default message of the mode.
     */
    public void showRecognitionError(@Nullable String errorText) {
        mState = State.ERROR;
        withNonNullView(view -> view.showRecognitionError(mObjectDetectionMode, errorText));
    }

    /**
     * A photo from the camera, as the preview showed it: what lies in the frame above the controls
     * at its bottom is recognised.
     */
    public void recognize(Bitmap photo) {
        TranslatePictureView view = getView();
        if (view == null) {
            return;
        }
        Rect area = null;
        int frameHeight = view.getCamFrameHeight();
        int freeHeight = view.getRecognitionHeight();
        if (frameHeight > 0 && freeHeight > 0 && freeHeight < frameHeight) {
            // Scales the free part of the frame to the photo's height, multiplying before dividing
            // so integer division loses little. A 3000 px high photo with a 2000 px frame and 1500
            // px free gives Rect(0, 0, width, 2250). Sizes that don't fit (zero, negative, or
            // nothing hidden) leave the area null, so all of the photo is used.
            area = new Rect(0, 0, photo.getWidth(), photo.getHeight() * freeHeight / frameHeight);
        }
        // The camera photo is turned by the device orientation. The area stays in the unturned
        // photo's pixels.
        recognize(photo, area, OrientationUtils.getRotationDegrees(view.getOrientation()));
    }
    //endregion

    //region languages
    private void loadLanguages() {
        addSubscription(mLangRepo.getCurrentLangPair()
                .compose(applySingleSchedulers())
                .subscribe(this::showLanguages, throwable -> logger.e(TAG, "loadLanguages() ERROR", throwable)));
    }

    private void showLanguages(SelectedLangPair pair) {
        mFromLang = pair.getFromLang();
        mToLang = pair.getToLang();
        boolean objectsAvailable = isObjectDetectionAvailable(mToLang);
        // If the target can't do object recognition, object mode is turned off, so the picker and
        // the request fall back to text mode.
        if (!objectsAvailable) {
            mObjectDetectionMode = false;
        }
        withNonNullView(view -> {
            view.selectFromLang(pair.getFromLang());
            view.selectToLang(pair.getToLang(), objectsAvailable);
        });
    }

    private static boolean isObjectDetectionAvailable(@Nullable Language language) {
        // A null flag counts as off.
        return language != null && Boolean.TRUE.equals(language.isImageObjectParseEnabled());
    }

    private LangType getLangType() {
        return mObjectDetectionMode ? LangType.IMAGE_OBJECT_PARSE : LangType.IMAGE_PARSE;
    }

    /**
     * The code the backend takes (without dialect); empty for "detect language".
     */
    static String apiCode(Language language) {
        // A null id is taken as a real language.
        if (language.id() != null && language.id() == Language.DETECT_LANG_ITEM_ID) {
            return "";
        }
        return language.notFullCode() != null ? language.notFullCode() : "";
    }
    //endregion

    //region recognition
    /**
     * Pro and the internet are needed: else the Pro offer or the offline message is shown.
     */
    private boolean canRecognize() {
        if (!mPurchases.isPro()) {
            withNonNullView(TranslatePictureView::openProScreen);
            return false;
        }
        if (!NetworkUtils.isOnline(mContext)) {
            withNonNullView(TranslatePictureView::showOfflineErrorDialog);
            return false;
        }
        return true;
    }

    private void recognizePickedPicture(Uri uri) {
        mState = State.RECOGNIZING;
        withNonNullView(TranslatePictureView::showCameraProgressView);
        // Read on the IO thread; recognition starts on the UI thread.
        addSubscription(Single.fromCallable(() -> readPicture(uri))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(picture -> recognize(picture, null, 0), this::onPictureReadError));
    }

    private void onPictureReadError(Throwable throwable) {
        logger.e(TAG, "readPicture() ERROR", throwable);
        showRecognitionError(null);
    }

    /**
     * Sends the photo, turned upright by the rotation, with the area (in the photo's pixels before
     * turning; null: all of it) to recognise.
     */
    private void recognize(Bitmap photo, @Nullable Rect area, int rotation) {
        Language from = mFromLang;
        Language to = mToLang;
        if (from == null || to == null) {
            showRecognitionError(null);
            return;
        }
        mState = State.RECOGNIZING;
        stopSpeaking();
        withNonNullView(view -> view.showPreview(photo, false));
        // Only the latest recognition may deliver a result; an earlier one still running would
        // otherwise overwrite it.
        disposeRecognition();
        // Mode and languages are taken now. Switching either while the call runs doesn't change
        // how this result is read.
        boolean objectMode = mObjectDetectionMode;
        // Turning and JPEG encoding run on the IO thread.
        Single<Runnable> result = Single.fromCallable(() -> UprightPhoto.of(photo, area, rotation))
                .subscribeOn(mIOThread)
                .flatMap(upright -> objectMode
                        ? recognizeObjects(upright, from, to)
                        : recognizeText(upright, from, to));
        mRecognition = result
                .observeOn(mUIThread)
                .subscribe(Runnable::run, this::onRecognitionError);
        addSubscription(mRecognition);
    }

    /**
     * Recognises and translates the text; gives what shows the result (run on the UI thread).
     */
    private Single<Runnable> recognizeText(UprightPhoto photo, Language from, Language to) {
        return mApi.recognizeImage(photo.jpeg, apiCode(from), apiCode(to), photo.cropRect())
                .observeOn(mIOThread)
                .map(picture -> {
                    // A message from the server wins and is shown as it is.
                    if (!TextUtils.isEmpty(picture.error())) {
                        return () -> showRecognitionError(picture.error());
                    }
                    String source = joinLines(picture.sourceData());
                    String translation = picture.text() != null ? picture.text().trim() : "";
                    // If either part is empty, nothing counts as recognised and the mode's default
                    // message is shown.
                    if (source.isEmpty() || translation.isEmpty()) {
                        return () -> showRecognitionError(null);
                    }
                    ResultPictures pictures = savePictures(photo, picture, translation);
                    return () -> showTextResult(source, translation, pictures, from, to);
                });
    }

    private Single<Runnable> recognizeObjects(UprightPhoto photo, Language from, Language to) {
        return mApi.recognizeObjects(photo.jpeg, apiCode(from), apiCode(to))
                .map(objects -> objects.isEmpty()
                        ? (Runnable) () -> showRecognitionError(null)
                        : () -> showObjectsResult(photo.bitmap, objects, to));
    }

    private void showTextResult(String source, String translation, ResultPictures pictures,
                                Language from, Language to) {
        mState = State.RESULT;
        mSourceText = source;
        mTranslatedText = translation;
        withNonNullView(view -> {
            // shownBitmap is null only when the server drew, and then recognizedPath holds its
            // address.
            if (pictures.shownBitmap != null) {
                view.showPreview(pictures.shownBitmap, true);
            } else {
                view.showPreview(pictures.recognizedPath, true);
            }
        });
        saveInHistory(source, translation, pictures, from, to);
    }

    private void showObjectsResult(Bitmap photo, List<DetectedObject> objects, Language to) {
        mState = State.RESULT;
        // The list is never empty here, because recognizeObjects turns an empty list into the
        // error. The first object is the one shown as the result.
        DetectedObject best = objects.get(0);
        mSourceText = best.objectSourceName();
        mTranslatedText = best.objectName();
        // Compared with the code without dialect.
        boolean toEnglish = "en".equals(to.notFullCode());
        withNonNullView(view -> {
            view.showPreview(photo, true);
            view.showRecognizedResult(best.objectSourceName(), best.objectName(), objects, toEnglish);
            view.showObjectRecognitionView(true);
        });
    }

    private void onRecognitionError(Throwable throwable) {
        logger.e(TAG, "recognize() ERROR", throwable);
        // The message depends on the connection at the moment of the error.
        showRecognitionError(NetworkUtils.isOnline(mContext)
                ? getString(R.string.recognition_error_server)
                : getString(R.string._loc_no_internet_alert));
    }

    private void showCameraAgain() {
        // The running call is disposed first so a late result can't cover the camera again.
        disposeRecognition();
        stopSpeaking();
        mState = State.CAMERA;
        // After a history photo is retaken, Back from a result goes to the camera instead of
        // closing.
        mOpenedFromHistory = false;
        mSourceText = "";
        mTranslatedText = "";
        withNonNullView(view -> {
            view.showObjectRecognitionView(false);
            view.showCamera();
        });
    }

    private void disposeRecognition() {
        if (mRecognition != null) {
            mRecognition.dispose();
            mRecognition = null;
        }
    }

    private static String joinLines(@Nullable List<String> lines) {
        if (lines == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            // Empty lines are dropped and the rest are trimmed and joined with '\n'. ["  Hi ", "",
            // "there"] gives "Hi\nthere"; null or all-empty input gives "".
            if (!TextUtils.isEmpty(line)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.trim());
            }
        }
        return text.toString();
    }
    //endregion

    //region pictures and history
    /**
     * Reads a gallery picture, at most MAX_PICTURE_SIDE on its longer side, upright as its EXIF
     * orientation tells.
     */
    private Bitmap readPicture(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        // Halves until the longer side fits, since inSampleSize works in powers of two. For a 5000
        // px side, 5000/2 = 2500 is still too big and 5000/4 = 1250 fits, so sample is 4. If the
        // bounds can't be read, sample stays 1 and the decode below gives null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_PICTURE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        // The bounds pass used up its stream, so the decode and the EXIF read each open the
        // picture again.
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        int rotation = 0;
        // ExifInterface takes a stream only from API 24. Below that, or when EXIF can't be read,
        // the picture stays as decoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    android.media.ExifInterface exif = new android.media.ExifInterface(in);
                    rotation = OrientationUtils.getRotationDegrees(exif.getAttributeInt(
                            android.media.ExifInterface.TAG_ORIENTATION,
                            android.media.ExifInterface.ORIENTATION_NORMAL));
                }
            } catch (IOException e) {
                logger.e(TAG, "readPicture() EXIF", e);
            }
        }
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Keeps the photo and the picture with the translation in the app's files, for the history. The
     * translation is drawn here unless the server sent its own picture (an address).
     */
    private ResultPictures savePictures(UprightPhoto photo, Picture picture, String translation) {
        File dir = new File(mContext.getFilesDir(), PICTURES_DIR);
        // Both files share this time-based name: <name>.jpg and <name>_translated.jpg.
        String name = String.valueOf(System.currentTimeMillis());
        String photoPath = "";
        String recognizedPath = "";
        Bitmap shown = null;
        String serverPicture = picture.path();
        // Only an http or https address counts as the server's drawing. Any other path, or none,
        // means the translation is drawn here over the upright photo's area.
        boolean serverDrew = serverPicture != null
                && (serverPicture.startsWith("http://") || serverPicture.startsWith("https://"));
        if (serverDrew) {
            recognizedPath = serverPicture;
        } else {
            shown = BitmapUtils2.drawTextInArea(photo.bitmap, translation, photo.area);
        }
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can't make " + dir);
            }
            File photoFile = new File(dir, name + ".jpg");
            writeFile(photoFile, photo.jpeg);
            photoPath = photoFile.getAbsolutePath();
            if (shown != null) {
                File recognizedFile = new File(dir, name + "_translated.jpg");
                writeFile(recognizedFile, toJpeg(shown));
                recognizedPath = recognizedFile.getAbsolutePath();
            }
        } catch (IOException e) {
            // Shown all the same, only not kept for the history.
            logger.e(TAG, "savePictures() ERROR", e);
        }
        // If only the drawn picture can't be written, recognizedPath stays "" and the history
        // entry shows the plain photo.
        return new ResultPictures(shown, photoPath, recognizedPath);
    }

    private void saveInHistory(String source, String translation, ResultPictures pictures,
                               Language from, Language to) {
        // An entry needs a kept photo to show, so without one nothing is saved.
        if (TextUtils.isEmpty(pictures.photoPath)) {
            return;
        }
        addSubscription(mHistory.saveHistoryItemIfNeeded(new HistoryItem.BuilderCV()
                        .text(source)
                        .translation(translation)
                        .image(pictures.photoPath)
                        .recognizedImage(pictures.recognizedPath)
                        .langFrom(from.code())
                        .langTo(to.code())
                        .favorite(false)
                        .time(DateUtils.getCurrentTimeSeconds())
                        .build())
                .compose(applySingleSchedulers())
                .subscribe(saved -> { }, throwable -> logger.e(TAG, "saveInHistory() ERROR", throwable)));
    }

    private void showHistoryItem(HistoryItem item) {
        mSourceText = item.text();
        mTranslatedText = item.translation();
        // Prefers the picture with the translation, else the plain photo. With neither, the error
        // screen is shown.
        String path = !TextUtils.isEmpty(item.recognizedImage()) ? item.recognizedImage() : item.image();
        if (TextUtils.isEmpty(path)) {
            showRecognitionError(null);
            return;
        }
        withNonNullView(view -> view.showPreview(path, true));
    }

    private void onHistoryItemError(Throwable throwable) {
        logger.e(TAG, "initHistory() ERROR", throwable);
        showRecognitionError(getString(R.string.load_data_error));
    }

    private static void writeFile(File file, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The same quality is used for the sent photo and the kept files.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * The photo turned upright, as sent (JPEG), with the area to recognise in its pixels.
     */
    private static final class UprightPhoto {
        final Bitmap bitmap;
        final Rect area;
        final byte[] jpeg;

        private UprightPhoto(Bitmap bitmap, Rect area) {
            this.bitmap = bitmap;
            this.area = area;
            // Encoded once on construction, which runs on the IO thread inside recognize. The same
            // bytes are sent and kept.
            this.jpeg = toJpeg(bitmap);
        }

        static UprightPhoto of(Bitmap photo, @Nullable Rect area, int rotation) {
            Rect photoArea = area != null ? area : new Rect(0, 0, photo.getWidth(), photo.getHeight());
            // A rotation of 0, 360 or -360 keeps the same bitmap and area.
            if (rotation % 360 == 0) {
                return new UprightPhoto(photo, photoArea);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap upright = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
            // createBitmap moves the turned picture to the origin: the area moves with it.
            RectF bounds = new RectF(0, 0, photo.getWidth(), photo.getHeight());
            matrix.mapRect(bounds);
            RectF turned = new RectF(photoArea);
            matrix.mapRect(turned);
            // Example at 90° for a 1000×800 photo: the bounds map to (-800, 0, 0, 1000) and the
            // area (0, 0, 1000, 600) maps to (-600, 0, 0, 1000). The offset gives (200, 0, 800,
            // 1000) in the 800×1000 upright picture.
            turned.offset(-bounds.left, -bounds.top);
            Rect uprightArea = new Rect();
            turned.round(uprightArea);
            // Rounding can reach a pixel past an edge, so clipping keeps the area inside the
            // upright picture.
            uprightArea.intersect(0, 0, upright.getWidth(), upright.getHeight());
            return new UprightPhoto(upright, uprightArea);
        }

        /**
         * The area as parseImage takes it: "left,top,right,bottom".
         */
        String cropRect() {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d,%d,%d,%d", area.left, area.top, area.right, area.bottom);
        }
    }

    /**
     * The picture shown for a result (null: load recognizedPath) and the kept files' paths ("" when
     * not kept).
     */
    private static final class ResultPictures {
        @Nullable
        final Bitmap shownBitmap;
        final String photoPath;
        final String recognizedPath;

        ResultPictures(@Nullable Bitmap shownBitmap, String photoPath, String recognizedPath) {
            this.shownBitmap = shownBitmap;
            this.photoPath = photoPath;
            this.recognizedPath = recognizedPath;
        }
    }
    //endregion

    //region flash and speech
    private FlashMode readFlashMode() {
        String saved = mPreferences.getString(KEY_FLASH_MODE, null);
        if (saved != null) {
            try {
                return FlashMode.valueOf(saved);
            } catch (IllegalArgumentException ignored) {
                // An old value: the default.
            }
        }
        return FlashMode.FLASH_MODE_AUTO;
    }

    private static int getFlashIcon(@NonNull FlashMode flashMode) {
        switch (flashMode) {
            case FLASH_MODE_ON:
                return R.drawable.ic_flash_on_24dp;
            case FLASH_MODE_OFF:
                return R.drawable.ic_flash_off_24dp;
            case FLASH_MODE_AUTO:
            default:
                return R.drawable.ic_flash_auto_24dp;
        }
    }

    private void speak(String text, @Nullable Language language, boolean objectButton) {
        // Only one speech runs at a time. Empty text or no language leaves both buttons idle.
        stopSpeaking();
        if (TextUtils.isEmpty(text) || language == null) {
            return;
        }
        setSpeakState(objectButton, SpeakState.IN_PROGRESS);
        mSpeaking = mTts.create(mContext)
                .flatMapObservable(created -> mTts.speakWithProgress(text, language.code(),
                        language.ttsSpeed(), language.ttsPitch()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(result -> onSpeakResult(result, objectButton),
                        throwable -> {
                            logger.e(TAG, "speak() ERROR", throwable);
                            setSpeakState(objectButton, SpeakState.IDLE);
                        },
                        () -> setSpeakState(objectButton, SpeakState.IDLE));
        addSubscription(mSpeaking);
    }

    private void onSpeakResult(ITts.SpeakResult result, boolean objectButton) {
        switch (result) {
            case PREPARING:
            case IN_PROGRESS:
                setSpeakState(objectButton, SpeakState.IN_PROGRESS);
                break;
            case SUCCESS:
                setSpeakState(objectButton, SpeakState.IDLE);
                break;
            default:
                setSpeakState(objectButton, SpeakState.IDLE);
                // 0 means the result has no message to show.
                if (result.getMessageResId() != 0) {
                    showSimpleError(result.getMessageResId());
                }
        }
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
        // The engine is stopped only while a speech is still running. Both buttons go idle either
        // way.
        if (mSpeaking != null && !mSpeaking.isDisposed()) {
            mSpeaking.dispose();
            mTts.stop();
        }
        mSpeaking = null;
        setSpeakState(true, SpeakState.IDLE);
        setSpeakState(false, SpeakState.IDLE);
    }
    //endregion
}
