package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Animates a float from [initialValue] to [targetValue] and reports the value and velocity of
 * every frame to [block].
 */
suspend fun animateTo(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float = 0f,
    animationSpec: AnimSpec = springSpec(),
    block: (value: Float, velocity: Float) -> Unit,
) {
    val converter = floatConverter
    // When the initial velocity converts to null, a new instance shaped like the value's vector is
    // used instead.
    val velocityVector = converter.toVector(initialVelocity) as MotionVector?
        ?: (converter.toVector(initialValue) as MotionVector).newInstance()
    val animation = TargetAnimation(animationSpec, converter, initialValue, targetValue, velocityVector)
    animate(
        AnimState(converter, initialValue, velocityVector),
        animation,
        Long.MIN_VALUE,
    ) { scope -> block(scope.valueState.value as Float, scope.velocity as Float) }
}

/**
 * Runs [animation] frame by frame, copying every frame into [state] and passing it to [block],
 * until the animation stops running. With [startTime] at [Long.MIN_VALUE] the animation starts
 * on the next frame.
 */
suspend fun animate(
    state: AnimState,
    animation: FrameAnimation,
    startTime: Long,
    block: (FrameScope) -> Unit,
) {
    // Taken at play time zero, so the first frame starts from the animation's own start.
    val initialValue = animation.valueAt(0L)
    val initialVelocity = animation.velocityAt(0L)
    var scope: FrameScope? = null
    try {
        // With this sentinel the start time is the first frame's time, so play time begins at
        // zero.
        if (startTime == Long.MIN_VALUE) {
            val durationScale = coroutineContext.durationScale
            animation.awaitFrame { frameTime ->
                scope = FrameScope(
                    initialValue,
                    animation.converter,
                    initialVelocity,
                    frameTime,
                    animation.targetValue,
                    frameTime,
                    { state.isRunning = false },
                ).apply { updateState(frameTime, durationScale, animation, state, block) }
            }
        } else {
            scope = FrameScope(
                initialValue,
                animation.converter,
                initialVelocity,
                startTime,
                animation.targetValue,
                startTime,
                { state.isRunning = false },
            ).apply { updateState(startTime, coroutineContext.durationScale, animation, state, block) }
        }
        // This runs until updateState clears the running flag once the animation is finished.
        while (scope!!.runningState.value) {
            val durationScale = coroutineContext.durationScale
            animation.awaitFrame { frameTime ->
                scope!!.updateState(frameTime, durationScale, animation, state, block)
            }
        }
    } catch (e: CancellationException) {
        scope?.runningState?.value = false
        // The state is marked stopped only if this animation wrote its last frame. A later
        // animation that has written since keeps its running flag.
        if (scope?.lastFrameTime == state.lastFrameTime) {
            state.isRunning = false
        }
        throw e
    }
}

private suspend fun FrameAnimation.awaitFrame(onFrame: (Long) -> Unit) {
    val context = coroutineContext
    if (isInfinite) {
        // An infinite animation policy in the context, when there is one, runs the frames.
        val policy = context[InfinitePolicyKey]
        if (policy != null) {
            policy.onInfiniteOperation { frameClock(context).withFrame(onFrame) }
            return
        }
        frameClock(context).withFrame(onFrame)
    } else {
        frameClock(context).withFrame { onFrame(it) }
    }
}

/**
 * Animates this state from its current value to [targetValue]. A sequential animation continues
 * from the state's last frame time instead of waiting for the next frame.
 */
suspend fun AnimState.animateToCurrent(
    targetValue: Float,
    animationSpec: AnimSpec = springSpec(),
    sequentialAnimation: Boolean,
    block: (FrameScope) -> Unit = {},
) {
    val animation = TargetAnimation(animationSpec, converter, valueState.value, targetValue, velocityVector)
    // A sequential animation starts at the last frame time, so it begins without waiting for a new
    // frame.
    animate(this, animation, if (sequentialAnimation) lastFrameTime else Long.MIN_VALUE, block)
}

// Every offset step moves the value by three bits, wrapping after ten steps.
fun shiftLeft(value: Int, offset: Int): Int = value shl (offset % 10 * 3 + 1)

fun FrameScope.updateState(
    frameTime: Long,
    playTimeScale: Float,
    animation: FrameAnimation,
    state: AnimState,
    block: (FrameScope) -> Unit,
) {
    // A zero scale jumps to the full duration, so the animation finishes on its first frame.
    // Example: scale 2 with 100 ns elapsed gives a play time of 50.
    val playTime = if (playTimeScale == 0f) {
        animation.durationNanos
    } else ((frameTime - startTime) / playTimeScale).toLong()
    lastFrameTime = frameTime
    valueState.value = animation.valueAt(playTime)
    velocityVector = animation.velocityAt(playTime)
    if (animation.isFinishedAt(playTime)) {
        finishedTime = lastFrameTime
        runningState.value = false
    }
    // The state is updated before block runs, so block sees it in step with this frame.
    copyStateTo(state)
    block(this)
}

/**
 * The duration scale of the context, 1 when the context has none.
 */
val CoroutineContext.durationScale: Float
    get() {
        val scale = this[DurationScaleKey]?.scaleFactor ?: 1f
        // The negated test also rejects NaN, because every comparison with NaN is false.
        if (!(scale >= 0f)) {
            throwIllegalStateException("negative scale factor")
        }
        return scale
    }

/**
 * Returns the remembered target for [key], storing a new one on first use, and swaps in
 * [block]. Replacing an earlier block of an active target invalidates its scopes.
 */
fun rememberDisposableTarget(
    key: Int,
    block: (Any?, Any?, Any?) -> Any?,
    composer: SlotComposer,
): DisposableTarget {
    var remembered = composer.rememberedValue()
    if (remembered === EmptySlot) {
        remembered = DisposableTarget(block, true, key)
        composer.updateRememberedValue(remembered)
    }
    val target = remembered as DisposableTarget
    if (target.value != block) {
        val hadValue = target.value != null
        target.value = block
        // Assigning the first block, or changing an inactive target, invalidates nothing.
        if (hadValue && target.active) {
            val scope = target.scope
            if (scope != null) {
                scope.owner?.invalidate(scope, null)
                target.scope = null
            }
            val scopes = target.scopes
            if (scopes != null) {
                for (index in 0 until scopes.size) {
                    val item = scopes[index]
                    item.owner?.invalidate(item, null)
                }
                // The list is cleared so that each scope is invalidated only once per block
                // change.
                scopes.clear()
            }
        }
    }
    return target
}

/**
 * A scope can be replaced when it is missing or inactive, is the new scope itself, or shares
 * its key.
 */
fun ScopeUpdate?.isReusable(newScope: ScopeUpdate): Boolean =
    this == null || !this.active || this === newScope || this.key == newScope.key

/**
 * Copies value, velocity, frame times and running flag of this frame into [state].
 */
fun FrameScope.copyStateTo(state: AnimState) {
    state.valueState.value = valueState.value
    val target = state.velocityVector
    val source = velocityVector
    // This copies into the state's existing vector and takes its size as the element count.
    repeat(target.size) { i ->
        target.set(i, source.get(i))
    }
    state.finishedTime = finishedTime
    state.lastFrameTime = lastFrameTime
    state.isRunning = runningState.value
}
