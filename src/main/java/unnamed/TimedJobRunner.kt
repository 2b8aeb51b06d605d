/*
 * Recognizes one tap sequence on a pointer scope: a first press, an optional second press within
 * the configured second-press timeout, and held presses. It calls pending, job or onStart with the
 * relevant pointer position. invoke creates a copy bound to the PointerEventScope and runs
 * invokeSuspend, whose label picks the helper to resume after each wait. Each helper either
 * finishes, or sets label and the saved fields, calls a suspending gesture helper and, if that
 * does not suspend, passes its result straight to the next helper. Press state is reported to sink
 * through launched jobs.
 */
package unnamed

// One tap gesture round: first press, optional second press, and the matching callbacks
class TimedJobRunner(
    val scope: CoroutineScope,
    val timeoutPolicy: ComposableFunction,
    val pending: Lambda1?,
    val job: Lambda1?,
    val onStart: Lambda1,
    val sink: GestureState,
    completion: Continuation?,
) : RestrictedSuspendLambdaBase(2, completion), SuspendFunction2 {

    /**
     * These fields hold different values per label, and each branch of invokeSuspend casts them
     * back in the layout its helper stored. For example, label 3 keeps the first down in
     * subscription and the reset job in parent, while label 5 keeps the first release and the
     * first job there. Changing one side requires changing the other.
     */
    var subscription: Any? = null
    var parent: Any? = null
    var secondDown: PointerChange? = null
    var label: Int = 0
    var receiver: Any? = null

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels 1, 2, 3, 5, 6 and 7 resume the wait started in the matching helper; labels 4 and
        // 8 resume after consumeUntilUp and only launch the final state update.
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(value)
                val pointerScope = receiver as PointerEventScope
                receiver = pointerScope
                label = 1
                val down = TapGestures.awaitFirstDown(pointerScope, this, 3)
                if (down === suspended) return suspended
                return afterFirstDown(pointerScope, down as PointerChange)
            }
            1 -> {
                val pointerScope = receiver as PointerEventScope
                ResultKt.throwOnFailure(value)
                return afterFirstDown(pointerScope, value as PointerChange)
            }
            2 -> {
                val resetJob = subscription as TaskHandle
                val pointerScope = receiver as PointerEventScope
                ResultKt.throwOnFailure(value)
                return afterFirstUp(pointerScope, resetJob, value as PointerChange?)
            }
            3 -> {
                val resetJob = parent as TaskHandle
                val firstDown = subscription as PointerChange
                val pointerScope = receiver as PointerEventScope
                ResultKt.throwOnFailure(value)
                return onFirstPressResult(pointerScope, firstDown, resetJob, value)
            }
            4 -> {
                val resetJob = receiver as TaskHandle
                ResultKt.throwOnFailure(value)
                TapGestures.launchAfter(scope, resetJob, PressStateUpdate(sink, null, 2))
                return Unit
            }
            5 -> {
                val firstJob = parent as TaskHandle
                val firstUp = subscription as PointerChange
                val pointerScope = receiver as PointerEventScope
                ResultKt.throwOnFailure(value)
                return afterSecondDownWait(pointerScope, firstUp, firstJob, value as PointerChange?)
            }
            6 -> {
                val firstUp = subscription as PointerChange
                val secondJob = receiver as TaskHandle
                ResultKt.throwOnFailure(value)
                return finishSecondPress(secondJob, firstUp, value as PointerChange?)
            }
            7 -> {
                val down = secondDown!!
                val firstUp = parent as PointerChange
                val secondJob = subscription as TaskHandle
                val pointerScope = receiver as PointerEventScope
                ResultKt.throwOnFailure(value)
                return onSecondPressResult(pointerScope, secondJob, firstUp, down, value)
            }
            8 -> {
                val secondJob = receiver as TaskHandle
                ResultKt.throwOnFailure(value)
                TapGestures.launchAfter(scope, secondJob, PressStateUpdate(sink, null, 7))
                return Unit
            }
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    private fun afterFirstDown(pointerScope: PointerEventScope, firstDown: PointerChange): Any? {
        firstDown.consume()
        // resetJob is handed to every later update for the first press, whether it ends held,
        // released or canceled.
        val resetJob = CoroutineBuilders.launch(scope, null, StartMode.UNDISPATCHED, PressStateReset(sink, null, 1), 1)
        // The press callback task is skipped when timeoutPolicy is the noPress marker, compared by
        // identity.
        if (timeoutPolicy !== TapGestures.noPress) {
            TapGestures.launchAfter(scope, resetJob, PressCallbackTask(timeoutPolicy, sink, firstDown, null, 1))
        }
        // With a pending callback the press can end held, released or canceled; without one, only
        // release or cancel is awaited.
        if (pending != null) {
            receiver = pointerScope
            subscription = firstDown
            parent = resetJob
            label = 3
            val pressResult = TapGestures.awaitPressResult(pointerScope, EventPass.Main, this)
            if (pressResult === CoroutineSingletons.COROUTINE_SUSPENDED) return pressResult
            return onFirstPressResult(pointerScope, firstDown, resetJob, pressResult)
        }
        receiver = pointerScope
        subscription = resetJob
        label = 2
        val up = TapGestures.waitForUpOrCancel(pointerScope, EventPass.Main, this)
        if (up === CoroutineSingletons.COROUTINE_SUSPENDED) return up
        return afterFirstUp(pointerScope, resetJob, up as PointerChange?)
    }

    private fun onFirstPressResult(
        pointerScope: PointerEventScope,
        firstDown: PointerChange,
        resetJob: TaskHandle,
        pressResult: Any?,
    ): Any? {
        // Released continues as a normal first release with its change; Canceled continues with
        // null, which ends the round without a callback.
        if (pressResult != HeldDown.INSTANCE) {
            if (pressResult is Released) return afterFirstUp(pointerScope, resetJob, pressResult.change)
            if (pressResult is Canceled) return afterFirstUp(pointerScope, resetJob, null)
            throw NoWhenBranchMatchedException()
        }
        // pending is non-null here because label 3 and this helper are only reached from the
        // pending != null branch.
        pending!!.invoke(Position(firstDown.position))
        // The first-down fields are cleared because label 4 only restores resetJob from receiver.
        receiver = resetJob
        subscription = null
        parent = null
        label = 4
        if (TapGestures.consumeUntilUp(pointerScope, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
        TapGestures.launchAfter(scope, resetJob, PressStateUpdate(sink, null, 2))
        return Unit
    }

    private fun afterFirstUp(pointerScope: PointerEventScope, resetJob: TaskHandle, firstUp: PointerChange?): Any? {
        val firstJob: TaskHandle
        if (firstUp == null) {
            firstJob = TapGestures.launchAfter(scope, resetJob, PressStateUpdate(sink, null, 3))
        } else {
            firstUp.consume()
            firstJob = TapGestures.launchAfter(scope, resetJob, PressStateUpdate(sink, null, 4))
        }
        // A canceled first press stops here after its state update, and no callback runs.
        if (firstUp == null) return Unit
        // Without a second-press callback there is nothing to wait for, so onStart fires on the
        // first release at once.
        if (job == null) {
            onStart.invoke(Position(firstUp.position))
            return Unit
        }
        receiver = pointerScope
        subscription = firstUp
        parent = firstJob
        label = 5
        // withTimeoutOrNull yields null if no second down arrives within secondPressTimeout, so a
        // single tap followed by no touch ends with onStart at the first release position.
        val second = pointerScope.withTimeoutOrNull(
            pointerScope.configuration().secondPressTimeout(),
            SecondDownWait(firstUp, null),
            this
        )
        if (second === CoroutineSingletons.COROUTINE_SUSPENDED) return second
        return afterSecondDownWait(pointerScope, firstUp, firstJob, second as PointerChange?)
    }

    private fun afterSecondDownWait(
        pointerScope: PointerEventScope,
        firstUp: PointerChange,
        firstJob: TaskHandle,
        down: PointerChange?,
    ): Any? {
        if (down == null) {
            onStart.invoke(Position(firstUp.position))
            return Unit
        }
        // The second press gets its own job, built from firstJob, and its later updates and press
        // callback task use that job.
        val secondJob = CoroutineBuilders.launch(scope, null, StartMode.UNDISPATCHED, JobFollowUp(firstJob, sink, null, 21), 1)
        if (timeoutPolicy !== TapGestures.noPress) {
            TapGestures.launchAfter(scope, secondJob, PressCallbackTask(timeoutPolicy, sink, down, null, 2))
        }
        if (pending != null) {
            receiver = pointerScope
            subscription = secondJob
            parent = firstUp
            // secondDown is set only together with label 7, which is the one branch that reads it.
            secondDown = down
            label = 7
            val pressResult = TapGestures.awaitPressResult(pointerScope, EventPass.Main, this)
            if (pressResult === CoroutineSingletons.COROUTINE_SUSPENDED) return pressResult
            return onSecondPressResult(pointerScope, secondJob, firstUp, down, pressResult)
        }
        receiver = secondJob
        subscription = firstUp
        parent = null
        label = 6
        val up = TapGestures.waitForUpOrCancel(pointerScope, EventPass.Main, this)
        if (up === CoroutineSingletons.COROUTINE_SUSPENDED) return up
        return finishSecondPress(secondJob, firstUp, up as PointerChange?)
    }

    private fun onSecondPressResult(
        pointerScope: PointerEventScope,
        secondJob: TaskHandle,
        firstUp: PointerChange,
        down: PointerChange,
        pressResult: Any?,
    ): Any? {
        if (pressResult != HeldDown.INSTANCE) {
            if (pressResult is Released) return finishSecondPress(secondJob, firstUp, pressResult.change)
            if (pressResult is Canceled) return finishSecondPress(secondJob, firstUp, null)
            throw NoWhenBranchMatchedException()
        }
        // Reached only through afterSecondDownWait with pending non-null; the position reported is
        // the second down's.
        pending!!.invoke(Position(down.position))
        receiver = secondJob
        subscription = null
        parent = null
        secondDown = null
        label = 8
        if (TapGestures.consumeUntilUp(pointerScope, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
        TapGestures.launchAfter(scope, secondJob, PressStateUpdate(sink, null, 7))
        return Unit
    }

    /**
     * job is non-null here because afterFirstUp returns before the second-press wait whenever job
     * is null.
     */
    private fun finishSecondPress(secondJob: TaskHandle, firstUp: PointerChange, secondUp: PointerChange?): Any? {
        if (secondUp != null) {
            secondUp.consume()
            TapGestures.launchAfter(scope, secondJob, PressStateUpdate(sink, null, 5))
            job!!.invoke(Position(secondUp.position))
            return Unit
        }
        // A canceled second press still reports the first press to onStart, using the first
        // release position.
        TapGestures.launchAfter(scope, secondJob, PressStateUpdate(sink, null, 6))
        onStart.invoke(Position(firstUp.position))
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val pointerScope = p1 as PointerEventScope
        val coroutine = create(p2 as Continuation, pointerScope)
        return (coroutine as TimedJobRunner).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        val runner = TimedJobRunner(scope, timeoutPolicy, pending, job, onStart, sink, completion)
        // The PointerEventScope passed to invoke is stored in receiver, which label 0 reads before
        // anything overwrites it.
        runner.receiver = value
        return runner
    }
}
