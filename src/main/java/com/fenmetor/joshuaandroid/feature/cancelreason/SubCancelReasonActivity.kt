/*
 * Collects a cancellation reason and relays every choice to the presenter, which decides what the
 * screen does next. The four reason buttons, and the buttons of each dialog through the listener
 * interfaces, forward straight to the presenter. The presenter then drives the screen back through
 * the view methods that show or hide dialogs or open the main screen. Each dialog is built on its
 * first show and kept in a field, so later shows reuse the same instance, and hiding it dismisses
 * it but keeps the reference.
 */
package com.fenmetor.joshuaandroid.feature.cancelreason

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.widget.Toolbar

import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment
import com.fenmetor.joshuaandroid_base_mobile.ui.base.dialogs.InputDialogFragment
import com.fenmetor.joshuaandroid_base_mobile.utils.extensions.showIfNotAdded

class SubCancelReasonActivity : BaseTranslatorPresenterActivity<SubCancelReasonPresenter>(),
        SubCancelReasonView,
        InfoBottomSheetFragment.InfoDialogActionListener,
        TechProblemsDialog.TechProblemsListener,
        InputDialogFragment.InputDialogListener
{


    override fun getLayoutResId(): Int = R.layout.activity_sub_cancel_reason


    override fun getAnalyticScreenName(): String = "Sub Cancel Reason screen"


    // Cached dialogs stay null until their show method first runs and are never set back to null
    // afterwards.
    private var otherProblemsDialog: InputDialogFragment? = null
    private var techProblemsDialog: TechProblemsDialog? = null
    private var thanksFeedbackDialog: InfoBottomSheetFragment?    = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that mPresenter and the other injected members
        // are already set while the base class's onCreate runs.
        AppComponentProvider.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        initView()
    }


    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbarWithBackButton(toolbar)

        // Each button only reports the click, and the presenter chooses whether a dialog opens or
        // the flow moves on.
        findViewById<Button>(R.id.techProblemsButton).setOnClickListener { mPresenter.onTechProblemsClick() }
        findViewById<Button>(R.id.tooExpensiveButton).setOnClickListener { mPresenter.onTooExpensiveClick() }
        findViewById<Button>(R.id.freePlanIsOkButton).setOnClickListener { mPresenter.onFreePlanIsOkClick() }
        findViewById<Button>(R.id.otherButton).setOnClickListener { mPresenter.onOtherProblemClick() }
    }




    override fun onInfoDialogNegativeButtonClick() {
        mPresenter.onThanksFeedbackCancelClick()
    }

    override fun onInfoDialogPositiveButtonClick() {
        mPresenter.onThanksFeedbackReturnToAppClick()
    }

    // Neutral clicks from the thanks dialog are ignored.
    override fun onInfoDialogNeutralButtonClick() = Unit;


    // The chosen problems and the free-text comment are passed on unchanged.
    override fun onTechProblemsSendClick(problems: MutableList<TechProblemsDialog.TechProblem>, comment: String) {
        mPresenter.onTechProblemsChosen(problems, comment)
    }

    override fun onTechProblemsCancelClick() {
        mPresenter.onTechProblemsCancelClick()
    }


    override fun onInputDialogConfirmClick(input: String) {
        mPresenter.onOtherProblemSent(input)
    }

    override fun onInputDialogCancelClick() {
        mPresenter.onOtherProblemCanceled()
    }




    override fun showTechProblemsDialog() {
        // The elvis branch runs only while the field is null, so the dialog is built once and a
        // second call goes straight to showing the cached instance.
        techProblemsDialog?:let {
            techProblemsDialog = TechProblemsDialog()
        }
        // Like the other dialogs this is shown only when not already added.
        techProblemsDialog?.showIfNotAdded(supportFragmentManager, "TECH_PROBLEMS_DIALOG")
    }

    override fun showOtherProblemDialog() {
        otherProblemsDialog?:let {
            otherProblemsDialog = InputDialogFragment.newInstance(
                    R.string._loc_what_went_wrong
            )
        }
        otherProblemsDialog?.showIfNotAdded(supportFragmentManager)
    }

    override fun showThanksFeedbackDialog() {
        thanksFeedbackDialog?:let {
            thanksFeedbackDialog = InfoBottomSheetFragment.newInstance(
                    R.drawable.thanks_for_feedback,
                    getString(R.string._loc_cancel_reason_thanks_title),
                    getString(R.string._loc_cancel_reason_thanks_for_your_time),
                    getString(R.string._loc_cancel_reason_return_to_app),
                    null,
                    null,
                    null,
                    analyticScreenName + ": Thanks Popup"
            )
        }
        thanksFeedbackDialog?.showIfNotAdded(supportFragmentManager)
    }


    // Dismissing keeps the field set, so the next show re-adds the same dialog, and if the dialog
    // was never created the null-safe call does nothing.
    override fun hideTechProblemsDialog() {
        techProblemsDialog?.dismiss()
    }

    override fun hideThanksFeedbackDialog() {
        thanksFeedbackDialog?.smoothDismiss()
    }



    override fun openTranslateScreen() {
        mScreenNavigator.openMainAppScreen(this, true)
    }


    companion object {
        /**
         * Builds a plain explicit intent with no extras, because the screen takes no arguments.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, SubCancelReasonActivity::class.java)
        }
    }

}
