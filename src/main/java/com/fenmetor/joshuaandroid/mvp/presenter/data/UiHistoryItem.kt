/*
 * Wraps a stored history record so it can be used as an entry of the history list type.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data

import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem

data class UiHistoryItem(val historyItem: HistoryItem): HistoryListItem {
}
