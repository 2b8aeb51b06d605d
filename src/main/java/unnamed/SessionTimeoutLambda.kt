/*
 * Suspend lambda that, while holding the repository mutex, reads one entry's stored timeout, falls
 * back to fallbackTimeout when the record or its timeout is null, schedules a sync with it when
 * the dispatcher is enabled, then runs a second query on the entry.
 */
package unnamed

class SessionTimeoutLambda(
    private val repository: FavoritesSyncRepository,
    private val entryId: Long,
    private val fallbackTimeout: Long?,
) : SuspendLambda2(2) {
    override suspend fun invoke(o: Any?, o1: Any?): Any? =
        create(o1, o).runBody(Unit)

    override fun create(completion: Any?, value: Any?): SessionTimeoutLambda =
        SessionTimeoutLambda(repository, entryId, fallbackTimeout)

    override suspend fun runBody(o: Any?): Any? {
        val local = repository
        val mutex = local.mutex
        var timeout = fallbackTimeout
        mutex.lock()
        try {
            val record: SyncRecord? =
                runDatabaseBlocking(local.scope.job, true, false, SyncEntryQuery(4, entryId))
            if (record != null) {
                val stored = record.timeoutMillis
                if (stored != null) timeout = stored
            }
            if (local.dispatcher.isEnabled() && timeout != null) {
                FavoritesSyncRepository.scheduleSync(local, timeout)
            }
            runDatabaseBlocking(local.scope.job, false, true, SyncEntryQuery(5, entryId))
        } catch (e: Throwable) {
            // Each path unlocks exactly once: here before rethrowing a failure, or below after
            // success.
            mutex.unlock(null)
            throw e
        }
        mutex.unlock(null)
        return Unit
    }
}
