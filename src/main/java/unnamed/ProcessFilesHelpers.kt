/*
 * Fetches files from the engine and plays each on the config's main context.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.withContext

/**
 * Null past the end of the list stops further prefetching.
 */
internal fun nameAt(items: List<String>, nextIndex: Int): String? =
    items.getOrNull(nextIndex)

// Handles the file on the engine's main dispatcher.
internal suspend fun runFile(config: ConfigHolder, currentFile: File) {
    withContext(config.main) { playFile(currentFile) }
}

internal suspend fun translateName(
    engine: ServerTtsEngine,
    text: String,
    name: String,
): File = engine.fetch(text, name)
