/*
 * Runs one of several short suspending jobs, chosen by mode, as a two-argument lambda. create
 * copies holder, durationMs and mode into a fresh instance, and invoke starts that instance with
 * Unit. Mode 0 passes durationMs to a fling dispatch, mode 1 restarts a camera session after a
 * delay, mode 2 waits with a timeout for a completion and logs the outcome, mode 3 and any other
 * mode animate an offset, and mode 4 sends a delayed event after two delays. label records the
 * suspension point; a resume with an unknown label is logged and yields null.
 */
package unnamed

import android.util.Log
import androidx.compose.ui.viewinterop.AndroidViewHolder

class CxcpTaskCoroutine : SuspendLambda2, Function2 {
    @JvmField
    var label: Int = 0
    /**
     * Each mode casts holder to its own type: AndroidViewHolder, CameraSession, ResultCallback,
     * OffsetAnimation, DelayedEventNode or WindowSetupCoroutine2. A mismatch throws
     * ClassCastException when the body runs.
     */
    @JvmField
    val holder: Any
    @JvmField
    val durationMs: Long
    @JvmField
    val mode: Int

    constructor(holder: Any, durationMs: Long, completion: Continuation, mode: Int) : super(2, completion) {
        this.holder = holder
        this.durationMs = durationMs
        this.mode = mode
    }

    /**
     * Sets the same fields as the other constructor, with the first two parameters swapped. create
     * uses this order for modes 1 and 4.
     */
    constructor(durationMs: Long, holder: Any, completion: Continuation, mode: Int) : super(2, completion) {
        this.holder = holder
        this.durationMs = durationMs
        this.mode = mode
    }

