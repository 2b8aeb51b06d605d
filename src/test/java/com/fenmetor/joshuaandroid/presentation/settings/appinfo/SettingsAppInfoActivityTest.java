package com.fenmetor.joshuaandroid.presentation.settings.appinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.WebViewActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.BaseAccountPresenter;
import com.ralbelix.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App info (nothing in the app opens the screen): each link opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppInfoActivityTest {

    @Test
    public void theLinksOpenTheTermsThePrivacyPolicyAndTheSite() {
        SettingsAppInfoActivity screen = Robolectric.buildActivity(SettingsAppInfoActivity.class).setup().get();

        // Terms and privacy open in the app's web screen with the URL as an extra; the site opens
        // through ACTION_VIEW with the URL as data.
        screen.findViewById(R.id.terms_button).performClick();
        // Each read takes the intent off the queue, so every check sees the one its own click
        // started.
        assertEquals(BaseAccountPresenter.TERMS_OF_USE_URL, shadowOf(screen).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL));
        screen.findViewById(R.id.privacy_button).performClick();
        assertEquals(BaseAccountPresenter.PRIVACY_POLICY_URL, shadowOf(screen).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL));
        screen.findViewById(R.id.site_button).performClick();
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(SettingsAppInfoPresenter.SITE_URL, site.getDataString());
    }
}
