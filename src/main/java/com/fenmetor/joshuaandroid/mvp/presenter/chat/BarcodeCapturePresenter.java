package com.fenmetor.joshuaandroid.mvp.presenter.chat;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.RectF;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmetor.joshuaandroid.contracts.view.screens.barcode.BarcodeCaptureView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.utils.barcode.GraphicItem;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.google.android.gms.vision.barcode.Barcode;
import com.ralbelix.translator.R;

import java.util.List;

import javax.inject.Inject;

/**
 * The QR scanner: asks for the camera permission before the camera is built (autofocus on, no
 * torch), and on a tap picks the barcode under the finger, or else the one nearest to it, as the
 * screen's result.
 */
public class BarcodeCapturePresenter extends AppPresenter<BarcodeCaptureView> {

    private static final String SCREEN = "Capture Barcode screen";
    static final int REQUEST_CODE_CAMERA_PERMISSION = 2;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    @Inject
    public BarcodeCapturePresenter(PresenterEnvironment environment, DataRepository dataRepository) {
        super(environment, dataRepository);
    }

    /**
     * Builds the camera when the permission is granted, otherwise asks for it (the answer comes
     * to onRequestPermissionsResult).
     */
    public void checkCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            withNonNullView(view -> view.createCameraSource(true, false));
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    /**
     * With the permission the camera is built (the screen starts it when it resumes); without it
     * the user is told why the camera is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults, as when the request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        mAnalitycsTracker.trackPermissionEvent(granted ? "granted" : "denied", Manifest.permission.CAMERA);
        if (granted) {
            withNonNullView(view -> view.createCameraSource(true, false));
        } else {
            // No camera is built, so the scanner stays without a preview until
            // checkCameraPermission runs again.
            showSimpleError(getString(R.string.permission_camera_rationale));
        }
    }

    /**
     * Picks the barcode at the tap (x, y in camera-frame coordinates, as the barcodes' boxes): the
     * one under it, or else the nearest one, and closes the screen with it. False when no barcode
     * is in view.
     */
    public boolean recognize(float x, float y, List<GraphicItem> graphics) {
        Barcode best = null;
        // Squared distances are compared, because the root does not change the order. For example,
        // a tap at (10, 10) and a centre at (13, 14) give 9 + 16 = 25.
        float bestDistance = Float.MAX_VALUE;
        for (GraphicItem graphic : graphics) {
            Barcode barcode = graphic.getBarcode();
            if (barcode == null) {
                continue;
            }
            RectF box = new RectF(barcode.getBoundingBox());
            // A box that contains the tap wins at once, even when an earlier barcode's centre was
            // nearer.
            if (box.contains(x, y)) {
                best = barcode;
                break;
            }
            float dx = x - box.centerX();
            float dy = y - box.centerY();
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }
        // Null when graphics is empty or no item has a barcode.
        if (best == null) {
            return false;
        }
        mAnalitycsTracker.trackEvent(SCREEN, "Barcode recognized");
        Barcode result = best;
        withNonNullView(view -> view.finishScreen(result));
        return true;
    }
}
