/*
 * Scans barcodes with the camera and returns the one the user taps to the caller. The presenter
 * drives setup through the BarcodeCaptureView contract: onCreate asks it to check camera
 * permission, and it calls createCameraSource, whose detector adds each found barcode as a graphic
 * on the overlay. onResume starts the preview, onPause stops it and onDestroy releases it. Touches
 * go to a tap detector, which converts a tap into frame coordinates for the presenter's recognize,
 * and to a pinch detector that zooms. finishScreen(Barcode) hands the chosen barcode back in the
 * result intent.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.contracts.view.screens.barcode.BarcodeCaptureView;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.chat.BarcodeCapturePresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.CameraSource;
import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.CameraSourcePreview;
import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.GraphicOverlay;
import com.fenmetor.joshuaandroid.utils.ScreenUtils;
import com.fenmetor.joshuaandroid.utils.barcode.BarcodeTrackerFactory;
import com.fenmetor.joshuaandroid.utils.barcode.GraphicItem;
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper;

import javax.inject.Inject;

/**
 * Activity that detects barcodes with the rear facing camera. During detection overlay
 * graphics are drawn to indicate the position of each barcode.
 */
public final class BarcodeCaptureActivity extends BaseTranslatorPresenterActivity<BarcodeCapturePresenter>
        implements BarcodeCaptureView {

    @BindView(R.id.preview)
    CameraSourcePreview mPreview;
    @BindView(R.id.graphicOverlay)
    GraphicOverlay<GraphicItem> mGraphicOverlay;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Inject
    GooglePlayServicesHelper mGooglePlayServicesHelper;

    // helper objects for detecting taps and pinches.
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    // The camera preview is stopped when the activity is paused and
    // released when it is destroyed, so the camera resources are
    // relinquished when not in use.
    private CameraSource mCameraSource;
    /**
     * Result extra key for the chosen Barcode. Callers read it from the intent returned with
     * CommonStatusCodes.SUCCESS.
     */
    public static final String BARCODE_OBJECT = "BARCODE_OBJECT";

    private boolean onTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        mGraphicOverlay.getLocationOnScreen(location);
        // Screen pixels become frame coordinates by subtracting the overlay's screen origin and
        // then dividing by its scale factor. Example: a tap at rawX 700 on an overlay starting at
        // x 100 with a width factor of 2.0 gives x 300.
        float x = (rawX - location[0]) / mGraphicOverlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / mGraphicOverlay.getHeightScaleFactor();


        // The presenter uses the overlay's current graphics to decide whether the tap hit a
        // barcode. Its answer tells the gesture listener whether the tap was consumed.
        return mPresenter.recognize(x, y, mGraphicOverlay.getGraphics());
    }

    /**
     * Creates the camera source with a barcode detector attached.
     */
    @Override
    @SuppressLint("InlinedApi")
    public void createCameraSource(boolean autoFocus, boolean useFlash) {

        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes. Its processor creates a
        // tracker for each unique barcode that draws it on the overlay.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        MultiProcessor.Builder<Barcode> builder =
                new MultiProcessor.Builder<>(new BarcodeTrackerFactory(mGraphicOverlay));

        barcodeDetector.setProcessor(
                builder.build());

        if (!barcodeDetector.isOperational()) {
            // The detector needs native libraries that may not be downloaded yet;
            // the download can fail when the device is low on storage.

            boolean hasLowStorage = registerReceiver(null,
                                                     new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) != null;

            if (hasLowStorage) {
                String errorMsg = getString(R.string.low_storage_error);
                showSimpleError(errorMsg);
            }
        }

        // The camera source is built even when the detector is not operational; that case only
        // adds the low-storage message.
        this.mCameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(
                        ScreenUtils.getWindowWight(context),
                        ScreenUtils.getWindowHeight(context)
                                - ScreenUtils.getActionBarHeight(context)
                                - ScreenUtils.getStatusBarHeight(context)
                                - ScreenUtils.getNavigationBarHeight(context))
                .setRequestedFps(15.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startCameraSource() {

        // check that the device has play services available.
        mGooglePlayServicesHelper.checkPlayServices(this, 56);

        // If createCameraSource has not run yet, there is nothing to start, and a later onResume
        // tries again.
        if (mCameraSource != null) {
            try {
                if (ContextCompat.checkSelfPermission(this,
                                                      Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission it returns quietly and leaves the screen without a
                    // preview.
                    return;
                }
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (Exception e) {
                // Any failure to start releases and drops the source, so later resumes show no
                // preview until createCameraSource builds a new one.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    public void checkPermissionAndOpenCamera() {
        mPresenter.checkCameraPermission(this);
    }

    @Override
    public void finishScreen(Barcode barcode) {
        Intent data = new Intent();
        data.putExtra(BARCODE_OBJECT, barcode);
        setResult(CommonStatusCodes.SUCCESS, data);
        super.finishScreen();
    }


    /**
     * Initializes the UI and checks the camera permission.
     */
    @Override
    public void onCreate(Bundle icicle) {
        // Injection comes before super.onCreate, so the presenter and helpers exist when the base
        // setup runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(icicle);

        ButterKnife.bind(this);

        checkPermissionAndOpenCamera();

        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap the presenter does not take falls through to the default handling.
                return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
            }
        };

        mGestureDetector = new GestureDetector(this, listener);
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mCameraSource != null) {
                    // Zoom is applied once per pinch, at its end. Because onScale returns false,
                    // the detector keeps measuring from the start of the pinch, so spreading the
                    // fingers from a 200 to a 300 pixel span passes 1.5.
                    mCameraSource.doZoom(detector.getScaleFactor());
                }
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true is needed for the detector to report the rest of the pinch.
                return true;
            }
        });

        setupToolbarWithBackButton(mToolbar);
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers lifecycle calls that arrive when the views were never bound.
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Releases the camera preview.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
    }

    @Override
    public void showSimpleError(String msg) {
        super.showSimpleError(msg, 0);
    }

    /**
     * Touch event for the screen.  It passes the events to the tap and scale detectors
     * for interpretation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors are fed before their results are combined. Putting both calls inside one
        // || would skip the tap detector whenever a scale was handled.
        boolean scaleHandled = mScaleGestureDetector.onTouchEvent(e);
        boolean tapHandled = mGestureDetector.onTouchEvent(e);
        return scaleHandled || tapHandled || super.onTouchEvent(e);
    }

    public static void showForResult(Fragment fragment, int requestCode) {
        // Starting through the fragment routes the result to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), BarcodeCaptureActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void showForResult(Activity activity, int requestCode) {
        // A null activity starts nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, BarcodeCaptureActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Capture Barcode screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_barcode_capture;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.topLayout;
    }

}
