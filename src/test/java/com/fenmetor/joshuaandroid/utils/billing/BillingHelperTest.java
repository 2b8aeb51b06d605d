package com.fenmetor.joshuaandroid.utils.billing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quanotor.billing.entity.BillingSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    @Test
    public void thePriceIsShownWithThePeriodReadFromTheSku() {
        // Needs the application context for the period strings such as "Subscribe for a month".
        Context context = RuntimeEnvironment.getApplication();
        BillingSystem google = BillingSystem.GOOGLE_BILLING;

        // Without a format argument the slash form is used: a month SKU with "$4.99" gives
        // "$4.99/month".
        assertEquals("$4.99/month", BillingHelper.getPriceForPeriodFormatted(context, "$4.99",
                BillingHelper.getMonthProductSku(google), google));
        // Trial and promo SKUs still carry their period: a year trial at "$29.99" gives
        // "$29.99/year".
        assertEquals("$29.99/year", BillingHelper.getPriceForPeriodFormatted(context, "$29.99",
                BillingHelper.getYearTrialProductSku(google), google, PriceFormat.PRICE_SLASH_PERIOD));
        assertEquals("Subscribe for a year: $19.99", BillingHelper.getPriceForPeriodFormatted(context, "$19.99",
                BillingHelper.getYearProductPromoSku(google), google, PriceFormat.SUBSCRIBE_PERIOD_PRICE));
        assertEquals("Subscribe for a month: $4.99", BillingHelper.getPriceForPeriodFormatted(context, "$4.99",
                BillingHelper.getMonthTrialProductSku(google), google, PriceFormat.SUBSCRIBE_PERIOD_PRICE));
        // No period in the SKU: the price alone; no price: nothing.
        assertEquals("$9.99", BillingHelper.getPriceForPeriodFormatted(context, "$9.99", "remove_ads", google));
        // A null price gives an empty string even when the SKU has a period.
        assertEquals("", BillingHelper.getPriceForPeriodFormatted(context, null, BillingHelper.getMonthProductSku(google), google));
    }
}
