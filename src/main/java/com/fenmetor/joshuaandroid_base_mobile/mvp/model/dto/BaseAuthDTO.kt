/*
 * Serializable response envelope mapped by Gson field names, pairing string error and status codes
 * with a payload of generic type T.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseAuthDTO<T>(
    @SerializedName("errorCode")
    val errorCode: String = "",
    @SerializedName("statusCode")
    val statusCode: String = "",
    @SerializedName("data")
    val data: T? = null
) : Serializable
