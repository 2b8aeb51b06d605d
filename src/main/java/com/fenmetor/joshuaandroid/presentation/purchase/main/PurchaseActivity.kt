/*
 * Screen that shows the app purchase offer. It inflates the layout binding, wires the buttons to
 * the presenter, and implements the view setters the presenter uses to toggle buttons, progress
 * bars and hint texts. In onCreate, injection runs before super.onCreate. Content is set next, and
 * presenter init comes last, so presenter callbacks find the views already bound.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity
import d8.setVisible
import com.ralbelix.translator.databinding.PurchaseBinding
import y5.AppComponentProvider

class PurchaseActivity(): BaseTranslatorPresenterActivity<PurchasePresenter>(), PurchaseView {

    companion object {
        @JvmStatic
        fun show(context: Context?) {
            // Does nothing when the context is null.
            context?.startActivity(Intent(context, PurchaseActivity::class.java))
        }
    }

    private lateinit var binding: PurchaseBinding

    override fun getAnalyticScreenName(): String {
        return "App Purchase screen"
    }

    private fun initView() {
        // The login button does not go through the presenter: it tracks the click and navigates to
        // the auth screen itself.
        binding.alreadyUserButton.setOnClickListener {
            mTracker.trackEvent(getAnalyticScreenName(), "Click Login")
            mScreenNavigator.openMainAuthScreen(this)
        }

        binding.tryFreeButton.setOnClickListener {
            mPresenter?.onTryForFreeClick()
        }

        binding.buyButton.setOnClickListener {
            mPresenter?.onBuyClick()
        }

        binding.closeButton.setOnClickListener {
            mPresenter?.onCloseClick()
        }
    }
    override fun setBuyButtonsProgressBarVisible(visible: Boolean) {
        binding.buyButtonsProgressBar.setVisible(visible)
    }

    override fun setTryFreeButtonVisible(visible: Boolean) {
        binding.tryFreeButton.setVisible(visible)
    }

    /**
     * The trial terms text and the cancel-anytime note share one visibility flag.
     */
    override fun setTryFreeHintsVisible(visible: Boolean) {
        binding.subscriptionTrialTermsTextView.setVisible(visible)
        binding.cancelAnytimeTextView.setVisible(visible)
    }

    override fun setBuyButtonVisible(visible: Boolean) {
        binding.buyButton.setVisible(visible)
    }

    /**
     * This is the progress bar on the purchase button itself, separate from the one covering the
     * whole button group.
     */
    override fun showBuyButtonLoading(visible: Boolean) {
        binding.purchaseButtonProgressBar.setVisible(visible)
    }

    override fun showBuyButtonText(formattedPrice: String) {
        binding.buyButton.text = formattedPrice
    }

    override fun showSubscriptionTrialHint(text: String) {
        binding.subscriptionTrialTermsTextView.text = text
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentProvider.getAppComponent().inject(this)

        super.onCreate(savedInstanceState)

        binding = PurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        mPresenter?.init()
    }

    /**
     * Back is handed to the presenter without calling super, so the activity only closes if the
     * presenter closes it.
     */
    override fun onBackPressed() {
        mPresenter?.onBackHardwareClick()
    }
}
