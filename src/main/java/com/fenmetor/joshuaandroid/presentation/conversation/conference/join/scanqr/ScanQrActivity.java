/*
 * Scans a barcode with the camera and returns it to the calling screen. onCreate hands this
 * activity to the presenter's camera permission check. createCameraSource, a view method, links a
 * barcode detector through a tracker factory to the graphic overlay and builds a CameraSource
 * sized to the visible window area. onResume starts the preview when a source exists and
 * permission is granted, onPause stops it and onDestroy releases it. A confirmed single tap is
 * converted to overlay coordinates for the presenter. A pinch zooms when it ends. finishScreen
 * returns the chosen barcode.
 */
package com.fenmetor.joshuaandroid.presentation.conversation.conference.join.scanqr;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.conversation.conference.join.scanqr.camera.CameraSource;
import com.fenmetor.joshuaandroid.presentation.conversation.conference.join.scanqr.camera.CameraSourcePreview;
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.ScreenUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.GooglePlayServicesHelper;

import javax.inject.Inject;

import com.ralbelix.translator.databinding.ScanQrBinding;
import w6.BarcodeTrackerFactory;
import y5.Injector;

public final class ScanQrActivity extends BaseTranslatorPresenterActivity<ScanQrPresenter> implements ScanQrView {
    /**
     * Intent extra key under which finishScreen stores the Barcode for the caller.
     */
    public static final String BARCODE_OBJECT = "BARCODE_OBJECT";

    private ScanQrBinding binding;

    @Inject
    GooglePlayServicesHelper mGooglePlayServicesHelper;

    /**
     * Null until createCameraSource runs, and set back to null if starting the preview throws.
     */
    private CameraSource mCameraSource;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    @Override
    protected String getAnalyticScreenName() {
        return "Capture Barcode screen";
    }

    /**
     * Screen coordinates are made relative to the overlay and divided by its scale factors. For
     * example, with the overlay at (0, 200), factors of 2.0 and a raw tap at (400, 600), the
     * result is (200, 200). The presenter's boolean tells the gesture listener whether the tap was
     * handled.
     */
    private boolean onTap(float rawX, float rawY) {
        int[] location = new int[2];
        binding.graphicOverlay.getLocationOnScreen(location);
        float tapX = (rawX - location[0]) / binding.graphicOverlay.getWidthScaleFactor();
        float tapY = (rawY - location[1]) / binding.graphicOverlay.getHeightScaleFactor();

        return mPresenter.recognize(tapX, tapY, binding.graphicOverlay.getGraphics());
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult. Unlike the
     * Activity overload, this one has no null check.
     */
    public static void showForResult(Fragment fragmentFromActivity, int requestCode) {
        Intent intentToScanQr = new Intent(fragmentFromActivity.getActivity(), ScanQrActivity.class);
        fragmentFromActivity.startActivityForResult(intentToScanQr, requestCode);
    }

    public static void showForResult(Activity fromActivity, int requestCode) {
        if (fromActivity != null) {
            Intent intentToScanQr = new Intent(fromActivity, ScanQrActivity.class);
            fromActivity.startActivityForResult(intentToScanQr, requestCode);
        }
    }

    /**
     * Does nothing when no source has been built or camera permission is missing. If starting
     * throws, the source is released and nulled, so later onResume calls do nothing until
     * createCameraSource runs again.
     */
    private void startCameraSource() {
        if (mCameraSource != null) {
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                binding.preview.start(mCameraSource, binding.graphicOverlay);
            } catch (Exception e) {
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    public void checkPermissionAndOpenCamera() {
        mPresenter.checkCameraPermission(this);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(binding.graphicOverlay);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        // When the detector is not operational, a sticky storage-low broadcast is looked up.
        // Registering a null receiver returns that broadcast if it is present, and null otherwise.
        if (!barcodeDetector.isOperational()) {
            // The detector is not ready yet; tell the user if the device storage is low.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                showSimpleError(getString(R.string.low_storage_error));
                getString(R.string.low_storage_error);
            }
        }

        // The back-facing camera is requested.
        int rotationValue = Camera.CameraInfo.CAMERA_FACING_BACK;

        // The requested height is the window height minus action bar, status bar and navigation
        // bar. For example, 1920 - 168 - 72 - 144 = 1536, with the width unchanged.
        CameraSource.Builder cameraSourceBuilder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(rotationValue)
                .setRequestedPreviewSize(ScreenUtils.getWindowWight(context),
                        ScreenUtils.getWindowHeight(context)
                                - ScreenUtils.getActionBarHeight(context)
                                - ScreenUtils.getStatusBarHeight(context)
                                - ScreenUtils.getNavigationBarHeight(context)
                )
                .setRequestedFps(15.0f);

        // A false flag passes null for that focus or flash mode.
        cameraSourceBuilder = cameraSourceBuilder
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null).setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);


        mCameraSource = cameraSourceBuilder
                .build();
    }

    @Override
    public void finishScreen(final Barcode barcode) {
        Intent intent = new Intent();
        // The result code is CommonStatusCodes.SUCCESS, so callers must compare against that
        // constant.
        intent.putExtra(BARCODE_OBJECT, barcode);
        setResult(CommonStatusCodes.SUCCESS, intent);
        super.finishScreen();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Injector.getAppComponent().inject(this);
        super.onCreate(bundle);

        binding = ScanQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The permission check is started before the gesture detectors and toolbar are set up.
        checkPermissionAndOpenCamera();

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
            }
        });
        // onScaleBegin returns true so the gesture is tracked. onScale returns false, so the scale
        // factor keeps building from the gesture's start. The zoom is applied once, with that
        // total, when the pinch ends.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mCameraSource != null) {
                    mCameraSource.doZoom(detector.getScaleFactor());
                }
            }
        });
        setupToolbarWithBackButton(binding.toolbar);
    }

    /**
     * Releases the camera preview.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview is released after super.onDestroy. It was stopped in onPause and is
        // restarted only through startCameraSource.
        if (binding.preview != null) {
            binding.preview.release();
        }
    }

    @Override
    public void showSimpleError(final String errorMessage) {
        super.showSimpleError(errorMessage, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.preview != null) {
            // The preview is stopped on pause. onResume calls startCameraSource to start it again
            // with the same source.
            binding.preview.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    /**
     * Passes touches to the scale and tap gesture detectors.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both results are stored first so that both detectors see every event. An inline || would
        // skip the tap detector whenever the scale detector returned true.
        boolean b = mScaleGestureDetector.onTouchEvent(e);
        boolean c = mGestureDetector.onTouchEvent(e);
        return b || c || super.onTouchEvent(e);
    }
}
