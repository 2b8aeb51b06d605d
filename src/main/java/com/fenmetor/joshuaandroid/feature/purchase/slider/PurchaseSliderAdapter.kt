package com.fenmetor.joshuaandroid.feature.purchase.slider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.asksira.loopingviewpager.LoopingPagerAdapter

/**
 * Pages of the purchase slider: each page shows its slide's picture. The slide list is set later
 * with setItemList.
 */
class PurchaseSliderAdapter(context: Context, isInfinite: Boolean) :
    LoopingPagerAdapter<PurchaseSlide>(context, ArrayList(), isInfinite) {

    /**
     * The page is built in code with no layout file and fills the whole page.
     */
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View =
        ImageView(container.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Together with FIT_CENTER, the whole picture stays visible and keeps its aspect
            // ratio, with no cropping.
            adjustViewBounds = true
        }

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        // Before setItemList fills the list, getItem can return nothing; the page is then left as
        // it was.
        val slide = getItem(listPosition) ?: return
        (convertView as ImageView).setImageResource(slide.imageRes)
    }
}
