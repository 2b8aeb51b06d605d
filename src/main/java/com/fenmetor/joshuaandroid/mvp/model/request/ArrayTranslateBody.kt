/*
 * Request body for translating a list of strings. Gson serializes it under the annotated JSON
 * names. Only the language pair and the text list must be given, because the key, direct and paid
 * fields have defaults.
 */
package com.fenmetor.joshuaandroid.mvp.model.request

import com.valmelin.backenster.net.dto.BaseRequestBody
import com.google.gson.annotations.SerializedName

data class ArrayTranslateBody @JvmOverloads constructor(
        @SerializedName("key") val key: String = "пока что любой строка",
        @SerializedName("direct") val direct: Int = 1,
        @SerializedName("paid") val paid: Int = 0,
        @SerializedName("from") val langFrom: String,
        @SerializedName("to") val langTo: String,
        @SerializedName("text") val textList: List<String>
):BaseRequestBody()
