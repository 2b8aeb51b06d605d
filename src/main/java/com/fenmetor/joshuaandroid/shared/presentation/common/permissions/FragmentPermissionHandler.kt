/*
 * Adapts the shared permission logic to a Fragment: requests go through the Fragment's own
 * requestPermissions, while the base-class checks use the Activity it is attached to.
 */
package com.fenmetor.joshuaandroid.shared.presentation.common.permissions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.LogTags
import javax.inject.Inject

class FragmentPermissionHandler @Inject constructor(
    private val logger: Logger,
        analyticsTracker: AnalyticsTracker
) : BasePermissionHandler(logger, analyticsTracker) {

    private var fragment: Fragment? = null

    private fun getFragmentSafe(callContext: String): Fragment? = fragment ?: run {
        logger.e(LogTags.getTAG(this), "$callContext() ERROR fragment is null")
        null
    }

    private fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
        // The Activity is read only once, here. A Fragment that is not yet attached leaves
        // activity null, and base-class checks fail until init is called again.
        this.activity = fragment?.activity
    }

    fun init(fragment: Fragment, analyticsScreenName: String) {
        setFragment(fragment)
        this.analyticsScreenName = analyticsScreenName
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears both references so later calls log and return early.
        setFragment(null)
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        getFragmentSafe("requestPermissions")?.requestPermissions(permissions, requestCode)
    }
}
