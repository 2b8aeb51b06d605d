/*
 * Hosts the purchase screen. It forwards button clicks and the hardware back press to the injected
 * presenter, and it implements the view callbacks that toggle button, progress and hint visibility
 * and set the button and hint text. The screen is launched through the show helper. onCreate
 * injects dependencies, runs base setup, binds views and attaches listeners, and only then starts
 * the presenter.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import com.google.android.material.button.MaterialButton
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.ui.view.purchase.PurchaseView
import com.fenmetor.joshuaandroid.mvp.presenter.PurchasePresenter
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity
import com.fenmetor.joshuaandroid_base_mobile.utils.view.setVisible

class PurchaseActivity: BaseTranslatorPresenterActivity<PurchasePresenter>(), PurchaseView {


    companion object {
        @JvmStatic
        fun show(context: Context?) {
            // A null context is ignored instead of launching the screen.
            context?:return
            val intent = Intent(context, PurchaseActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getAnalyticScreenName() = "App Purchase screen"

    override fun getContentLayoutResId() = R.id.rl_root

    override fun getLayoutResId() = R.layout.activity_purchase

    private fun initView() {
        // The login button bypasses the presenter: it tracks the click and opens the auth screen
        // directly.
        findViewById<MaterialButton>(R.id.tv_already_user_pro_screen)
                .setOnClickListener {
                    mTracker.trackEvent("App Purchase screen","Click Login")
                    mScreenNavigator.openMainAuthScreen( this)
                }
        findViewById<MaterialButton>(R.id.tryFreeButton).setOnClickListener {
            mPresenter?.onTryForFreeClick()
        }
        findViewById<MaterialButton>(R.id.buyButton).setOnClickListener {
            mPresenter?.onBuyClick()
        }
        findViewById<ImageButton>(R.id.ib_hide_pro_screen).setOnClickListener {
            mPresenter?.onCloseClick()
        }
    }

    /**
     * super is not called, so the presenter decides whether and when the screen finishes.
     */
    public override fun onBackPressed() {
        mPresenter?.onBackHardwareClick()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate, so injected fields such as mPresenter are already set
        // when the base class's onCreate runs.
        AppComponentProvider.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        initView()
        // The presenter starts last, once the click listeners are attached.
        mPresenter?.init()
    }

    override fun setBuyButtonVisible(visible: Boolean) {
        // Each view setter looks its view up again by id instead of keeping a reference.
        findViewById<MaterialButton>(R.id.buyButton).setVisible(visible)
    }

    override fun setBuyButtonsProgressBarVisible(visible: Boolean) {
        findViewById<ProgressBar>(R.id.buyButtonsProgressBar).setVisible(visible)
    }

    override fun setTryFreeButtonVisible(visible: Boolean) {
        findViewById<MaterialButton>(R.id.tryFreeButton).setVisible(visible)
    }

    override fun setTryFreeHintsVisible(visible: Boolean) {
        // The trial terms and the cancel-anytime text are always shown or hidden together.
        findViewById<TextView>(R.id.subscriptionTrialTermsTextView).setVisible(visible)
        findViewById<TextView>(R.id.cancelAnytimeTextView).setVisible(visible)
    }

    override fun showBuyButtonLoading(visible: Boolean) {
        findViewById<ProgressBar>(R.id.purchaseButtonProgressBar).setVisible(visible)
    }

    override fun showBuyButtonText(formattedPrice: String) {
        findViewById<MaterialButton>(R.id.buyButton).text = formattedPrice
    }

    override fun showSubscriptionTrialHint(text: String) {
        findViewById<TextView>(R.id.subscriptionTrialTermsTextView).text = text
    }
}
