/*
 * Collects the flow returned by scope.flow() into a new list, which a ListEmptyTracker holds
 * together with source, and finishes once collection completes.
 */
package unnamed

import java.util.ArrayList

// Collects the provider's flow into a fresh list tracked by a ListEmptyTracker; variant 0 or 1 selects the tracker mode.
class ListCollectingCoroutine(
    val scope: FlowProvider,
    val source: MutableValue,
    completion: Continuation?,
    val variant: Int,
) : SuspendLambdaBase(2, completion), SuspendFunction2 {
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit
        val suspension = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val accumulator = ArrayList<Any?>()
                val flow = scope.flow()
                // Any non-zero variant is passed as mode 1, and create normalizes copies the same
                // way.
                val collector = ListEmptyTracker(accumulator, source, if (variant == 0) 0 else 1)
                label = 1
                // If collect finishes without suspending, outcome stays Unit; otherwise label 1
                // makes the resume only check for failure and then return Unit.
                if (flow.collect(collector, this) === suspension) {
                    outcome = suspension
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutineScope = p1 as CoroutineScope
        val completion = p2 as Continuation
        // Each call builds a fresh copy bound to the given completion, so no accumulator list is
        // shared between runs.
        val coroutine = create(completion, coroutineScope)
        return (coroutine as ListCollectingCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation, value: Any?): Continuation =
        ListCollectingCoroutine(scope, source, completion, if (variant == 0) 0 else 1)
}
