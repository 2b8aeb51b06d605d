package com.fenmetor.joshuaandroid_base_mobile.ui.model.promo

/**
 * Another app of the maker that a cross-promotion popup offers.
 */
interface CrossPromoApp {

    /**
     * The app's page, opened when the user takes the offer; null when it has none.
     */
    fun pagePath(): String?
}
