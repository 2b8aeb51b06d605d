/*
 * Scrolls a line list to the item at a given index in repeated animated steps, then runs one final
 * animation and snaps to the item. seekIndex is a resumable suspending routine: before each
 * animateTo call it saves its locals and a label in a SeekContinuation, so a suspended call
 * resumes either inside the step loop (label 1) or after the final animation (label 2). Step
 * lengths come from ScrollMath.distanceTo and three density-converted distances. The loop flag,
 * animation-state holder and step counter are passed to ScrollStep and are shared across steps. An
 * ItemFoundException carries the remaining delta and animation state into the final step, and the
 * other helpers test the LineListState's visible positions or extend a modifier.
 */
package unnamed

object SeekUtil {
    /**
     * Animates a scroll towards the item at [index] and snaps to it once it is in view.
     */
    @JvmStatic
    fun seekIndex(
        scope: LineScrollScope,
        index: Int,
        scrollOffset: Int,
        density: DensityScale,
        continuation: BaseContinuation?
    ): Any? {
        var resumed: SeekContinuation? = null
        // A SeekContinuation whose label has the sign bit set is being resumed. Clearing the bit
        // restores its stored stage; any other caller continuation is wrapped in a new
        // SeekContinuation.
        if (continuation is SeekContinuation) {
            val w0 = continuation.label
            if ((w0 and Int.MIN_VALUE) != 0) {
                continuation.label = w0 - Int.MIN_VALUE
                resumed = continuation
            }
        }
        val cont: SeekContinuation = resumed ?: SeekContinuation(continuation)
        val v0 = cont.result
        val w0 = cont.label
        val uv = SuspendMarker.COROUTINE_SUSPENDED
        var itemIndex = index
        var offset = scrollOffset
        var target: LineScrollScope
        // Label 2 means the final animation has finished, so only scope and index are restored
        // before snapping.
        if (w0 == 2) {
            itemIndex = cont.index
            target = cont.scope
            ResultChecks.throwOnFailure(v0)
        } else {
            target = scope
            if (w0 == 0) {
                ResultChecks.throwOnFailure(v0)
                // A negative index is rejected on the first entry, before any distance is measured
                // or animation started.
                if (itemIndex < 0) {
                    Checks.requireFailed("Index should be non-negative")
                }
            } else if (w0 != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Stepwise scrolling ends once the item is found in view
            val found: ItemFoundException
            try {
                val forward: Int
                val minDistance: Float
                val maxDistance: Float
                val boundDistance: Float
                val loop: BooleanHolder
                val anim: ObjectHolder
                val loops: IntHolder
                // On resuming at label 1, every value saved at the step's suspension point is
                // restored, and the step that just finished is counted, matching the increment at
                // the bottom of the loop.
                if (w0 == 1) {
                    forward = cont.forward
                    minDistance = cont.minDistance
                    boundDistance = cont.boundDistance
                    maxDistance = cont.maxDistance
                    offset = cont.offset
                    itemIndex = cont.index
                    loops = cont.loops
                    anim = cont.anim
                    loop = cont.loop
                    target = cont.scope
                    ResultChecks.throwOnFailure(v0)
                    loops.element++
                } else {
                    // Three pixel distances are converted through density: the largest step, the
                    // bound passed to ScrollStep, and the smallest step.
                    maxDistance = density.toPx(2500.0f)
                    boundDistance = density.toPx(1500.0f)
                    minDistance = density.toPx(50.0f)
                    loop = BooleanHolder()
                    loop.element = true
                    anim = ObjectHolder()
                    // The animation state is created once; each step replaces the holder's value
                    // with a copy, so ScrollStep and the next step see the latest state.
                    anim.element = AnimationStates.create(30, 0.0f)
                    // When the item is already between the first and last visible indices,
                    // stepping is skipped: the throw jumps to the catch below with the measured
                    // distance.
                    if (scale(scope, itemIndex)) {
                        val i = ScrollMath.distanceTo(scope, itemIndex)
                        throw ItemFoundException(i, anim.element as AnimState)
                    }
                    // The direction is fixed once: 1 when the target lies after the first visible
                    // index, otherwise 0, which makes every step negative.
                    forward = if (itemIndex > (scope.state as LineListState).firstVisibleIndex()) 1 else 0
                    loops = IntHolder()
                    loops.element = 1
                }
                while (true) {
                    // The loop flag is handed to ScrollStep, and stepping stops as soon as it is
                    // false. An empty list also ends the method, without any final animation or
                    // snap.
                    if (!loop.element) {
                        return UnitValue.instance
                    }
                    if ((target.state as LineListState).layoutInfo().itemCount <= 0) {
                        return UnitValue.instance
                    }
                    val i = ScrollMath.distanceTo(target, itemIndex)
                    val abs = Math.abs(i)
                    var max: Float
                    // A step covers the whole remaining distance, at least minDistance, signed by
                    // the direction; distances at or beyond maxDistance are capped. For example,
                    // with minDistance 50 and a distance of 20 while moving backward, the step is
                    // -50.
                    if (abs < maxDistance) {
                        max = Math.max(Math.abs(i.toFloat()), minDistance)
                        if (forward == 0) {
                            max = -max
                        }
                    } else if (forward != 0) {
                        max = maxDistance
                    } else {
                        max = -maxDistance
                    }
                    val ch1 = AnimationStates.copy(anim.element as AnimState, 0.0f)
                    anim.element = ch1
                    val f = FloatHolder()
                    val ch2 = anim.element as AnimState
                    val z1 = (ch2.typeConverter.fromVector.invoke(ch2.velocityVector) as Number).toFloat() != 0.0f
                    val z = forward != 0
                    val pm = ScrollStep(target, itemIndex, max, f, loop, z, boundDistance, loops, offset, anim)
                    // All locals are stored before animateTo because that call may suspend; the
                    // label 1 branch above reads them back.
                    cont.scope = target
                    cont.loop = loop
                    cont.anim = anim
                    cont.loops = loops
                    cont.index = itemIndex
                    cont.offset = offset
                    cont.maxDistance = maxDistance
                    cont.boundDistance = boundDistance
                    cont.minDistance = minDistance
                    cont.forward = forward
                    cont.label = 1
                    if (Animations.animateTo(ch1, max, null, z1, pm, cont, 2) === uv) {
                        return uv
                    }
                    loops.element++
                }
            } catch (vd: ItemFoundException) {
                found = vd
            }
            // Any ItemFoundException raised inside the try ends up here. Its delta is animated in
            // one final run.
            val ch1 = AnimationStates.copy(found.animation, 0.0f)
            val f = found.delta
            val f1 = FloatHolder()
            val z = (ch1.typeConverter.fromVector.invoke(ch1.velocityVector) as Number).toFloat() != 0.0f
            val aa1 = FinalScrollStep(f, f1, target, 1)
            cont.scope = target
            // The step-loop holders are cleared from the continuation, since the label 2 resume
            // path needs only scope and index.
            cont.loop = null
            cont.anim = null
            cont.loops = null
            cont.index = itemIndex
            cont.label = 2
            if (Animations.animateTo(ch1, f, null, z, aa1, cont, 2) === uv) {
                return uv
            }
        }
        (target.state as LineListState).snapTo(itemIndex)
        return UnitValue.instance
    }

    @JvmStatic
    fun isBeyondBound(force: Boolean, span: LineScrollScope, targetOffsetY: Int): Boolean {
        if (force) {
            val c = span.state as LineListState
            if (c.firstVisibleIndex() <= targetOffsetY && (c.firstVisibleIndex() != targetOffsetY || c.firstVisibleOffset() <= 0)) {
                return false
            }
        } else {
            val c = span.state as LineListState
            if (c.firstVisibleIndex() >= targetOffsetY && (c.firstVisibleIndex() != targetOffsetY || c.firstVisibleOffset() >= 0)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun scale(span: LineScrollScope, index: Int): Boolean {
        val g = (span.state as LineListState).firstVisibleIndex()
        return index <= span.lastVisibleIndex() && g <= index
    }

    @JvmStatic
    fun attachListener(modifier: UiModifier, callback: ListenerCallback): UiModifier {
        return modifier.then(ListenerElement(callback))
    }
}
