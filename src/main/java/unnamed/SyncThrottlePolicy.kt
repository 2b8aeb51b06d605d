package unnamed

import `j$`.time.LocalDate
import java.util.concurrent.TimeUnit

class SyncThrottlePolicy(
    val source: AppDataStore,
    val config: ConfigComponent,
) {
    suspend fun shouldSyncNow(): Boolean {
        val settings = config.settingsProvider.state.value as ThrottleSettings
        if (!settings.enabled) {
            return false
        }
        if (source.getLaunchCount() < settings.minLaunchCount) {
            return false
        }
        if (source.getActiveDays() < 2) {
            return false
        }
        val timestamp = DataStoreUtils.read(source.dataStore, source.lastFeedbackTimeKey) as Long?
        if (timestamp != null && !TimeUtils.hasElapsed(timestamp, 120L, TimeUnit.DAYS)) {
            return false
        }
        val promptTime = DataStoreUtils.read(source.dataStore, source.lastPromptTimeKey) as Long?
        return if (promptTime != null) TimeUtils.hasElapsed(promptTime, 24L, TimeUnit.HOURS) else true
    }

    suspend fun shouldSyncDaily() {
        val now = kb2.a.x().a()
        val lastLaunch = DataStoreUtils.read(source.dataStore, source.lastLaunchTimeKey) as Long?
        // Launches closer than 5 seconds apart count once
        if (lastLaunch == null || now - lastLaunch >= 5000L) {
            val launchCount = source.getLaunchCount() + 1
            DataStoreUtils.write(source.dataStore, source.launchCountKey, launchCount)
        }
        DataStoreUtils.write(source.dataStore, source.lastLaunchTimeKey, now)
        val today = LocalDate.now().toEpochDay()
        val savedDay = DataStoreUtils.read(source.dataStore, source.lastActiveDayKey) as Long?
        if (savedDay != null && savedDay == today) {
            return
        }
        val activeDays = source.getActiveDays() + 1
        DataStoreUtils.write(source.dataStore, source.activeDaysKey, activeDays)
        DataStoreUtils.write(source.dataStore, source.lastActiveDayKey, today)
    }
}
