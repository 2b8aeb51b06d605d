package com.fenmetor.joshuaandroid.feature.more.cards

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView

/**
 * The cards screen: the info dialog about learning with cards (the video link opens through openUrl).
 */
interface CardsView : BaseActivityView {

    fun showInfoDialog()

    /**
     * Closes the dialog that showInfoDialog opened.
     */
    fun hideInfoDialog()
}
