/*
 * Shows a looping carousel of purchase slides with buy and try-for-free buttons, acting as the
 * view for a presenter that decides what appears. onCreate injects dependencies, wires the views,
 * then hands the presenter a start slide position taken from the launching intent. Button clicks,
 * back presses and slide changes are forwarded to the presenter, which calls back into the setter
 * and show methods here to fill slides, texts and button states. Pager auto-scroll follows the
 * activity lifecycle, pausing in onPause and resuming in onResume.
 */
package com.fenmetor.joshuaandroid.feature.purchase.slider

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.asksira.loopingviewpager.LoopingViewPager
import com.google.android.material.button.MaterialButton
import com.ralbelix.translator.R
import com.rd.PageIndicatorView
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity
import com.fenmetor.joshuaandroid_base_mobile.utils.view.setVisible

class PurchaseSliderActivity : BaseTranslatorPresenterActivity<PurchaseSliderPresenter>(), PurchaseSliderView {
    override fun getLayoutResId(): Int = R.layout.activity_purchase_slider
    override fun getAnalyticScreenName(): String = "Purchase Slider screen"

    private lateinit var sliderAdapter: PurchaseSliderAdapter

    private fun initView() {
        findViewById<ImageButton>(R.id.backImageButton).setOnClickListener { mPresenter.onCloseClick() }
        findViewById<MaterialButton>(R.id.buyButton).setOnClickListener { mPresenter.onBuyClick() }
        findViewById<MaterialButton>(R.id.tryFreeButton).setOnClickListener { mPresenter.onTryForFreeClick() }

        sliderAdapter = PurchaseSliderAdapter(this, true)
        findViewById<LoopingViewPager>(R.id.loopingViewPager).setAdapter(sliderAdapter)
        // Keeps the separate PageIndicatorView in step with the pager by forwarding both the
        // selected indicator position and the in-between scroll progress.
        findViewById<LoopingViewPager>(R.id.loopingViewPager).setIndicatorPageChangeListener(object: LoopingViewPager.IndicatorPageChangeListener {
            override fun onIndicatorPageChange(p0: Int) {
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).setSelected(p0)
            }

            override fun onIndicatorProgress(p0: Int, p1: Float) {
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).setProgress(p0, p1)
            }
        })
        findViewById<LoopingViewPager>(R.id.loopingViewPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {  }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            // Passes the pager's indicatorPosition rather than p0, so the presenter gets the slide
            // index as the indicator counts it.
            override fun onPageSelected(p0: Int) {
                mPresenter.onSlideShown(findViewById<LoopingViewPager>(R.id.loopingViewPager).indicatorPosition)
            }
        })
    }

    /**
     * super is not called, so back does not close the screen by itself; closing is left to the
     * presenter.
     */
    override fun onBackPressed() {
        mPresenter?.onBackHardwareClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class's onCreate runs.
        AppComponentProvider.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        initView()
        // Falls back to -1 when the activity was started by show() without a mode.
        val startPosition = intent.getIntExtra(EXTRA_SLIDE_START_POSITION, -1)
        // Runs after initView because presenter callbacks such as showSlides use sliderAdapter,
        // which throws if read before it is assigned.
        mPresenter?.init(startPosition)
    }

    override fun onPause() {
        super.onPause()
        findViewById<LoopingViewPager>(R.id.loopingViewPager).pauseAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LoopingViewPager>(R.id.loopingViewPager).resumeAutoScroll()
    }

    /**
     * Toggles buyButtonsProgressBar, a different view from the purchaseButtonProgressBar used by
     * showBuyButtonLoading.
     */
    override fun setBuyButtonProgressBarVisible(visible: Boolean) {
        val view = findViewById<ProgressBar>(R.id.buyButtonsProgressBar)
        view.setVisible(visible)
    }

    override fun setBuyButtonVisible(visible: Boolean) {
        val view = findViewById<MaterialButton>(R.id.buyButton)
        view.setVisible(visible)
    }

    override fun setSlideActive(position: Int) {
        findViewById<LoopingViewPager>(R.id.loopingViewPager).setCurrentItem(position)
    }

    override fun setTryFreeButtonVisible(visible: Boolean) {
        val view = findViewById<MaterialButton>(R.id.tryFreeButton)
        view.setVisible(visible)
        // The trial terms text is shown and hidden together with the try-free button.
        val textView = findViewById<TextView>(R.id.subscriptionTrialTermsTextView)
        textView.setVisible(visible)
    }

    override fun showBuyButtonLoading(show: Boolean) {
        findViewById<ProgressBar>(R.id.purchaseButtonProgressBar).setVisible(show)
    }

    override fun showBuyButtonText(text: String) {
        findViewById<MaterialButton>(R.id.buyButton).text = text
    }

    override fun showSlideContent(item: PurchaseSlide) {
        findViewById<TextView>(R.id.title_text_view).setText(item.titleRes)
        findViewById<TextView>(R.id.subtitle_text_view).setText(item.subtitleRes)
    }

    /**
     * Order matters: the list is set first, reset then rebuilds the pager from it, and only
     * afterwards is indicatorCount read, so the dot count matches the new list.
     */
    override fun showSlides(purchaseSlide: List<PurchaseSlide>) {
        sliderAdapter.setItemList(purchaseSlide)
        findViewById<LoopingViewPager>(R.id.loopingViewPager).reset()
        findViewById<PageIndicatorView>(R.id.pageIndicatorView).count = findViewById<LoopingViewPager>(R.id.loopingViewPager).indicatorCount
    }

    override fun showSubscriptionTrialHint(text: String) {
        findViewById<TextView>(R.id.subscriptionTrialTermsTextView).text = text
    }

    companion object {
        private const val EXTRA_SLIDE_START_POSITION = "EXTRA_SLIDE_START_POSITION"

        /**
         * With a null mode no extra is put, so onCreate reads the -1 default.
         */
        fun show(
            activity: Activity,
            mode: PurchaseSliderStartMode? = null
        ) {
            Intent(activity, PurchaseSliderActivity::class.java).apply {
                mode?.also {
                    putExtra(EXTRA_SLIDE_START_POSITION, it.slidePosition)
                }
            }
                .also { activity.startActivity(it) }
        }
    }
}
