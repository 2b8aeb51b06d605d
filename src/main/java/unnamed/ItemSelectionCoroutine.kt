package unnamed

/**
 * Selection loop: reads each event in the main and then the final phase, stops once
 * the items are resolved, consumed or out of range, and keeps [selectedRef] and
 * [resultRef] pointed at the matching item.
 */
suspend fun itemSelectionCoroutine(
    owner: ItemOwner,
    selectedRef: ProcessingJob,
    resultRef: ProcessingJob,
    scope: ItemScope,
) {
    // Every check in the pass runs before the loop condition is tested again, so the Final phase
    // and the ref updates still run on the pass that sets this.
    var done = false
    while (!done) {
        val queued = scope.runPhase(SelectionPhase.Main)
        val items = queued.items

        if (items.all { SelectionUtils.isResolved(it) }) {
            done = true
        }

        if (items.any {
                it.shouldReschedule ||
                    SelectionUtils.checkResultMatch(
                        it,
                        scope.settings.defaultSelectionResult,
                        scope.previousSelectionKey,
                    )
            }
        ) {
            done = true
        }
        // A status of 2 also sets forceComplete on the owner, which the other stop conditions
        // leave alone.
        if (queued.status == 2) {
            owner.forceComplete = true
            done = true
        }

        val terminal = scope.runPhase(SelectionPhase.Final)
        if (terminal.items.any { it.shouldReschedule }) {
            done = true
        }

        val selected = selectedRef.value
        val sameSelection = SelectionEventUtils.sameResult(queued, selected.key)
        if (sameSelection) {
            val match = queued.items.firstOrNull { it.isDefault }
            // With no default item the function returns at once and leaves both refs unchanged.
            if (match == null) return
            selectedRef.value = match
            resultRef.value = match
        } else {
            // Set to null when the queued items no longer hold the selected key.
            resultRef.value = queued.items.firstOrNull { it.key == selected.key }
        }
    }
}
