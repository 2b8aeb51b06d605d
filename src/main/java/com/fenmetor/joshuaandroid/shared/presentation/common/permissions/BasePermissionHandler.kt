/*
 * Holds the permission flow shared by the Activity and Fragment handlers: subclasses set activity
 * and analyticsScreenName, checks go through PermissionUtils and ActivityCompat, and only
 * requestPermissions differs per subclass. requestPermissionsOrRun either runs the action at once,
 * or logs an analytics event and asks for the permissions. The host must pass the system result to
 * onRequestPermissionsResult, which hands it to the listener.
 */
package com.fenmetor.joshuaandroid.shared.presentation.common.permissions

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleObserver
import com.fenmetor.joshuaandroid.support.permission.PermissionUtils
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.trackPermissionsRequest
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.LogTags

abstract class BasePermissionHandler(
    private val logger: Logger,
    private val analyticsTracker: AnalyticsTracker
) : PermissionHandler, LifecycleObserver {

    override var permissionResultsListener: PermissionResultsListener? = null

    var activity: Activity? = null
    var analyticsScreenName: String? = null

    /**
     * Analytics falls back to "Unknown" when init has not set a screen name.
     */
    private fun getScreenNameOrDefault() = analyticsScreenName ?: "Unknown"

    override fun arePermissionsGranted(permissions: Array<String>): Boolean {
        val activitySafe = getActivitySafe("arePermissionsGranted") ?: return false
        return PermissionUtils.arePermissionsGranted(activitySafe, permissions)
    }

    /**
     * True only when some permission is not granted and the system would no longer show a rationale
     * for it; false with no Activity or an empty array.
     */
    override fun atLeastOneDeniedPermanently(permissions: Array<String>): Boolean {
        val activitySafe = getActivitySafe("atLeastOneDeniedPermanently") ?: return false
        // map checks every permission before the search; for example, [granted, denied with no
        // rationale] gives [false, true], so the result is true.
        return permissions
            .map {
                !PermissionUtils.isPermissionGranted(activitySafe, it)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activitySafe, it)
            }
            .firstOrNull { it } ?: false
    }

    /**
     * Every Activity-dependent method goes through here, so a missing Activity is logged with the
     * caller's name and the caller bails out.
     */
    protected fun getActivitySafe(callContext: String): Activity? = activity ?: run {
        logger.e(LogTags.getTAG(this), "$callContext() ERROR activity is null")
        null
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionResultsListener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * With no Activity nothing happens: the runnable does not run and nothing is requested. A null
     * runnable makes the granted case a no-op.
     */
    override fun requestPermissionsOrRun(permissions: Array<String>, requestCode: Int, runnable: Runnable?) {
        val activitySafe = getActivitySafe("requestPermissionsOrRun") ?: return
        if (PermissionUtils.arePermissionsGranted(activitySafe, permissions)) {
            runnable?.run()
        } else {
            requestPermissionsTracked(permissions, requestCode)
        }
    }

    abstract override fun requestPermissions(permissions: Array<String>, requestCode: Int)

    protected open fun requestPermissionsTracked(permissions: Array<String>, requestCode: Int) {
        trackPermissionsRequest(analyticsTracker, getScreenNameOrDefault(), permissions)
        requestPermissions(permissions, requestCode)
    }
}
