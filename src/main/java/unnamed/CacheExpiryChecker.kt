/*
 * Returns true when the stored refresh time is missing, or when TimeUtils.hasElapsed reports that
 * five minutes have passed since it.
 */
package unnamed

import java.util.concurrent.TimeUnit

class CacheExpiryChecker(
    val source: AppDataStore,
) {

    suspend fun checkExpiry(): Boolean {
        val timestamp = DataStoreUtils.read(source.dataStore, source.refreshTimeKey) as Long?
        return timestamp?.let { TimeUtils.hasElapsed(it, 5L, TimeUnit.MINUTES) } ?: true
    }
}
