package com.fenmetor.joshuaandroid.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The translate tab presenter's rules for the detected language and the swap, through the hub
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatePresenterTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    private static TranslateTab openDetecting() {
        TranslateTab tab = TranslateTab.open();
        tab.choose(tab.openLanguageList(true), detectLanguage());
        // Choosing from the list only takes effect once it shows as the source, so this waits for
        // that.
        tab.waitFor(() -> tab.sourceLanguage().equals(detectLanguage()));
        return tab;
    }

    private static String detectLanguage() {
        return TranslateTab.app().getString(R.string.detect_language);
    }

    @Test
    public void aDetectedLanguageTheListLacksIsReportedAndTheSourceStaysDetect() {
        TranslateTab tab = openDetecting();

        // The detected code "el" has no entry in the language list, so the error names the code.
        tab.type("γειά σου κόσμε");
        tab.translateButton().performClick();

        tab.waitFor(() -> "No language with the code el".equals(tab.errorMessage()));
        // A failed detection must not replace "detect" as the source.
        assertEquals(detectLanguage(), tab.sourceLanguage());
    }

    @Test
    public void swapIsRefusedWhileTheSourceIsDetected() {
        TranslateTab tab = openDetecting();

        tab.click(R.id.ib_swap);

        // The refused swap must leave both sides as they were, with German as the opening target.
        tab.keeps(() -> tab.sourceLanguage().equals(detectLanguage()) && tab.targetLanguage().equals("German"));
    }
}
