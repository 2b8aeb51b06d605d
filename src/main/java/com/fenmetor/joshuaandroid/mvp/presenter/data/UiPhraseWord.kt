/*
 * Wraps a phrase word so it can be held in the same history list type as history records.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data

import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem

data class UiPhraseWord(val item: PhraseWord): HistoryListItem {

}
