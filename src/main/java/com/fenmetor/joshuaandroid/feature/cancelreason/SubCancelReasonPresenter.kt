package com.fenmetor.joshuaandroid.feature.cancelreason

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import javax.inject.Inject

/**
 * The subscription-cancel survey: the user picks why they cancelled (technical problems, too
 * expensive, the free plan is enough, or something else in their own words). Each answer is sent
 * to analytics, then the user is thanked and may return to the app.
 */
class SubCancelReasonPresenter @Inject constructor(
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository
) : AppPresenter<SubCancelReasonView>(presenterEnvironment, dataRepository) {

    /**
     * Technical and other problems open a dialog first, and their reason is sent only once that
     * dialog is answered; the other two reasons are sent at once.
     */
    fun onTechProblemsClick() {
        trackEvent("Click Tech Problems")
        view?.showTechProblemsDialog()
    }

    fun onTooExpensiveClick() {
        trackEvent("Click Too Expensive")
        sendReason(REASON_TOO_EXPENSIVE)
    }

    fun onFreePlanIsOkClick() {
        trackEvent("Click Free Plan Is Ok")
        sendReason(REASON_FREE_PLAN_IS_OK)
    }

    fun onOtherProblemClick() {
        trackEvent("Click Other")
        view?.showOtherProblemDialog()
    }

    /**
     * Names are joined in enum order, e.g. "voice input, crashes"; ticking nothing sends "", and
     * the comment may also be "".
     */
    fun onTechProblemsChosen(problems: List<TechProblemsDialog.TechProblem>, comment: String) {
        view?.hideTechProblemsDialog()
        sendReason(
            REASON_TECH_PROBLEMS,
            mapOf(
                "problems" to problems.joinToString(", ") { it.analyticsName },
                "comment" to comment
            )
        )
    }

    /**
     * Cancelling sends no reason and shows no thanks dialog.
     */
    fun onTechProblemsCancelClick() {
        trackEvent("Tech Problems Popup cancelled")
        view?.hideTechProblemsDialog()
    }

    fun onOtherProblemSent(text: String) {
        sendReason(REASON_OTHER, mapOf("comment" to text))
    }

    /**
     * No reason is sent.
     */
    fun onOtherProblemCanceled() {
        trackEvent("Other Problem Popup cancelled")
    }

    /**
     * Finishes without an analytics event.
     */
    fun onThanksFeedbackCancelClick() {
        view?.hideThanksFeedbackDialog()
        view?.finishScreen()
    }

    fun onThanksFeedbackReturnToAppClick() {
        trackEvent("Click Return To App")
        view?.hideThanksFeedbackDialog()
        view?.openTranslateScreen()
    }

    private fun sendReason(reason: String, details: Map<String, String> = emptyMap()) {
        // Each reason is one "Cancel reason sent" event. Details are added after "reason", and a
        // map plus keeps the right side, so a details key "reason" would replace it. Example:
        // {reason=other, comment=too slow}.
        mAnalitycsTracker.trackEventWithProperties(SCREEN_NAME, "Cancel reason sent", mapOf("reason" to reason) + details)
        view?.showThanksFeedbackDialog()
    }

    private fun trackEvent(action: String) {
        mAnalitycsTracker.trackEvent(SCREEN_NAME, action)
    }

    private companion object {
        const val SCREEN_NAME = "Sub Cancel Reason screen"
        const val REASON_TECH_PROBLEMS = "tech problems"
        const val REASON_TOO_EXPENSIVE = "too expensive"
        const val REASON_FREE_PLAN_IS_OK = "free plan is ok"
        const val REASON_OTHER = "other"
    }
}
