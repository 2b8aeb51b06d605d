/*
 * Binds the shared permission logic to an Activity. Permission requests go through ActivityCompat
 * with that activity. The reference is cleared on ON_DESTROY, which fires only when the handler is
 * registered as an observer of a lifecycle.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.permissions

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker

class ActivityPermissionHandler(
        logger: Logger,
        analyticsTracker: AnalyticsTracker
) : BasePermissionHandler(logger, analyticsTracker) {

    /**
     * Must run before any check or request, or each one logs a null activity and does nothing.
     */
    fun init(activity: Activity, analyticsScreenName: String) {
        this.activity = activity
        this.analyticsScreenName = analyticsScreenName
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity = null
    }

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        getActivitySafe("requestPermissions")?.let {
            ActivityCompat.requestPermissions(
                    it,
                    permissions,
                    requestCode
            )
        }
    }
}
