package com.fenmetor.joshuaandroid.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.start.ConfigServer;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.ralbelix.translator.R;
import com.valmelin.backenster.domain.PurchaseScreenMode;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The rules the purchase presenters hold: which SKU each button sells in each PurchaseScreenMode the
 * server's app/config names (the purchase screen reads PurchaseScreenMode, the slider
 * PurchaseSliderScreenMode; they are served different modes), and the trial hint's days, taken from
 * the try-free product.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PurchasePresenterTest {
    /**
     * MONTH_TRIAL's SKU is the plain "_month" one and MONTH's is "_month_no_trial". The constant
     * names follow the trial, not the SKU text.
     */
    private static final String YEAR_TRIAL = "com_ralbelix_translator_subscription_year_trial";
    private static final String YEAR = "com_ralbelix_translator_subscription_year";
    private static final String MONTH_TRIAL = "com_ralbelix_translator_subscription_month";
    private static final String MONTH = "com_ralbelix_translator_subscription_month_no_trial";

    /** Per mode: the buy button's SKU and price text, the try-free SKU and trial hint (null: hidden). */
    private static final List<Object[]> OFFERS = Arrays.asList(
            new Object[]{PurchaseScreenMode.YEAR_TRIAL_AND_MONTH_SKU, MONTH, "Subscribe for a month: $4.99", YEAR_TRIAL, "7 days free, then $29.99/year"},
            new Object[]{PurchaseScreenMode.YEAR_TRIAL_SKU, null, null, YEAR_TRIAL, "7 days free, then $29.99/year"},
            new Object[]{PurchaseScreenMode.MONTH_SKU, MONTH, "Subscribe for a month: $4.99", null, null},
            new Object[]{PurchaseScreenMode.MONTH_TRIAL_AND_YEAR_SKU, YEAR, "Subscribe for a year: $29.99", MONTH_TRIAL, "3 days free, then $4.99/month"});

    /**
     * The config server is shared by all four parameter runs.
     */
    private static ConfigServer sServer;
    /**
     * This holds the API URL set before this class ran, so stopServer can put it back.
     */
    private static String sApiUrl;

    private final int mScreenMode;
    private final int mSliderMode;

    @Parameters(name = "{0}")
    public static Collection<Object[]> modes() {
        // There is one parameter per OFFERS row, and the value is the row index.
        return Arrays.asList(new Object[]{0}, new Object[]{1}, new Object[]{2}, new Object[]{3});
    }

    public PurchasePresenterTest(int mode) {
        mScreenMode = mode;
        // 3 - mode pairs 0 with 3 and 1 with 2. The two screens are therefore never served the
        // same mode, and a screen reading the other's mode fails.
        mSliderMode = 3 - mode;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new ConfigServer().start();
        sApiUrl = System.getProperty(App.API_URL_PROPERTY);
        // This is set before any activity is built in this class.
        System.setProperty(App.API_URL_PROPERTY, sServer.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        sServer.close();
        if (sApiUrl != null) {
            System.setProperty(App.API_URL_PROPERTY, sApiUrl);
        } else {
            System.clearProperty(App.API_URL_PROPERTY);
        }
    }

    @Before
    public void serveModes() {
        // This runs before each test. The first value is the purchase screen's mode and the second
        // the slider's, both sent as getValue() integers.
        sServer.setModes(((PurchaseScreenMode) OFFERS.get(mScreenMode)[0]).getValue(),
                ((PurchaseScreenMode) OFFERS.get(mSliderMode)[0]).getValue());
    }

    @Test
    public void eachButtonSellsTheSkuOfTheServedMode() {
        assertSkus(Robolectric.buildActivity(PurchaseActivity.class).setup().get(), OFFERS.get(mScreenMode));
        assertSkus(Robolectric.buildActivity(PurchaseSliderActivity.class).setup().get(), OFFERS.get(mSliderMode));
    }

    @Test
    public void theTrialHintHasTheDaysOfTheTryFreeProduct() {
        assertTrialHint(Robolectric.buildActivity(PurchaseActivity.class).setup().get(), OFFERS.get(mScreenMode));
        assertTrialHint(Robolectric.buildActivity(PurchaseSliderActivity.class).setup().get(), OFFERS.get(mSliderMode));
    }

    private static void assertSkus(Activity screen, Object[] offers) {
        // Checks made before the config is applied would see the buttons' initial state.
        waitForConfig(screen);
        TextView buy = screen.findViewById(R.id.buyButton);
        TextView tryFree = screen.findViewById(R.id.tryFreeButton);
        // A null SKU in the row means the button must be GONE, not just empty.
        assertEquals(offers[1] != null ? View.VISIBLE : View.GONE, buy.getVisibility());
        assertEquals(offers[3] != null ? View.VISIBLE : View.GONE, tryFree.getVisibility());
        if (offers[1] != null) {
            assertEquals(offers[2], buy.getText().toString());
            // The click is logged under the tag "Analytics" as "... / Click Buy {sku=...}", and
            // lastClickedSku reads that back.
            buy.performClick();
            assertEquals(offers[1], lastClickedSku("Click Buy"));
        }
        if (offers[3] != null) {
            tryFree.performClick();
            assertEquals(offers[3], lastClickedSku("Click Try For Free"));
        }
    }

    private static void assertTrialHint(Activity screen, Object[] offers) {
        waitForConfig(screen);
        // The hint's text comes from the try-free product, e.g. 7 days for the year trial and 3
        // for the month trial.
        TextView hint = screen.findViewById(R.id.subscriptionTrialTermsTextView);
        assertEquals(offers[4] != null ? View.VISIBLE : View.GONE, hint.getVisibility());
        if (offers[4] != null) {
            assertEquals(offers[4], hint.getText().toString());
        }
    }

    /** The config has been applied once the screen hid the buttons' progress bar. */
    private static void waitForConfig(Activity screen) {
        MainLooper.idleUntil("config applied",
                () -> screen.findViewById(R.id.buyButtonsProgressBar).getVisibility() == View.GONE);
    }

    /** The SKU the app's analytics logged for the last click of this button. */
    private static String lastClickedSku(String click) {
        // The last match wins, because both screens in one test log the same click. It returns
        // null if nothing was logged. For example, "x / Click Buy {sku=abc}" yields "abc": the
        // text runs from five characters past "{sku=" up to the last '}'.
        String sku = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            int at = item.msg.indexOf(" / " + click + " {sku=");
            if (at >= 0) {
                sku = item.msg.substring(item.msg.indexOf("{sku=", at) + 5, item.msg.lastIndexOf('}'));
            }
        }
        return sku;
    }
}
