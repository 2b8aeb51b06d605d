package com.fenmetor.joshuaandroid.mvp.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.Debouncing;

/**
 * The share sheet that the hub shows when the translate tab asks it to offer sharing the app
 * (showCrossPromoPopup(true)): Twitter and Facebook get the share message and the app's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChooserDialogTest {
    /**
     * The tweet text is the share message, one space, then this link; the Facebook request must
     * carry both.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.ralbelix.translator";
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void theSheetSharesTheMessageAndLinkOnTwitterAndFacebook() {
        // The host starts no content provider of the manifest by itself: the Facebook SDK's start-up one.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ralbelix.translator.FacebookInitProvider");
        // Android grants the manifest's INTERNET permission at install; the host grants none by itself.
        shadowOf(TranslateTab.app()).grantPermissions(Manifest.permission.INTERNET);
        TranslateTab tab = TranslateTab.open();
        tab.hub.showCrossPromoPopup(true);
        // The sheet is added through a fragment transaction, so the looper must run before the tag
        // lookup can find it.
        tab.idle();
        DialogFragment sheet = (DialogFragment) tab.hub.getSupportFragmentManager()
                .findFragmentByTag(ShareChooserDialog.class.getSimpleName());
        assertNotNull(sheet);
        String message = TranslateTab.app().getString(R.string.share_message);

        // Allowed again before each button, so a debounced first click does not swallow the
        // second.
        Debouncing.allowClicks();
        sheet.getDialog().findViewById(R.id.btn_twitter).performClick();
        // Taking the intent removes it from the queue, so the Facebook check below reads only its
        // own intent.
        Intent tweet = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals(message + " " + LINK, tweet.getStringExtra(Intent.EXTRA_TEXT));

        Debouncing.allowClicks();
        sheet.getDialog().findViewById(R.id.btn_fb).performClick();
        Intent facebook = shadowOf(tab.hub).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The message and link sit inside the request's extras rather than under one known key, so
        // the extras' text form is searched.
        String request = facebook.getExtras().toString();
        // The request text is the failure message, so a failure prints what was sent.
        assertTrue(request, request.contains(LINK) && request.contains(message));
    }
}
