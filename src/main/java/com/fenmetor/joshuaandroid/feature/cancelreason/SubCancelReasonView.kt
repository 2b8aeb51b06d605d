package com.fenmetor.joshuaandroid.feature.cancelreason

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView

/**
 * The survey asking why the user cancelled the subscription.
 */
interface SubCancelReasonView : BaseActivityView {

    /**
     * The presenter hides it after either send or cancel.
     */
    fun showTechProblemsDialog()

    fun hideTechProblemsDialog()

    /** Asks the user to describe the problem in their own words. */
    fun showOtherProblemDialog()

    /**
     * Shown after every sent reason, and hidden before either way out.
     */
    fun showThanksFeedbackDialog()

    fun hideThanksFeedbackDialog()

    /** Leaves the survey for the main (translate) screen. */
    fun openTranslateScreen()
}
