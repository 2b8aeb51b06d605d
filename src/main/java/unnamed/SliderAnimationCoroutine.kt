/*
 * Animates a slider offset toward the position of an anchor. It reads the current offset, with NaN
 * taken as 0, and runs FloatAnimator to the target, passing each step to DragStepCallback.
 */
package unnamed

class SliderAnimationCoroutine(val owner: SliderState, val threshold: Float, val onFinished: SliderAnimationSpec) {
    suspend fun invoke(sample: SliderDragScope, animation: AnchorSet, input: SliderAnchor) {
        val targetValue = animation.positionOf(input)
        // A NaN target position skips the animation entirely.
        if (!targetValue.isNaN()) {

            val animatableX = FloatHolder()
            animatableX.value = (owner.offsetHolder.delegate as FloatValueState).currentValue().let { if (it.isNaN()) 0f else it }

            FloatAnimator.animate(
                animatableX.value,
                targetValue,
                threshold,
                onFinished,
                DragStepCallback(sample, animatableX, 1)
            )
        }
    }
}
