package com.fenmetor.joshuaandroid.utils.billing

import android.content.Context
import com.quanotor.billing.entity.BillingSystem
import com.ralbelix.translator.R

/**
 * The app's subscription SKUs and the price texts shown for them.
 *
 * Both billing systems sell the same product ids.
 */
object BillingHelper {

    private const val SKU_YEAR_TRIAL = "com_ralbelix_translator_subscription_year_trial"
    private const val SKU_YEAR = "com_ralbelix_translator_subscription_year"
    private const val SKU_YEAR_PROMO = "com_ralbelix_translator_subscription_year_promo"
    private const val SKU_MONTH_TRIAL = "com_ralbelix_translator_subscription_month"
    private const val SKU_MONTH = "com_ralbelix_translator_subscription_month_no_trial"

    /**
     * billingSystem does not change the result of any of these getters.
     */
    @JvmStatic
    fun getYearTrialProductSku(billingSystem: BillingSystem): String = SKU_YEAR_TRIAL

    @JvmStatic
    fun getYearProductSku(billingSystem: BillingSystem): String = SKU_YEAR

    @JvmStatic
    fun getYearProductPromoSku(billingSystem: BillingSystem): String = SKU_YEAR_PROMO

    @JvmStatic
    fun getMonthTrialProductSku(billingSystem: BillingSystem): String = SKU_MONTH_TRIAL

    @JvmStatic
    fun getMonthProductSku(billingSystem: BillingSystem): String = SKU_MONTH

    /**
     * The price with the product's billing period, e.g. "$4.99/month" ([PriceFormat.PRICE_SLASH_PERIOD])
     * or "Subscribe for a month: $4.99" ([PriceFormat.SUBSCRIBE_PERIOD_PRICE]). The period is read
     * from the SKU; for an unknown period the price alone is returned, for no price "".
     */
    @JvmStatic
    @JvmOverloads
    fun getPriceForPeriodFormatted(
        context: Context,
        priceAmount: String?,
        productId: String?,
        billingSystem: BillingSystem,
        format: PriceFormat = PriceFormat.PRICE_SLASH_PERIOD
    ): String {
        // A null or empty price gives "", never a bare "/month".
        if (priceAmount.isNullOrEmpty()) return ""
        // Only the year and month SKUs name a period. Any other id gets the price without a
        // period.
        val periodRes = getPeriodRes(productId) ?: return priceAmount
        val period = context.getString(periodRes)
        return when (format) {
            // The two strings take their arguments in opposite orders: price then period here,
            // period then price below.
            PriceFormat.PRICE_SLASH_PERIOD -> context.getString(R.string._loc_price_slash_period, priceAmount, period)
            PriceFormat.SUBSCRIBE_PERIOD_PRICE -> context.getString(R.string._loc_subscribe_period_price, period, priceAmount)
        }
    }

    /**
     * Plain substring checks, with year tested first. "…_year_trial" gives year, and
     * "…_month_no_trial" gives month. An id containing both words would count as a year.
     */
    private fun getPeriodRes(sku: String?): Int? = when {
        sku == null -> null
        sku.contains("year") -> R.string._loc_period_year
        sku.contains("month") -> R.string._loc_period_month
        else -> null
    }
}
