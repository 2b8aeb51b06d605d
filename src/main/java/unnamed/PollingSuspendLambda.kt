/*
 * Suspend lambda that takes a clock and a duration. While owner.isPolling is set and owner.source
 * exists, it runs a PollingTask through ScopeRunner and completes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class PollingSuspendLambda(@JvmField val owner: PollingOwner, completion: Continuation<Any?>?) : SuspendLambdaBase(3, completion), SuspendFunction3<ClockSource, Duration, Continuation<Any?>?, Any?> {
    @JvmField
    var label: Int = 0
    @JvmField
    var clock: ClockSource? = null
    @JvmField
    var delay: Long = 0
    /**
     * Builds a new instance directly instead of through create, storing the arguments in fields
     * that are read at label 0.
     */
    public override operator fun invoke(p1: ClockSource, p2: Duration, p3: Continuation<Any?>?): Any? {
        return PollingSuspendLambda(owner, p3).apply {
            clock = p1
            delay = p2.value
        }.runSuspend(Unit)
    }

    public override fun runSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val clock: ClockSource? = this.clock
                val delay: Long = this.delay
                // When polling is off, the lambda skips the task and finishes with Unit.
                if (owner.isPolling) {
                    label = 1
                    // Without a source there is nothing to run and the lambda completes at once.
                    val source = owner.source
                    if (source != null && ScopeRunner.runInScope(PollingTask(clock, delay, source, owner, null), this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
            }

            // Resume after the task suspended; only a failure in result matters here.
            1 -> ResultKt.throwOnFailure(result)
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }
}
