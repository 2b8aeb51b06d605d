/*
 * Runs a small resumable state machine behind a two-argument suspend function, with the branch
 * chosen by kind. Kind 0 returns what AccountSetCollector.collect gives for a ModelKey. Any other
 * kind asks a SuspendPredicate and, when check yields false, calls its run in IMMEDIATE mode with
 * a fresh kind-0 instance, so the collection happens inside that run. invoke builds a new instance
 * through create, stores the argument in value, then drives invokeSuspend, where label marks the
 * resume point.
 */
package unnamed

import android.database.SQLException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ModelDownloadCoroutine(val owner: AccountSetCollector, continuation: Continuation<Unit>?, val kind: Int) : SuspendLambda2(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first call, 1 after collect or check, 2 after run (kind other
     * than 0 only).
     */
    var label = 0
    var value: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // p1 is the argument and p2 the continuation; a wrongly typed argument fails at the
            // cast with ClassCastException.
            0 -> (create(p2 as Continuation<*>, p1 as ModelKey) as ModelDownloadCoroutine).invokeSuspend(Unit)
            else -> (create(p2 as Continuation<*>, p1 as SuspendPredicate) as ModelDownloadCoroutine).invokeSuspend(Unit)
        }
    }

    override fun create(continuation: Continuation<*>, value: Any?): Continuation<*> {
        return when (kind) {
            0 -> ModelDownloadCoroutine(this.owner, continuation as Continuation<Unit>, 0).also { it.value = value }
            else -> ModelDownloadCoroutine(this.owner, continuation as Continuation<Unit>, 1).also { it.value = value }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                if (label == 0) {
                    label = 1
                    // The result of collect may be COROUTINE_SUSPENDED; when resumed, control
                    // enters the label 1 branch with the real result.
                    return AccountSetCollector.collect(owner, value as ModelKey, this)
                }
                if (label == 1) {
                    ResultKt.throwOnFailure(result)
                    return result
                }
            }
            else -> {
                if (label == 0) {
                    val predicate = value as SuspendPredicate
                    label = 1
                    val r = predicate.check(this)
                    // A suspended check resumes into label 1, which passes the Boolean in result
                    // to handleCheck.
                    if (r == suspended) return suspended
                    return handleCheck(r as Boolean, this, suspended)
                }
                if (label == 1) {
                    ResultKt.throwOnFailure(result)
                    return handleCheck(result as Boolean, this, suspended)
                }
                if (label == 2) {
                    // Label 2 resumes after predicate.run suspended, and its result is returned as
                    // the collected set; an SQL error there yields an empty set, as in handleCheck.
                    try { ResultKt.throwOnFailure(result) } catch (e: SQLException) { return emptySet<Any?>() }
                    return result as Set<*>
                }
            }
        }
        // Reached for any label a kind does not handle, for example label 2 with kind 0.
        error("call to 'resume' before 'invoke' with coroutine")
    }

    // Nothing is collected while a transaction is already open; SQL errors yield an empty set.
    private fun handleCheck(isReady: Boolean, cont: ModelDownloadCoroutine, suspended: Any): Any? {
        if (isReady) {
            return emptySet<Any?>()
        }
        return try {
            val predicate = value as SuspendPredicate
            value = null
            // Set before run so that, if run suspends, resumption lands in the label 2 branch.
            label = 2
            val r = predicate.run(
                StartMode.IMMEDIATE,
                ModelDownloadCoroutine(owner, null as Continuation<Unit>?, 0),
                cont
            )
            if (r == suspended) suspended else r
        } catch (e: SQLException) {
            emptySet<Any?>()
        }
    }
}
