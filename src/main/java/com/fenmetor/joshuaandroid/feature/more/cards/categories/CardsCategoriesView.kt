package com.fenmetor.joshuaandroid.feature.more.cards.categories

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem

/**
 * The list of card categories: favourites and the phrasebook's categories.
 */
interface CardsCategoriesView : BaseActivityView {

    fun openCardsLanguagesScreen(categoryId: Long)

    fun setLoading(loading: Boolean)

    /**
     * Headers and categories in the order they are shown; items may be null.
     */
    fun showCategories(cardsCategories: List<HistoryListItem?>)

    fun showInfoDialog()
}
