/*
 * Binds the shared permission logic to a Fragment. Requests are routed through the fragment, while
 * grant and rationale checks use the activity it had when set. setFragment keeps both references
 * in step, and ON_DESTROY clears both.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.permissions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG

class FragmentPermissionHandler(
    private val logger: Logger,
    analyticsTracker: AnalyticsTracker
) : BasePermissionHandler(
        logger,
        analyticsTracker
) {

    private var fragment: Fragment? = null

    fun init(fragment: Fragment, analyticsScreenName: String) {
        setFragment(fragment)
        this.analyticsScreenName = analyticsScreenName
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        setFragment(null)
    }

    private fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
        // Captured once, so a fragment not yet attached leaves activity null until setFragment is
        // called again.
        activity = fragment?.activity
    }

    private fun getFragmentSafe(methodName: String): Fragment? {
        if (fragment == null) logger.e(TAG, "$methodName() ERROR fragment is null")
        return fragment
    }

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        // Uses the fragment's own request method rather than ActivityCompat, so results go to the
        // fragment, which the Android fragment API routes to it.
        getFragmentSafe("requestPermissions")?.requestPermissions(permissions, requestCode)
    }
}
