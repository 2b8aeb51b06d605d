package com.fenmetor.joshuaandroid.feature.more.cards.categories

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem

/**
 * A row of the card categories list (ad rows are AdListItems beside these).
 */
sealed interface CategoryListItem : HistoryListItem

/**
 * A section title: favourites or phrasebook.
 */
data class CategoryHeaderItem(@StringRes val titleResId: Int) : CategoryListItem

/**
 * A category the cards are learnt from, with the number of its words.
 */
data class CardCategory(
    val name: String,
    val wordsCount: Int,
    val categoryId: Long,
    @DrawableRes val iconResId: Int,
) : CategoryListItem
