package com.fenmetor.joshuaandroid.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.ralbelix.translator.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/**
 * The translate tab presenter's rules for the detected language and the swap, through the hub
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatePresenterTest {
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend().start();
        System.setProperty(App.API_URL_PROPERTY, sBackend.url());
        System.setProperty(App.AUTH_URL_PROPERTY, sBackend.url() + "v2/api/");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        sBackend.close();
    }

    private static TranslateTab openDetecting() {
        TranslateTab tab = TranslateTab.open();
        tab.choose(tab.openLanguageList(true), detectLanguage());
        tab.waitFor(() -> tab.sourceLanguage().equals(detectLanguage()));
        return tab;
    }

    private static String detectLanguage() {
        return TranslateTab.app().getString(R.string.detect_language);
    }

    @Test
    public void aDetectedLanguageTheListLacksIsReportedAndTheSourceStaysDetect() {
        TranslateTab tab = openDetecting();

        tab.type("привет мир");
        tab.translateButton().performClick();

        tab.waitFor(() -> "No language with the code ru".equals(tab.errorMessage()));
        assertEquals(detectLanguage(), tab.sourceLanguage());
    }

    @Test
    public void swapIsRefusedWhileTheSourceIsDetected() {
        TranslateTab tab = openDetecting();

        tab.click(R.id.ib_swap);

        tab.keeps(() -> tab.sourceLanguage().equals(detectLanguage()) && tab.targetLanguage().equals("German"));
    }
}
