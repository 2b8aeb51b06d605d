/*
 * Shared permission logic that reads the held activity on each call through getActivitySafe, which
 * logs when it is null. Null leads to false answers or skipped actions. Subclasses supply the
 * activity and implement the actual request. requestPermissionsOrRun either runs the caller's work
 * right away or records an analytics request event and then asks for permissions.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.permissions

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleObserver
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.utils.permissions.arePermissionsGranted
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.trackPermissionsRequest
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG

abstract class BasePermissionHandler(
        private val logger: Logger,
        private val analyticsTracker: AnalyticsTracker
) : PermissionHandler,
        LifecycleObserver {

    var activity: Activity? = null
    var analyticsScreenName: String? = null

    /**
     * Falls back to "Unknown" when no screen name was set by init.
     */
    private val screenNameOrDefault: String
        get() = analyticsScreenName ?: "Unknown"

    override fun arePermissionsGranted(permissions: Array<out String>): Boolean {
        // A null activity gives false, so callers treat permissions as not granted.
        return getActivitySafe("arePermissionsGranted")?.arePermissionsGranted(permissions) ?: false
    }

    // A permission for which no rationale is shown any more was denied permanently
    override fun atLeastOneDeniedPermanently(permissions: Array<out String>): Boolean {
        // For rationale flags [true, false] the map yields [false, true], and firstOrNull finds
        // true. An empty array or a null activity yields null, so the result is false.
        return getActivitySafe("atLeastOneDeniedPermanently")?.let { activity ->
            permissions
                    .map { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                    .firstOrNull { it }
        } ?: false
    }

    protected fun getActivitySafe(callContext: String): Activity? {
        if (activity == null) logger.e(TAG, "$callContext() ERROR activity is null")
        return activity
    }

    abstract override fun requestPermissions(permissions: Array<out String>, requestCode: Int)

    override fun requestPermissionsOrRun(
            permissions: Array<out String>,
            requestCode: Int,
            runnable: Runnable?
    ) {
        // With a null activity nothing happens, and the runnable is not run.
        getActivitySafe("requestPermissionsOrRun")?.apply {
            if (arePermissionsGranted(permissions)) {
                runnable?.run()
            } else {
                requestPermissionsTracked(permissions, requestCode)
            }
        }
    }

    protected open fun requestPermissionsTracked(permissions: Array<out String>, requestCode: Int) {
        // Tracks before requesting, so the event is recorded even if the request itself is skipped
        // for a missing activity or fragment.
        trackPermissionsRequest(analyticsTracker, screenNameOrDefault, permissions)
        requestPermissions(permissions, requestCode)
    }
}
