@file:JvmName("AnalyticsUtils")

package com.fenmetor.joshuaandroid_base_mobile.utils.anaytics

import android.content.pm.PackageManager
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker

/**
 * Records that a screen asked for the given permissions.
 */
fun trackPermissionsRequest(tracker: AnalyticsTracker, screenName: String, permissions: Array<out String>) {
    // One event per permission, so a request for three permissions sends three events.
    permissions.forEach { tracker.trackEvent(screenName, "Request permission $it") }
}

/**
 * Records the user's answer for each permission of a request.
 */
fun trackPermissionsResult(screenName: String, tracker: AnalyticsTracker, grantResults: IntArray, permissions: Array<out String>) {
    permissions.forEachIndexed { i, permission ->
        val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
        tracker.trackPermissionEvent(if (granted) "GRANTED" else "DENIED", permission)
    }
}

/**
 * The properties of a bought product: its SKU, title and price.
 */
fun getIapItemProperties(iapItem: IapItem): Map<String, String> =
    mapOf("sku" to iapItem.sku(), "title" to iapItem.title(), "price" to iapItem.price().toPlainString())
