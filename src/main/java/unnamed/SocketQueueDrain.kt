/*
 * Calls drain on its SocketQueue once per run, whatever the label value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SocketQueueDrain(
    val sub: SocketQueue,
    val label: Int,
) {
    suspend fun run(scope: CoroutineScope) {
        when (label) {
            0 -> {
                sub.drain()
            }
            else -> {
                sub.drain()
            }
        }
    }
}
