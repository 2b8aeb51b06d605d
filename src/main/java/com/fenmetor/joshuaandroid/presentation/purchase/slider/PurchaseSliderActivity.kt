/*
 * Hosts a looping slider of purchase slides for PurchaseSliderPresenter. The presenter pushes
 * state back through the PurchaseSliderView methods: slide list, current slide text, button labels
 * and visibility. show() starts the activity with an optional start slide. onCreate sets up the
 * binding and listeners, then hands that position to the presenter's init. Button clicks, page
 * changes and Back go to the presenter, which decides what happens next.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.slider

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.asksira.loopingviewpager.LoopingViewPager
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity
import d8.setVisible
import com.ralbelix.translator.databinding.PurchaseSliderBinding
import y5.getAppComponent

class PurchaseSliderActivity : BaseTranslatorPresenterActivity<PurchaseSliderPresenter>(),
    PurchaseSliderView {

    private lateinit var binding: PurchaseSliderBinding
    private lateinit var sliderAdapter: PurchaseSliderAdapter

    companion object {

        private const val EXTRA_SLIDE_START_POSITION = "EXTRA_SLIDE_START_POSITION"

        /**
         * The start slide is optional; without a mode no extra is written, and onCreate then reads
         * back -1.
         */
        fun show(activity: Activity, mode: PurchaseSliderStartMode? = null) {

            val intent = Intent(activity, PurchaseSliderActivity::class.java)

            if (mode != null) {
                intent.putExtra(EXTRA_SLIDE_START_POSITION, mode.slidePosition)
            }

            activity.startActivity(intent)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection fills mPresenter, which init and the listeners below call.
        getAppComponent().inject(this)

        super.onCreate(savedInstanceState)

        binding = PurchaseSliderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must run before the presenter's init because the view callbacks use binding and
        // sliderAdapter, lateinit fields that throw if read while unset.
        initView()

        val startPosition = intent.getIntExtra(EXTRA_SLIDE_START_POSITION, -1)
        mPresenter?.init(startPosition)

    }

    private fun initView() {

        binding.backImageButton.setOnClickListener { mPresenter.onCloseClick() }
        binding.buyButton.setOnClickListener { mPresenter.onBuyClick() }
        binding.tryFreeButton.setOnClickListener {
            mPresenter.onTryForFreeClick()
        }

        sliderAdapter =
            PurchaseSliderAdapter(
                this,
                cacheImages = true
            )

        binding.loopingViewPager.run {

            adapter = sliderAdapter

            // Keeps pageIndicatorView in step with the pager, including partial progress while a
            // swipe is under way.
            setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {
                override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {
                    binding.pageIndicatorView.setProgress(selectingPosition, progress)
                }

                override fun onIndicatorPageChange(newIndicatorPosition: Int) {
                    binding.pageIndicatorView.setSelected(newIndicatorPosition)
                }
            })

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                // Reports indicatorPosition instead of the raw page position, so the presenter
                // gets the slide index that the indicator shows.
                override fun onPageSelected(position: Int) {
                    mPresenter.onSlideShown(binding.loopingViewPager.indicatorPosition)
                }

            })

        }

    }

    /**
     * Auto-scroll runs only while the activity is resumed; onPause stops it again.
     */
    override fun onResume() {
        super.onResume()
        binding.loopingViewPager.resumeAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        binding.loopingViewPager.pauseAutoScroll()
    }

    override fun getAnalyticScreenName(): String = "Purchase Slider screen"

    /**
     * Back goes to the presenter instead of super, so the activity does not finish by itself.
     */
    override fun onBackPressed() {
        mPresenter?.onBackHardwareClick()
    }

    override fun showBuyButtonText(text: String) {
        binding.buyButton.setText(text)
    }

    override fun setBuyButtonProgressBarVisible(visible: Boolean) {
        binding.buyButtonsProgressBar.setVisible(visible)
    }

    override fun setBuyButtonVisible(visible: Boolean) {
        binding.buyButton.setVisible(visible)
    }

    /**
     * This toggles purchaseButtonProgressBar, a different bar from the buyButtonsProgressBar set
     * above.
     */
    override fun showBuyButtonLoading(visible: Boolean) {
        binding.purchaseButtonProgressBar.setVisible(visible)
    }

    /**
     * The trial terms text is shown and hidden together with the try-free button.
     */
    override fun setTryFreeButtonVisible(visible: Boolean) {
        binding.tryFreeButton.setVisible(visible)
        binding.subscriptionTrialTermsTextView.setVisible(visible)
    }

    override fun setSlideActive(position: Int) {
        binding.loopingViewPager.setCurrentItem(position)
    }

    override fun showSlideContent(item: PurchaseSliderItem) {
        binding.titleTextView.setText(item.titleRes)
        binding.subtitleTextView.setText(item.subtitleRes)
    }

    override fun showSubscriptionTrialHint(text: String) {
        binding.subscriptionTrialTermsTextView.text = text
    }

    /**
     * The pager is reset after the adapter's list changes. The indicator count is read from the
     * pager only after that reset, so the dots match the new list.
     */
    override fun showSlides(purchaseSlide: List<PurchaseSliderItem>) {
        sliderAdapter.setItemList(purchaseSlide)
        binding.loopingViewPager.reset()
        binding.pageIndicatorView.count = binding.loopingViewPager.indicatorCount
    }
}
