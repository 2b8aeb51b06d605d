package com.fenmetor.joshuaandroid.feature.purchase.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.ScreenPurchases;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslateFragment;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.ralbelix.translator.R;
import com.valmelin.backenster.net.dto.SiteConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSliderActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void translateTabOpensItAtTheOfflineSlideUnpaidWithPricesAndABuyStaysUnpaid() {
        Activity hub = StartInHost.launch();
        BaseTranslateFragment translateTab = (BaseTranslateFragment) ((FragmentActivity) hub)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The offline mode opens the slide whose title is _loc_offer_title_6.
        translateTab.openPurchaseSliderScreen(PurchaseSliderStartMode.TRANSLATE_OFFLINE);
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(PurchaseSliderActivity.class.getName(), opened.getComponent().getClassName());
        PurchaseSliderActivity screen = Robolectric.buildActivity(PurchaseSliderActivity.class, opened).setup().get();

        assertEquals(screen.getString(R.string._loc_offer_title_6), ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
        TextView buy = screen.findViewById(R.id.buyButton);
        // Prices arrive later, so the buy button's text is awaited, not read at once.
        MainLooper.idleUntil("prices shown", () -> buy.getText().toString().equals("Subscribe for a month: $4.99"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tryFreeButton).getVisibility());
        assertEquals("7 days free, then $29.99/year",
                ((TextView) screen.findViewById(R.id.subscriptionTrialTermsTextView)).getText().toString());

        // No Play services here: the buy goes to the subscription page on the site.
        buy.performClick();
        // peek, so the wait leaves the intent to be taken on the next line.
        MainLooper.idleUntil("site opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(new SiteConfig().getSiteMonthSubscriptionUrl(), site.getDataString());
        // A buy that only opens the site leaves the user unpaid and the screen open.
        assertFalse(ScreenPurchases.of(screen).isPro());
        assertFalse(screen.isFinishing());
    }
}
