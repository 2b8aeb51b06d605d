/*
 * Holds a phrase category and an image resource id, shown as a HistoryListItem.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases

import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem

data class UiPhraseCategory(val phraseCategory: PhraseCategory, val imageResId: Int) : HistoryListItem {
}
