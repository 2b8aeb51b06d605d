package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.ralbelix.translator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import billing.purchase.impl.PurchaseServiceImpl;
import butterknife.internal.Debouncing;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picture screen reads a gallery picture for an object with Pro, and without Pro shows the Pro
 * offer instead of the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @After
    public void unpaid() {
        // The paid flag is static and is reset so later tests run unpaid.
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void aGalleryPictureInObjectModeShowsTheObjectAndItsTranslation() throws Exception {
        PictureActivity screen = openInObjectMode();
        // The test expects "book" and "buch" from Backend whatever this 40x30 picture holds.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The file goes under the screen's cache dir so a file Uri can point at it.
        File file = new File(screen.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        choose(screen, file);

        TextView translated = screen.findViewById(R.id.tv_recognized_translated_world);
        // Recognition finishes later, so the test waits for the translated text before checking.
        MainLooper.idleUntil("object recognised", () -> translated.getText().length() > 0);
        assertEquals("book", ((TextView) screen.findViewById(R.id.tv_recognized_world)).getText().toString());
        assertEquals("buch", translated.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_image_preview).getVisibility());
    }

    @Test
    public void withoutProTheGalleryStaysClosedAndTheProOfferShows() {
        PictureActivity screen = open(false);
        // ButterKnife ignores clicks until allowClicks() re-enables them, so a performClick could
        // otherwise be dropped.
        Debouncing.allowClicks();
        screen.findViewById(R.id.fab_picture).performClick();
        // No chooser is started, and the offer dialog shows in its place.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pro, the screen started as its show() does, object recognition switched on. */
    private static PictureActivity openInObjectMode() {
        PictureActivity screen = open(true);
        screen.findViewById(R.id.object_detection_image_button).performClick();
        return screen;
    }

    private static PictureActivity open(boolean pro) {
        PurchaseServiceImpl.setPaidForTests(pro);
        // The online flag is static, so it is set explicitly for each open.
        TranslateTab.setOnline(true);
        Activity hub = StartInHost.launch();
        // The intent show() sends from the hub is the one the screen is built with.
        PictureActivity.show(hub);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        PictureActivity screen = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        // Object mode can only be switched on once the object button is visible.
        MainLooper.idleUntil("languages shown",
                () -> screen.findViewById(R.id.object_detection_image_button).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The gallery (a chooser the screen starts for a result) hands back the file. */
    private static void choose(PictureActivity screen, File file) {
        Debouncing.allowClicks();
        screen.findViewById(R.id.fab_picture).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The result is matched to the chooser the screen started and delivered as the gallery's
        // answer.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
