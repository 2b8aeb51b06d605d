package unnamed

import kotlinx.coroutines.CoroutineScope

// Coroutine block that runs one pass of the given runner.
fun syncBlock(syncRunner: SyncRunner): suspend CoroutineScope.() -> Unit = {
    syncRunner.sync()
}
