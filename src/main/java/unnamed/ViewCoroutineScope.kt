package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope bound to a [view]; it runs in the context of the enclosing [scope].
 *
 * [observeAndLaunch] runs a request inside a session block that shares [pendingJob].
 */
class ViewCoroutineScope(
    val view: View,
    val lifecycleOwner: ViewLifecycleOwner,
    val scope: CoroutineScope2,
) : CoroutineScope2 {

    /** Reference shared with every session block started by [observeAndLaunch]. */
    val pendingJob = AtomicReference<Any?>(null)

    /**
     * No context of its own: cancelling the enclosing scope also cancels work launched here.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Runs [request] inside a session block that uses [pendingJob]; never returns normally.
     */
    suspend fun observeAndLaunch(request: LaunchObserver): Nothing {
        val observerBlock = ObserverBlock(2, request, this)
        val scopeBlock = ScopeBlock(this, null, 3)
        // The three blocks share this scope and pendingJob, so every call to observeAndLaunch sees
        // the same reference.
        val block = ProcessPhotoAction(observerBlock, pendingJob, scopeBlock, null, 27)
        return CoroutineRunner.runSuspend(block)
    }
}
