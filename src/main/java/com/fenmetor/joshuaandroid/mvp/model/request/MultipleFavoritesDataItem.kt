/*
 * One favorite translation in a batch request: source and target text, their languages, and a
 * time.
 */
package com.fenmetor.joshuaandroid.mvp.model.request

import com.google.gson.annotations.SerializedName

/**
 * Each property serializes under the JSON key of the same name.
 */
data class MultipleFavoritesDataItem(@SerializedName("time") val time: Long,
                                     @SerializedName("textFrom")  val textFrom: String,
                                     @SerializedName("textTo")  val textTo: String,
                                     @SerializedName("languageFrom")  val languageFrom: String,
                                     @SerializedName("languageTo")  val languageTo: String)
