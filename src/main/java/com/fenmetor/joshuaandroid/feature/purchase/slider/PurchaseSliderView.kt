package com.fenmetor.joshuaandroid.feature.purchase.slider

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView

/**
 * The Pro purchase slider: feature slides, a buy button with its price and a try-for-free button
 * with the trial terms.
 */
interface PurchaseSliderView : BaseActivityView {

    fun setBuyButtonProgressBarVisible(visible: Boolean)

    /**
     * Hides the buy button without touching the try-for-free button.
     */
    fun setBuyButtonVisible(visible: Boolean)

    /** Scrolls the slider to this page; page 1 is the first slide. */
    fun setSlideActive(position: Int)

    /** The try-for-free button together with its trial terms. */
    fun setTryFreeButtonVisible(visible: Boolean)

    fun showBuyButtonLoading(show: Boolean)

    /**
     * The buy button's label, which carries the price.
     */
    fun showBuyButtonText(text: String)

    fun showSlideContent(item: PurchaseSlide)

    /**
     * Replaces the slides shown by the slider.
     */
    fun showSlides(purchaseSlide: List<PurchaseSlide>)

    fun showSubscriptionTrialHint(text: String)
}
