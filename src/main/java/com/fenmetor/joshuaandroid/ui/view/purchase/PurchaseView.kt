package com.fenmetor.joshuaandroid.ui.view.purchase

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView

/**
 * The Pro purchase screen: a buy button with its price, a try-for-free button with the trial
 * terms, and progress indicators while prices load.
 */
interface PurchaseView : BaseActivityView {

    fun setBuyButtonVisible(visible: Boolean)

    /**
     * Shown while the prices load.
     */
    fun setBuyButtonsProgressBarVisible(visible: Boolean)

    fun setTryFreeButtonVisible(visible: Boolean)

    /** The trial terms and the cancel-anytime note. */
    fun setTryFreeHintsVisible(visible: Boolean)

    fun showBuyButtonLoading(visible: Boolean)

    fun showBuyButtonText(formattedPrice: String)

    /**
     * text is the trial terms, shown as given.
     */
    fun showSubscriptionTrialHint(text: String)
}
