package unnamed

/**
 * Yields the entries, keys, set elements or values of a hash table, chosen by
 * [classId], by walking the table's metadata words one control byte at a time.
 */
class StringScanContinuation(
    private val capturedArg: Any?, // the holder whose table is walked
    private val classId: Int,
) : Continuation2 {

    override suspend fun invoke(scope: ItemCollector) {
        // The metadata words and the slot reader both depend on classId; see source().
        val (words, valueAt) = source()
        val lastWordIndex = words.size - 2
        // With fewer than two metadata words there are no slots to visit, so nothing is emitted.
        if (lastWordIndex < 0) return

        for (wordIndex in 0..lastWordIndex) {
            var word = words[wordIndex]
            // The last metadata word carries only 7 slot bytes
            val bytesInWord = if (wordIndex == lastWordIndex) 7 else 8
            for (byteIndex in 0 until bytesInWord) {
                // A control byte below 0x80 marks a full slot
                if (word and 0xFF < 0x80L) {
                    // The slot index is wordIndex * 8 + byteIndex, so byte 3 of word 2 reads slot
                    // 19.
                    scope.emit(valueAt(byteIndex + (wordIndex shl 3)))
                }
                // Shifting brings the next slot's control byte into the low eight bits for the
                // test above.
                word = word shr 8
            }
        }
    }

    /** Metadata words and a reader for the slot at a given index. */
    private fun source(): Pair<LongArray, (Int) -> Any?> = when (classId) {
        0 -> {
            val holder = capturedArg as LookupTableHolder
            holder.table.metadata to { i: Int ->
                val c = holder.table
                PageEntry(1, c.keys[i], c.values[i])
            }
        }
        1 -> {
            val c = (capturedArg as LookupTableHolder).table
            c.metadata to { i: Int -> c.keys[i] }
        }
        2 -> {
            val c = (capturedArg as ReadableHolder).table
            c.metadata to { i: Int -> c.elements[i] }
        }
        else -> {
            // Every classId other than 0, 1 and 2 lands here and reads values only.
            val c = (capturedArg as BlockHolder).table as LookupTable
            c.metadata to { i: Int -> c.values[i] }
        }
    }
}
