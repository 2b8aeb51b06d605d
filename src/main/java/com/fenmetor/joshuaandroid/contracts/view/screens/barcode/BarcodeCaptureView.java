package com.fenmetor.joshuaandroid.contracts.view.screens.barcode;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * The QR scanner: the camera with a barcode detector, and the chosen barcode handed back.
 */
public interface BarcodeCaptureView extends BaseActivityView {

    /**
     * Builds the camera with the barcode detector (the camera permission is granted).
     */
    void createCameraSource(boolean autoFocus, boolean useFlash);

    /**
     * Asks for the camera permission when it is missing; createCameraSource runs only once it is
     * granted.
     */
    void checkPermissionAndOpenCamera();

    /**
     * Closes the screen with the barcode as its result.
     */
    void finishScreen(Barcode barcode);
}
