/*
 * Decides whether the favorites sync is due: checkExpiry returns false when logged out, otherwise
 * asks hasElapsed about five minutes since the stored timestamp, and scheduleRefresh stores the
 * current time.
 */
package unnamed

import java.util.concurrent.TimeUnit

class SessionChecker(
    private val scope: AppDataStore,
    private val authRepository: Billing
) {
    suspend fun checkExpiry(): Boolean {
        if (!authRepository.isLoggedIn()) return false
        val lastSYnc: Long? = readPreference(scope.dataStore, scope.LAST_FAVORITES_SYNC_KEY)
        // Without a stored timestamp the check always passes.
        return lastSYnc?.let { hasElapsed(it, 5L, TimeUnit.MINUTES) } ?: true
    }

    suspend fun scheduleRefresh() {
        writePreference(
            scope.dataStore,
            scope.LAST_FAVORITES_SYNC_KEY,
            AppClock.now().toEpochMillis()
        )
    }
}
