/*
 * Removes the entry for one key from a FileCache; lookup wraps the store removal in a Result,
 * while check deletes entries that find returns.
 */
package unnamed

class CacheLookup(
    private val repository: FileCache,
    private val key: String
) {
    suspend fun lookup(): Result<Unit> = runCatching {
        repository.store.remove(key)
    }

    suspend fun check() {
        if (repository.find(key) != null) {
            // Failures while deleting are ignored.
            runCatching { repository.delete(key) }
        } else {
            repository.store.remove(key)
        }
    }
}
