/*
 * Suspend lambda whose invoke runs a fresh copy of itself; runBody wraps the captured values in a
 * ProgressiveDelayStep, hands it to runInScope and returns Unit.
 */
package unnamed

class ProgressiveDelayLambda(
    private val startValue: Any?,
    private val endValue: Any?,
    private val viewModel: TranslationViewModel,
    private val spec: ProgressSpec,
    private val fraction: Float,
) : SuspendLambda2(1) {
    override suspend fun invoke(o: Any?): Any? =
        ProgressiveDelayLambda(startValue, endValue, viewModel, spec, fraction).runBody(Unit)

    override suspend fun runBody(o: Any?): Any? {
        val step = ProgressiveDelayStep(startValue, endValue, viewModel, spec, fraction)
        runInScope(step)
        return Unit
    }
}
