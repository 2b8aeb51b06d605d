/*
 * Two constants naming the price layouts that billing code can pick from.
 */
package com.fenmetor.joshuaandroid.utils.billing

enum class PriceFormat {
    PRICE_SLASH_PERIOD,
    SUBSCRIBE_PERIOD_PRICE
}
