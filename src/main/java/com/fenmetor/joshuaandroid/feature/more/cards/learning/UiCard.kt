/*
 * Holds one flashcard for the learning screen and makes it Parcelable by hand. writeToParcel and
 * createFromParcel must keep the same field order (text, id, translation, index, totalCardsCount,
 * historyItem), or fields would be read into the wrong slots.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.learning

import android.os.Parcel
import android.os.Parcelable
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem

data class UiCard(
        val text: String,
        val id: Long,
        val translation: String,
        val index: Int,
        val totalCardsCount: Int,
        val historyItem: HistoryItem?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeLong(id)
        parcel.writeString(translation)
        parcel.writeInt(index)
        parcel.writeInt(totalCardsCount)
        // Written as a Serializable so a null value can pass through; the reader casts it back to
        // a nullable HistoryItem.
        parcel.writeSerializable(historyItem)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiCard> {
            // The !! on each readString throws if the parcel held a null string there.
            override fun createFromParcel(parcel: Parcel) = UiCard(parcel.readString()!!, parcel.readLong(),
                    parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readSerializable() as HistoryItem?)

            override fun newArray(size: Int) = arrayOfNulls<UiCard>(size)
        }
    }
}
