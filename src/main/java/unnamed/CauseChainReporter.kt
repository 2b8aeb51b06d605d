/*
 * Walks a throwable's cause chain starting at rootCause and passes each cause to collector.b,
 * returning the suspended marker so the walk pauses at each step. u makes a fresh instance that
 * shares rootCause and seenCauses and keeps the collector, and h builds one that way and starts it
 * with w. Because seenCauses is shared and only grows, reaching a cause already in it ends the
 * walk, which stops cycles.
 */
package unnamed

class CauseChainReporter(
    val rootCause: Throwable,
    val seenCauses: MutableSet<Throwable>,
    completion: yt0,
) : h84(2, completion), bw1 {
    /**
     * currentCause and depth save the position between resumptions, and label 1 marks that there
     * is a position to continue from.
     */
    var currentCause: Throwable? = null
    var depth: Int = 0
    var label: Int = 0
    var collector: Any? = null

    override fun h(p1: Any?, p2: Any?): Any? {
        return (this.u(p2 as yt0, p1 as ij4) as CauseChainReporter).w(wj5.a)
    }

    override fun u(completion: yt0, collector: Any?): yt0 {
        return CauseChainReporter(rootCause, seenCauses, completion).apply {
            this.collector = collector
        }
    }

    override fun w(result: Any?): Any? {
        val index: Int
        val current: Throwable?
        val sequence: ij4

        when (label) {
            0 -> {
                rf7.d(result)
                sequence = collector as ij4
                current = rootCause
                index = 0
            }

            1 -> {
                // On resume the walk moves to the saved cause's own cause at one level deeper; for
                // example, a saved depth of 2 gives index 3.
                val previousDepth = this.depth
                val previous = this.currentCause
                sequence = collector as ij4
                rf7.d(result)
                index = previousDepth + 1
                current = previous!!.cause
            }

            else -> {
                ErrorLogger.k("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Yields each distinct cause, at most 50 levels deep
        if (current != null && index < 50 && seenCauses.add(current)) {
            collector = sequence
            currentCause = current
            depth = index
            label = 1
            sequence.b(this, current)
            return uv0.COROUTINE_SUSPENDED
        }
        return wj5.a
    }
}
