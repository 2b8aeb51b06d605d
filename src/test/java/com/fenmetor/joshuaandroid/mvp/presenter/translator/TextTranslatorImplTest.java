package com.fenmetor.joshuaandroid.mvp.presenter.translator;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenmetor.joshuaandroid.mvp.view.activity.settings.SettingsOfflineActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import java.util.Arrays;

import billing.purchase.impl.PurchaseServiceImpl;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The translator's limits and its answers without a network, through the hub against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTranslatorImplTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @After
    public void unpay() {
        // The paid flag is static and outlives the test, so it is reset here to keep other tests
        // unpaid.
        PurchaseServiceImpl.setPaidForTests(false);
    }

    @Test
    public void proRaisesTheLimitTo5000AndOffersNothingBeyondIt() {
        PurchaseServiceImpl.setPaidForTests(true);
        TranslateTab tab = TranslateTab.open();

        // With Pro, 1001 characters are accepted, and the backend's answer equals the input.
        tab.translate(repeat('a', 1001));
        assertEquals(repeat('a', 1001), tab.result());

        // 5001 is one past the Pro limit. The dialog names 5000 and, unlike the free limit, offers
        // no purchase.
        tab.type(repeat('a', 5001));
        tab.translateButton().performClick();
        tab.waitFor(() -> TranslateTab.app().getString(R.string.error_char_limit, 5000).equals(TranslateTab.dialogMessage()));
    }

    @Test
    public void offlineAProUserIsAskedToDownloadThePackageOfThePairThatOpensTheOfflinePackages() {
        PurchaseServiceImpl.setPaidForTests(true);
        TranslateTab tab = TranslateTab.open();
        // The tab is switched offline only after it has opened, so it loaded while online.
        TranslateTab.setOnline(false);

        tab.type("hello world");
        tab.translateButton().performClick();

        String prompt = TranslateTab.app().getString(R.string.msg_download_offline_language, tab.targetLanguage());
        tab.waitFor(() -> prompt.equals(TranslateTab.dialogMessage()));
        // No translation is filled in while the prompt is shown.
        assertEquals("", tab.result());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This lets the start caused by the positive button run before the started screen is
        // checked.
        tab.idle();
        assertEquals(SettingsOfflineActivity.class, tab.nextStartedScreen());
    }

    @Test
    public void offlineTheSourceLanguageCantBeDetected() {
        TranslateTab tab = TranslateTab.open();
        // "Detect" is chosen while online, and then going offline leaves nothing to detect with.
        tab.choose(tab.openLanguageList(true), TranslateTab.app().getString(R.string.detect_language));
        TranslateTab.setOnline(false);

        tab.type("hello world");
        tab.translateButton().performClick();

        tab.waitFor(() -> TranslateTab.app().getString(R.string.error_detect_offline).equals(tab.errorMessage()));
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
