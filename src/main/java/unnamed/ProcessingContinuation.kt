package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun ValueHolder.processFirst(animator: TargetAnimator) {
    animator.snapTo(current as TargetValue)
}

// Emits the first state that differs from the idle one, or the idle state if all are idle
suspend fun FlowCollector<ScreenState>.processAll(values: Array<ScreenState>) {
    val idle = IdleState
    // Order matters: the earliest non-idle state in the array wins.
    emit(values.firstOrNull { element -> element != idle } ?: idle)
}
