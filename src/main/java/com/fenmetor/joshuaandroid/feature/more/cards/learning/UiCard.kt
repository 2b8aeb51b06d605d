package com.fenmetor.joshuaandroid.feature.more.cards.learning

import android.os.Parcelable
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so a card can be passed in a Bundle; index and totalCardsCount let the card show its
 * place, e.g. 3 of 10.
 */
@Parcelize
data class UiCard(
        val text: String,
        val id: Long,
        val translation: String,
        val index: Int,
        val totalCardsCount: Int,
        val historyItem: HistoryItem?
) : Parcelable
