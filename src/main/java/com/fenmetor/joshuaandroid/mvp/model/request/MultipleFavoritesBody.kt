/*
 * Request body that sends many favorites in one batch under a uuid, tagged with platform ANDROID
 * and a given sub-platform.
 */
package com.fenmetor.joshuaandroid.mvp.model.request

import com.valmelin.backenster.net.dto.PermissionResultsListener
import com.google.gson.annotations.SerializedName
import com.valmelin.backenster.net.dto.Platform
import com.valmelin.backenster.net.dto.SubPlatform

data class MultipleFavoritesBody(@Transient override val subPlatform: SubPlatform,
                                 @SerializedName("uuid")  val uuid: String,
                                 @SerializedName("favoritesData") val favorites: List<MultipleFavoritesDataItem>):
PermissionResultsListener(platform = Platform.ANDROID, subPlatform = subPlatform)
