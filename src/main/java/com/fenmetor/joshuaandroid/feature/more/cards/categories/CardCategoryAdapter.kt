package com.fenmetor.joshuaandroid.feature.more.cards.categories

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseAdRecyclerAdapter

/**
 * The card categories with their section titles and ad rows; a tap on a category goes to
 * onCategoryClick.
 */
class CardCategoryAdapter(
    private val onCategoryClick: (CardCategory) -> Unit,
) : BaseAdRecyclerAdapter<HistoryListItem, RecyclerView.ViewHolder>() {

    /**
     * Only headers get a type of their own; every other item is laid out as a category.
     */
    override fun getItemType(position: Int): Int =
        if (getItem(position) is CategoryHeaderItem) TYPE_CATEGORY_HEADER else TYPE_CATEGORY

    override fun layoutId(type: Int): Int =
        if (type == TYPE_CATEGORY_HEADER) R.layout.item_card_category_header else R.layout.item_card_category

    /**
     * A plain holder. The row's views are looked up again on each bind.
     */
    override fun viewHolder(view: View, type: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, type: Int) {
        val itemView = viewHolder.itemView
        when (val item = getItem(position)) {
            is CategoryHeaderItem -> (itemView as TextView).setText(item.titleResId)
            is CardCategory -> {
                itemView.findViewById<ImageView>(R.id.iv_category_icon).setImageResource(item.iconResId)
                itemView.findViewById<TextView>(R.id.tv_category_name).text = item.name
                // The count both picks the plural form and fills it in, so a count of 5 gives the
                // plural wording with 5.
                itemView.findViewById<TextView>(R.id.tv_category_words_count).text =
                    itemView.resources.getQuantityString(R.plurals.cards_words_count, item.wordsCount, item.wordsCount)
                // Set on every bind, so a recycled row calls back with the item it shows now.
                itemView.setOnClickListener { onCategoryClick(item) }
            }
        }
    }

    private companion object {
        /**
         * Distinct types keep the two layouts' holders from being mixed when rows are recycled.
         */
        const val TYPE_CATEGORY = 1
        const val TYPE_CATEGORY_HEADER = 2
    }
}
