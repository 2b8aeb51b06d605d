package unnamed

import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logs the app-launch analytics event once per instance. "App Launched First Time"
 * is reported only when the stored flag was not yet set and the config check
 * returns false.
 *
 * @param store Data store accessor holding the first-launch flag.
 * @param configProvider Config consulted on the first launch.
 * @param logger Analytics facade.
 */
class AppLaunchTracker(
    val store: AppPreferences,
    val configProvider: ConfigProvider,
    val logger: AppLocaleTracker,
) {
    val launchedFlag = AtomicBoolean(false)

    /**
     * Suspending because the flag is read and written through the data store and the
     * config check runs on the IO dispatcher.
     */
    suspend fun checkFirstLaunch() {
        // Only the first call per instance gets past this, even when calls overlap, because
        // compareAndSet lets one caller win.
        if (!launchedFlag.compareAndSet(false, true)) return

        val wasLaunched: Boolean =
            store.isFirstLaunchTracked()
        // The flag is stored before the config check runs, so a later launch takes the fast path
        // even if this call is cancelled.
        if (!wasLaunched) {
            DataStoreReader.writeBoolean(
                store.dataStore,
                store.isFirstLaunchTrackedKey,
                true,
            )
        }

        // Fast-path: if already tracked previously, log ordinary "App Launched".
        if (wasLaunched) {
            ExceptionUtils.logEvent(
                logger,
                "App Launched",
            )
            return
        }

        // Slow-path: consult the config off the calling thread.
        val firstTime = withContext(configProvider.dispatchers.io) {
            checkLaunchConfig(
                configProvider,
            )
        }

        // A false config result is what selects the first-time event; a true result logs the
        // ordinary event.
        if (!firstTime) {
            ExceptionUtils.logEvent(
                logger,
                "App Launched First Time",
            )
        } else {
            ExceptionUtils.logEvent(
                logger,
                "App Launched",
            )
        }
    }
}
