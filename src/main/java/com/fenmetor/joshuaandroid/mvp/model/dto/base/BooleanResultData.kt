/*
 * Gson wrapper for one boolean read from the JSON key "result".
 */
package com.fenmetor.joshuaandroid.mvp.model.dto.base

import com.google.gson.annotations.SerializedName

data class BooleanResultData(@SerializedName("result")  val result: Boolean)
