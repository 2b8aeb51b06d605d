package com.fenmetor.joshuaandroid.core.billing.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

/**
 * One product the store offers: its SKU, title, price (amount and text with currency) and, for a
 * subscription with a free trial, the trial length in days.
 */
public final class IapItem {
    private final String mSku;
    private final String mTitle;
    /**
     * The amount is for arithmetic. priceWithCurrency is the store's display text and need not
     * match a formatted amount.
     */
    private final BigDecimal mPrice;
    private final String mPriceWithCurrency;
    /**
     * Boxed so that a product without a free trial can hold null rather than 0.
     */
    @Nullable
    private final Integer mTrialPeriodDays;

    public IapItem(@NonNull String sku, String title, BigDecimal price, String priceWithCurrency,
                   @Nullable Integer trialPeriodDays) {
        mSku = sku;
        mTitle = title;
        mPrice = price;
        mPriceWithCurrency = priceWithCurrency;
        mTrialPeriodDays = trialPeriodDays;
    }

    @NonNull
    public String sku() {
        return mSku;
    }

    public String title() {
        return mTitle;
    }

    public BigDecimal price() {
        return mPrice;
    }

    /** The price as the store shows it, e.g. "$4.99". */
    public String priceWithCurrency() {
        return mPriceWithCurrency;
    }

    /** Days of the free trial, or null when the product has none. */
    @Nullable
    public Integer trialPeriodDays() {
        return mTrialPeriodDays;
    }

    @Override
    public String toString() {
        // Leaves out the title and the numeric price.
        return "IapItem{sku=" + mSku + ", price=" + mPriceWithCurrency + ", trialDays=" + mTrialPeriodDays + "}";
    }
}
