package com.fenmetor.joshuaandroid.mvp.model.request

import com.valmelin.backenster.net.dto.PermissionResultsListener
import com.google.gson.annotations.SerializedName
import com.fenmetor.joshuaandroid.shared.data.network.entity.Platform
import com.fenmetor.joshuaandroid.shared.data.network.entity.SubPlatform

data class MultipleFavoritesBody(@Transient override val subPlatform: SubPlatform,
                                 @SerializedName("uuid")  val uuid: String,
                                 @SerializedName("favoritesData") val favorites: List<MultipleFavoritesDataItem>):
PermissionResultsListener(platform = Platform.ANDROID, subPlatform = subPlatform)