    override fun invokeSuspend(data: Any?): Any? {
        when (mode) {
            0 -> {
                val result = CoroutineSingletons.COROUTINE_SUSPENDED
                when (`label`) {
                    0 -> {
                        ResultKt.throwOnFailure(data)
                        val dispatcher = (holder as AndroidViewHolder).l0
                        // label is set to 1 before the call, so if dispatchFling suspends, the
                        // resume enters branch 1 and finishes with Unit.
                        `label` = 1
                        return if (dispatcher.dispatchFling(durationMs, this) !== result)
                            Unit
                        else result
                    }
                    1 -> {
                        ResultKt.throwOnFailure(data)
                        return Unit
                    }
                    else -> ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            1 -> {
                val result = CoroutineSingletons.COROUTINE_SUSPENDED
                when (`label`) {
                    0 -> {
                        ResultKt.throwOnFailure(data)
                        `label` = 1
                        if (Lists.delay(durationMs, this) === result) {
                            return result
                        }
                    }
                    1 -> ResultKt.throwOnFailure(data)
                    else -> {
                        ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val session = holder as CameraSession
                // Under the session lock, the restart runs only when the session is open and
                // neither stopping nor stopped. The controller is stopped and the state reset
                // before start is called again.
                synchronized(session.lock) {
                    if (!session.isClosed() && session.state != SessionState.STOPPING && session.state != SessionState.STOPPED) {
                        Log.d("CXCP", "Restarting $session...")
                        session.controller.stop()
                        CameraSession.resetState(session)
                        session.start()
                    }
                }
                return Unit
            }
            2 -> {
                val timeoutMs = durationMs
                val result = CoroutineSingletons.COROUTINE_SUSPENDED
                var completed = data
                when (`label`) {
                    0 -> {
                        ResultKt.throwOnFailure(data)
                        if (LogGate.isLoggable("CXCP")) {
                            Log.d("CXCP", "applyScreenFlash: Waiting for ScreenFlashListener to be completed")
                        }
                        val session = holder as ResultCallback
                        `label` = 1
                        // On a resume, completed is the resumed data, which is the boolean from
                        // awaitWithTimeout.
                        completed = ComposeHelper.awaitWithTimeout(session, timeoutMs, this)
                        if (completed === result) {
                            return result
                        }
                    }
                    1 -> ResultKt.throwOnFailure(data)
                    else -> {
                        ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (completed as Boolean) {
                    if (LogGate.isLoggable("CXCP")) {
                        Log.d("CXCP", "applyScreenFlash: ScreenFlashListener completed")
                    }
                } else if (LogGate.isWarnLoggable()) {
                    // The warning about a timeout depends on its own logging check, separate from
                    // the debug check above.
                    Log.w("CXCP", "applyScreenFlash: ScreenFlashListener completion timed out after $timeoutMs ms")
                }
                return Unit
            }
            3 -> {
                val result = CoroutineSingletons.COROUTINE_SUSPENDED
                when (`label`) {
                    0 -> {
                        ResultKt.throwOnFailure(data)
                        val curtain = holder as OffsetAnimation
                        val duration = OffsetValue(durationMs)
                        val spec = AnimationSpecs.defaultSpec
                        `label` = 1
                        // Animates toward OffsetValue(durationMs) with the default spec. Unit is
                        // returned unless animateTo suspended.
                        return if (OffsetAnimation.animateTo(curtain, duration, spec, this, 12) !== result)
                            Unit
                        else result
                    }
                    1 -> {
                        ResultKt.throwOnFailure(data)
                        return Unit
                    }
                    else -> ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            4 -> {
                val delayMs = durationMs
                val result = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = `label`
                // The wait is split into two delays; the last 8 ms form their own step.
                run delayed@{
                    // Example: a delayMs of 100 waits 92 ms at label 1 and then 8 ms at label 2. A
                    // resume at label 1 goes straight to the 8 ms delay; a resume at label 2 goes
                    // straight to the send.
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                ResultKt.throwOnFailure(data)
                                return@delayed
                            }
                            ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultKt.throwOnFailure(data)
                    } else {
                        ResultKt.throwOnFailure(data)
                        `label` = 1
                        if (Lists.delay(delayMs - 8L, this) === result) {
                            return result
                        }
                    }
                    `label` = 2
                    if (Lists.delay(8L, this) === result) {
                        return result
                    }
                }
                val channel = (holder as DelayedEventNode).eventChannel
                // Nothing is sent when the node has no channel, and the result of trySend is not
                // checked.
                if (channel != null) {
                    val delay = EventDelay(delayMs)
                    channel.trySend(DelayedEvent(delay))
                }
                return Unit
            }
            else -> {
                val result = CoroutineSingletons.COROUTINE_SUSPENDED
                when (`label`) {
                    0 -> {
                        ResultKt.throwOnFailure(data)
                        val scope = holder as WindowSetupCoroutine2
                        val animation = scope.offsetAnimation
                        val duration = OffsetValue(durationMs)
                        val spec = AnimationSpecs.defaultSpec
                        `label` = 1
                        // Same animation as mode 3, but the target is the scope's offsetAnimation
                        // instead of the holder itself.
                        return if (OffsetAnimation.animateTo(animation, duration, spec, this, 12) !== result)
                            Unit
                        else result
                    }
                    1 -> {
                        ResultKt.throwOnFailure(data)
                        return Unit
                    }
                    else -> ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // invoke never reuses this instance. It creates a copy bound to the given continuation and
        // runs it from label 0.
        return (create(p2 as Continuation, p1 as CoroutineScope2) as CxcpTaskCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        // Modes 0 to 4 are copied unchanged; any other mode becomes 5, which takes the same
        // branch.
        return when (mode) {
            0 -> CxcpTaskCoroutine(holder, durationMs, completion, 0)
            1 -> CxcpTaskCoroutine(durationMs, holder, completion, 1)
            2 -> CxcpTaskCoroutine(holder, durationMs, completion, 2)
            3 -> CxcpTaskCoroutine(holder, durationMs, completion, 3)
            4 -> CxcpTaskCoroutine(durationMs, holder, completion, 4)
            else -> CxcpTaskCoroutine(holder, durationMs, completion, 5)
        }
    }
}
