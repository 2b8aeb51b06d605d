/*
 * Gives exclusive access through one mutex: await returns a MutexGuard only after the lock is
 * held, and a second caller suspends until the lock is released.
 */
package unnamed

// Locks the mutex and hands back a guard for it
class SuspendWrapper {
    val mutex = Mutex()

    fun await(continuation: ContinuationBase): Any? {
        // A resumed state keeps the acquired mutex in its field, so label 1 wraps that same lock.
        val state = if (continuation is SuspendWrapperState && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            SuspendWrapperState(this, continuation)
        }
        val value = state.result
        val lock: Mutex
        when (state.label) {
            0 -> {
                ResultKt.throwOnFailure(value)
                lock = mutex
                state.mutex = lock
                state.label = 1
                if (lock.lock(state) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                lock = state.mutex
                ResultKt.throwOnFailure(value)
            }
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return MutexGuard(lock)
    }
}
