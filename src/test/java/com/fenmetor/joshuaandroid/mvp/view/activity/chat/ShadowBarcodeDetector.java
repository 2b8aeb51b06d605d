package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The part of the barcode detector that Play services downloads as a native module, which the
 * host lacks: here it reads the QR code in a frame's bitmap with zxing. The detector the app built
 * last is kept, so a test can hand it a frame as the camera does.
 */
@Implements(BarcodeDetector.class)
public class ShadowBarcodeDetector {
    /**
     * Set only when the app asks isOperational, so a detector that was never asked is never kept
     * here. The field is static and keeps the last detector even across tests.
     */
    static BarcodeDetector sLast;

    @RealObject
    private BarcodeDetector mReal;

    @Implementation
    protected boolean isOperational() {
        sLast = mReal;
        // Always operational, so the app never waits for a module to download.
        return true;
    }

    @Implementation
    protected SparseArray<Barcode> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        // The pixels are ARGB ints, read row by row with a stride of one row's width. A 4×3 bitmap
        // gives 12 values.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        SparseArray<Barcode> found = new SparseArray<>();
        try {
            // zxing throws a ReaderException when the frame holds no readable QR code.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
            Barcode barcode = new Barcode();
            barcode.format = Barcode.QR_CODE;
            barcode.rawValue = result.getText();
            barcode.displayValue = result.getText();
            ResultPoint[] points = result.getResultPoints();
            // There are as many corners as zxing reports points, not always four, with each
            // coordinate truncated to whole pixels.
            barcode.cornerPoints = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                barcode.cornerPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            // At most one code is returned, always under key 0.
            found.put(0, barcode);
        } catch (ReaderException e) {
            // no QR code in the frame
        }
        // The array is empty when no code was found.
        return found;
    }
}
