/*
 * Writes a two-float offset into a scroll owner's offset state from a coroutine. create copies the
 * owner and both floats into a fresh instance, and invoke starts that instance. The body packs the
 * floats into one long and suspends at most once, in ScrollOffsets.updateOffset.
 */
package unnamed

class OffsetUpdateCoroutine(
    @JvmField val source: ScrollOwner,
    @JvmField val offsetX: Float,
    @JvmField val offsetY: Float,
    completion: Continuation
) : SuspendLambda2(2, completion), Function2 {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(data: Any?): Any? {
        when (`label`) {
            0 -> {
                ResultKt.throwOnFailure(data)
                // The mask on y's bits matters: a negative y has its sign bit set, so toLong would
                // fill the high 32 bits with ones and overwrite x's half.
                val stateFlow = source.offsetState
                // Both floats packed into one long: x in the high bits, y in the low bits.
                val encoded = (java.lang.Float.floatToRawIntBits(offsetX).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(offsetY).toLong() and 0xFFFFFFFFL)
                `label` = 1
                val outcome = ScrollOffsets.updateOffset(stateFlow, encoded, this)
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(data)
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation, p1 as CoroutineScope2) as OffsetUpdateCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        return OffsetUpdateCoroutine(source, offsetX, offsetY, completion)
    }
}
