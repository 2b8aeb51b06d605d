package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbelix.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web pages open from Gen A nowhere; each screen loads its own page under its own title. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * No backend rule is needed. The shadow WebView only records the URL it was asked to load and
     * fetches nothing.
     */
    @Test
    public void eachPageScreenLoadsItsPageUnderItsTitle() {
        assertPage(Robolectric.buildActivity(ThirdPartyServicesActivity.class).setup().get(),
                "https://translator.example/third-party-services", "Third-party services");
        assertPage(Robolectric.buildActivity(TranslatorAppsWebActivity.class).setup().get(),
                "https://translator.example/translator-apps", "Translator apps");
        assertPage(Robolectric.buildActivity(SingingInfoActivity.class).setup().get(),
                "https://translator.example/singing-info", "Singing");
    }

    /**
     * Only the last loaded URL is compared, so a screen that loads one page and then another
     * passes only if the second is this one.
     */
    private static void assertPage(AppCompatActivity screen, String url, String title) {
        WebView page = screen.findViewById(R.id.wv_base);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Reads the AppCompat action bar. A screen without a support action bar throws here
        // instead of failing the assertion.
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
    }
}
