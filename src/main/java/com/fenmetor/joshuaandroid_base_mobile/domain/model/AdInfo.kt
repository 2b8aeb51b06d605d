package com.fenmetor.joshuaandroid_base_mobile.domain.model

import com.valmelin.backenster.net.dto.AdsType

/**
 * Whether the user sees ads, and of which network.
 */
data class AdInfo(val adsEnabled: Boolean, val adsType: AdsType)
