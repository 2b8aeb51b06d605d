package com.fenmetor.joshuaandroid.feature.purchase.slider

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One slide of the purchase slider: a Pro feature's title, subtitle and picture.
 */
data class PurchaseSlide(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val imageRes: Int
)
