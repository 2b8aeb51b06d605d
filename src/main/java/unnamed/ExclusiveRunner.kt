/*
 * Serializes requests: runExclusive holds the mutex while a TimerHolder of the key and its
 * continuation sits in activeHolder, and returns the value that continuation is later resumed
 * with.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class ExclusiveRunner {
    @JvmField
    val mutex: DownloadMutex = DownloadMutex()
    @JvmField
    val activeHolder: ObservableState = MutableStateFactory.create(null)

    suspend fun runExclusive(key: StringPairKey): Any? {
        val obj: ObservableState = activeHolder
        val alarmScheduler: DownloadMutex = mutex
        alarmScheduler.lock()
        try {
            try {
                // Publishes the key with its continuation and waits until the holder resumes it.
                return suspendCancellableCoroutine<Any?> { continuation ->
                    obj.setValue(TimerHolder(key, continuation))
                }
            } finally {
                // Runs before unlock, even on cancellation, so the next caller never sees this
                // stale request.
                obj.setValue(null)
            }
        } finally {
            alarmScheduler.unlock(null)
        }
    }
}
