/*
 * Collects the view model's event stream with a WindowSetupAction built from the callbacks,
 * context, view state, activity and the coroutine scope passed to create. invoke creates a fresh
 * copy holding that scope and runs it, and the body suspends at most once, in collect.
 */
package unnamed

import android.app.Activity
import android.content.Context

class WindowSetupCoroutine(
    @JvmField val repository: TranslatorViewModel,
    @JvmField val onStart: ScopeGuard,
    @JvmField val onSuccess: JobHandle,
    @JvmField val onError: ScopeGuard,
    @JvmField val context: Context,
    @JvmField val onCancel: JobHandle,
    @JvmField val onComplete: ScopeGuard,
    @JvmField val viewState: ViewState,
    @JvmField val activity: Activity,
    completion: Continuation
) : SuspendLambda2(2, completion), Function2 {
    @JvmField
    var label: Int = 0

    // Scope handed over by create; cleared once the collection has started.
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(data: Any?): Any? {
        val scope = `result` as CoroutineScope2?
        val state = `label`
        // A resume at label 1 always ends by throwing the exception FailureUtils.toException
        // builds from the resumed data, so after suspending the body never returns normally. Any
        // other nonzero label is logged and yields null.
        if (state != 0) {
            if (state == 1) {
                throw FailureUtils.toException(data)
            }
            ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultKt.throwOnFailure(data)
        val events = repository.eventStream
        val action = WindowSetupAction(
            onStart, onSuccess, onError,
            context, onCancel, onComplete,
            scope, repository, viewState, activity
        )
        `result` = null
        `label` = 1
        // Returns suspended only when collect suspended, so completion then reaches the caller
        // through the continuation.
        if (EventStream.collect(events, action, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
        return Unit
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        return WindowSetupCoroutine(
            repository, onStart, onSuccess, onError,
            context, onCancel, onComplete,
            viewState, activity, completion
        ).also { it.result = value }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation, p1 as CoroutineScope2) as WindowSetupCoroutine).invokeSuspend(Unit)
    }
}
