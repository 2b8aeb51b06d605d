/*
 * Request body for translating a single text, which may be null. It has the same defaults and JSON
 * names as the array variant, but sends one "text" string.
 */
package com.fenmetor.joshuaandroid.mvp.model.request

import com.valmelin.backenster.net.dto.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class TranslateBody @JvmOverloads constructor(
        @SerializedName("key") val key: String = "пока что любой строка",
        @SerializedName("direct") val direct: Int = 1,
        @SerializedName("paid") val paid: Int = 0,
        @SerializedName("from") val langFrom: String,
        @SerializedName("to") val langTo: String,
        @SerializedName("text") val text: String?
):BaseRequestBody()
