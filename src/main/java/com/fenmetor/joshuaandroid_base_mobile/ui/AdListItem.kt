package com.fenmetor.joshuaandroid_base_mobile.ui

import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView.AdType

/**
 * An ad row put between the content rows of a list: the ad network and the ad unit it shows.
 */
data class AdListItem(val type: AdType, val adId: String) : ListItem
