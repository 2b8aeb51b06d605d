/*
 * Gson maps the JSON key "data" to progress, whose constructor default is zero.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto

import com.google.gson.annotations.SerializedName

data class FileProgressData (@SerializedName("data") val progress: Int = 0)
