package unnamed

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Block for a worker operation that has no implementation; it always fails.
 */
internal fun unsupportedAction(worker: CoroutineWorker): suspend CoroutineScope.() -> Unit = {
    throw IllegalStateException("Not implemented")
}

/**
 * Block that runs the worker's suspending work and returns its result.
 */
internal fun runWorkerAction(worker: CoroutineWorker): suspend CoroutineScope.() -> Any? = {
    worker.c()
}
