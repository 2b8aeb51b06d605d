package com.fenmetor.joshuaandroid.presentation.contract.view;

import android.graphics.Bitmap;

import com.fenmetor.joshuaandroid.constants.FlashMode;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

/**
 * The photo translation screen: a camera preview, the taken (or chosen) picture with its
 * translation, or the objects recognised on it.
 */
public interface TranslatePictureView extends BaseActivityView {

    /**
     * Closes the screen; copiedToClipboard tells the translator that the recognised text is on the
     * clipboard to be translated there.
     */
    void closeScreen(boolean copiedToClipboard);

    /**
     * Height of the camera frame in pixels.
     */
    int getCamFrameHeight();

    /**
     * How the device is held, as an EXIF orientation (see OrientationUtils).
     */
    int getOrientation();

    /**
     * The height of the part of the camera frame that the controls at its bottom leave free: only
     * text there is recognised.
     */
    int getRecognitionHeight();

    /**
     * Opens the language picker for the given position and language type.
     */
    void openChangeLanguageScreen(SelectedLangPosition position, LangType langType);

    /**
     * Shows the source language.
     */
    void selectFromLang(Language language);

    /**
     * Shows the target language; the object recognition switch only when the language has it.
     */
    void selectToLang(Language language, boolean isObjectDetectionAvailable);

    /**
     * drawableId is a drawable resource id for the flash button.
     */
    void setFlashBackground(int drawableId);

    /**
     * Shows the given flash mode.
     */
    void setFlashMode(FlashMode flashMode);

    /**
     * Speak button state for the recognised object's translation.
     */
    void setTranslatedObjectSpeakState(SpeakImageButton.SpeakState speakState);

    /**
     * Speak button state for the translated text.
     */
    void setTranslatedTextSpeakState(SpeakImageButton.SpeakState speakState);

    /**
     * The live camera preview with its buttons.
     */
    void showCamera();

    /**
     * Hides the controls and shows the recognition progress.
     */
    void showCameraProgressView();

    /**
     * Tells the user that there is no connection.
     */
    void showOfflineErrorDialog();

    /**
     * Shows or hides the object recognition view.
     */
    void showObjectRecognitionView(boolean show);

    /**
     * How to take a good photo of a text.
     */
    void showPictureHintDialog();

    /**
     * Shows the picture at the path (a file or an address); with showRecognizeBtn the result's
     * buttons, else the progress stays.
     */
    void showPreview(String previewPath, boolean showRecognizeBtn);

    /**
     * Same as the path form, but with a picture that is already a bitmap.
     */
    void showPreview(Bitmap bitmap, boolean showRecognizeBtn);

    /**
     * The error screen; an empty text shows the default message of the mode.
     */
    void showRecognitionError(boolean isObjectRecognitionMode, String errorText);

    /**
     * The best recognised object (its name and translation) and all objects found.
     */
    void showRecognizedResult(String originWorld, String translatedWorld,
                              List<DetectedObject> detectedObjectList, boolean isToLanguageIsEnglish);

    /**
     * Takes a photo with the camera; the picture comes back through the presenter's recognize.
     */
    void takePhoto();
}
