/*
 * Declares what PicturePresenter can ask of the screen and tell it. It has three size and
 * orientation queries the presenter reads, and calls that switch between camera, progress and
 * preview, show results, errors and dialogs, set the speak buttons' states, and open the language
 * picker or the permission check. The screen's class carries the behaviour; only the calls are
 * fixed here.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract;

import android.graphics.Bitmap;

import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

/**
 * The picture screen (PictureActivity) as PicturePresenter drives it: the camera, the picture, the
 * recognised word with its translation, and the errors.
 */
public interface IPictureView extends BaseActivityView {

    int getCamFrameHeight();

    int getRecognitionHeight();

    int getOrientation();

    void closeScreen(boolean success);

    void showPreview(String imagePath, boolean doRecognizeFirst);

    /**
     * Same as the path form but with a bitmap; both take the same flag.
     */
    void showPreview(Bitmap image, boolean doRecognizeFirst);

    void showOfflineErrorDialog();

    void showCameraProgressView();

    void showRecognitionError(boolean isObjectMode, String msg);

    void setTranslatedTextSpeakState(SpeakImageButton.SpeakState speakState);

    void setTranslatedObjectSpeakState(SpeakImageButton.SpeakState speakState);

    void showCamera();

    void selectRightLanguage(Language subModel, boolean isObjectRecognitionEnable);

    void selectLeftLanguage(Language subModel);

    void checkOnlyStoragePermissions();

    /**
     * The word, its translation and the detected objects arrive in one call, with the mode flag.
     */
    void showRecognizedResult(String word, String translatedWord, List<DetectedObject> detectedObjects,
                              boolean isObjectMode);

    void openChangeLanguageScreen(SelectedLangPosition langPosition, LangType type);

    void showPictureHintDialog();

    void showObjectRecognitionView(boolean visible);
}
