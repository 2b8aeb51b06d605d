package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SessionConfigs(
    backgroundDispatcher: CoroutineContext,
    val timeSource: TimeSource,
    val sessionApi: SessionApi
) {
    val cachedConfig = AtomicReference<PreferencesMapper>()

    init {
        // This collector keeps the cache current for later reads without blocking.
        CoroutineScope(backgroundDispatcher).launch {
            sessionApi.data.collect { cachedConfig.set(it) }
        }
    }

    val config: PreferencesMapper
        get() {
            // Before the collector delivers, the first read blocks the calling thread for one
            // value. compareAndSet keeps any value the collector stored in the meantime.
            if (cachedConfig.get() == null) {
                val computedConfig = runBlocking { sessionApi.data.first() }
                cachedConfig.compareAndSet(null, computedConfig)
            }

            return cachedConfig.get()!!
        }

    /**
     * Determine if sessions config values are stale or expired.
     *
     * A value is stale if too much time has passed since the last fetch.
     *
     * @return a boolean which is true if current config values are stale or expired, false
     *   otherwise
     */
    fun shouldRefresh(): Boolean {
        val lastFetchTime = config.lastFetch
        val maxAgeTime = config.maxAge

        // Without a fetch time or maximum age, refresh now.
        if (lastFetchTime == null || maxAgeTime == null) {
            return true
        } else {
            // Check if we are now past the maximum age time.
            return timeSource.now().time - lastFetchTime >= maxAgeTime
        }
    }

    suspend fun updateConfig(newConfig: PreferencesMapper) {
        try {
            sessionApi.update { newConfig }
        } catch (e: IOException) {
            Log.w("FirebaseSessions", "Failed to update config values: $e")
        }
    }
}
