package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SocketSendJob(
    val chunkFlow: ChunkProducer?,
    val chunkSee: ChunkSource,
    val progressSink: ProgressSink,
    val key: SocketKey,
    val events: SharedFlow<Any?>,
    val eventHandler: SocketEventHandler,
    val onUpdate: (Any?) -> Unit,
    val action: () -> Unit,
    val provider: ConnectionProvider,
    val onDone: (Any?) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        // Started undispatched, so it runs up to its first suspension before the rest is set up
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Starting undispatched lets the source begin for this key before the session and
            // collector subscribe.
            chunkSee.run(key)
        }
        chunkFlow?.let {
            // The producer is optional and runs concurrently with the source under the same key.
            scope.launch { it.run(key) }
        }
        // The session shares the caller's scope, so cancelling that scope ends the session as
        // well.
        val session = SocketSession(chunkSee, progressSink, key, scope)
        // Collecting a shared flow never completes normally
        events.collect(
            SocketEventCollector(chunkSee, eventHandler, key, onUpdate, session, progressSink, action, provider, onDone)
        )
    }
}
