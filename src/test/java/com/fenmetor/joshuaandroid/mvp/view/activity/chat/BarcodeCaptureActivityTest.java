package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.click;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.shown;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.started;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralbelix.translator.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ShadowBarcodeDetector stands in for the detector, so the test feeds frames by hand through
 * sLast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBarcodeDetector.class)
public class BarcodeCaptureActivityTest extends ConferenceTest {
    @Test
    public void aMemberJoinsARoomByScanningTheQrOfItsCode() throws Exception {
        ConferenceHost.Member erik = mHost.member("Erik", "de");
        String code = erik.create();
        // Erik creates and connects first, so the backend has his socket when Anna joins.
        erik.connect();
        ConferenceActivity conference = mHost.openConference();
        ((EditText) ConferenceHost.view(conference, R.id.et_name)).setText("Anna");
        click(conference, R.id.join_conference_button);
        MainLooper.idleUntil("the join form", () -> shown(conference, R.id.scan_qr_code_image_view));

        // The camera is granted before the tap that asks for the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(conference, R.id.scan_qr_code_image_view);
        Intent request = shadowOf(conference).getNextStartedActivity();
        BarcodeCaptureActivity scanner = (BarcodeCaptureActivity) TranslateTab.start(request);
        // sLast is the detector the scanner made. It gets one frame holding the room code as a QR
        // image.
        ShadowBarcodeDetector.sLast.receiveFrame(new Frame.Builder().setBitmap(qr(code)).build());
        long now = SystemClock.uptimeMillis();
        // A touch down and a touch up 50 ms later read as a tap, which picks the detected code.
        scanner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        scanner.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Moves the main clock 500 ms so work posted after the tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainLooper.idleUntil("the code read", scanner::isFinishing);

        // The scanner's result is handed back by hand, because Robolectric does not deliver a
        // finished activity's result to its caller.
        shadowOf(conference).receiveResult(shadowOf(conference).getNextStartedActivityForResult().intent,
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        MainLooper.idleUntil("the chat", () -> shadowOf(conference).peekNextStartedActivity() != null);
        // The chat's title is the room code that was read from the QR.
        assertEquals(code, text(started(conference), R.id.tv_title));
        erik.waitFor(10, null);
    }

    /** The code as a QR image, black on white. */
    private static Bitmap qr(String code) throws Exception {
        // The matrix and the bitmap are both 200 × 200, so each module pixel maps one to one onto
        // a bitmap pixel.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
