package com.valmelin.backenster.net.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Base of the backend's request bodies: the platform and sub-platform every call carries.
 */
open class PermissionResultsListener(
    @Expose @SerializedName("platform") val platform: Platform,
    @Expose @SerializedName("subPlatform") open val subPlatform: SubPlatform)
