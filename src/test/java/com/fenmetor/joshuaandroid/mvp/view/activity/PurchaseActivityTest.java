package com.fenmetor.joshuaandroid.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.ScreenPurchases;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;
import com.valmelin.backenster.net.dto.SiteConfig;

import butterknife.internal.Debouncing;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation tab's unlock Pro leads to the purchase screen, and without Play services a buy
 * opens the site and leaves the user unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void conversationTabUnlockProOpensItUnpaidWithPricesAndABuyStaysUnpaid() {
        Activity hub = StartInHost.launch();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_conversation);
        // The container may not exist until the conversation tab has been shown, hence the null
        // check.
        MainLooper.idleUntil("unlock Pro shown", () -> hub.findViewById(R.id.unlock_pro_container) != null
                && hub.findViewById(R.id.unlock_pro_container).getVisibility() == View.VISIBLE);

        // ButterKnife drops clicks until this re-enables them.
        Debouncing.allowClicks();
        hub.findViewById(R.id.unlock_pro_container).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), opened.getComponent().getClassName());
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, opened).setup().get();

        TextView buy = screen.findViewById(R.id.buyButton);
        // Prices arrive after setup. This mode's buy button sells the month and try-free the year
        // trial.
        MainLooper.idleUntil("prices shown", () -> buy.getText().toString().equals("Subscribe for a month: $4.99"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tryFreeButton).getVisibility());
        assertEquals("7 days free, then $29.99/year",
                ((TextView) screen.findViewById(R.id.subscriptionTrialTermsTextView)).getText().toString());

        // No Play services here: the buy goes to the subscription page on the site.
        buy.performClick();
        // peek does not consume the intent, so the get below still finds it.
        MainLooper.idleUntil("site opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site URL is SiteConfig's default month subscription page.
        assertEquals(new SiteConfig().getSiteMonthSubscriptionUrl(), site.getDataString());
        // Opening the site must not make the user Pro.
        assertFalse(ScreenPurchases.of(screen).isPro());
        assertFalse(screen.isFinishing());
    }
}
