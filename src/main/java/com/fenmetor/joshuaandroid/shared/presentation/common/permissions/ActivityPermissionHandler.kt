/*
 * Binds the shared permission logic to an Activity: init stores the Activity and screen name in
 * the base class, requests go through ActivityCompat, and the destroy callback drops the Activity.
 */
package com.fenmetor.joshuaandroid.shared.presentation.common.permissions

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import javax.inject.Inject

class ActivityPermissionHandler @Inject constructor(
        logger: Logger,
        analyticsTracker: AnalyticsTracker
) : BasePermissionHandler(logger, analyticsTracker) {

    /**
     * Must run before any check or request; until then every base method finds no Activity, logs
     * an error, and does nothing or returns false.
     */
    fun init(activity: Activity, analyticsScreenName: String) {
        this.activity = activity
        this.analyticsScreenName = analyticsScreenName
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Later calls then log and return early instead of touching a destroyed Activity.
        this.activity = null
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        val activitySafe = getActivitySafe("requestPermissions") ?: return
        ActivityCompat.requestPermissions(activitySafe, permissions, requestCode)
    }
}
