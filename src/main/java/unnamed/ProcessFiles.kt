package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Prepares the [File] for each item one step ahead and handles the files in order,
 * deleting every file once it has been handled.
 */
suspend fun CoroutineScope.processFiles(
    engine: ServerTtsEngine,
    name: String,
    items: List<String>,
) {

    // An empty list throws here, because first() needs at least one item.
    var runningJob: Deferred<File>? = async { translateName(engine, items.first(), name) }

    items.indices.forEach { index ->
        val currentFile = checkNotNull(runningJob).await()

        val nextName = nameAt(items, index + 1)
        // The next file is fetched while the current one plays. On the last item this becomes
        // null, so nothing further is fetched.
        runningJob = nextName?.let { async { translateName(engine, it, name) } }

        try {
            runFile(engine.config, currentFile)

        } finally {
            currentFile.delete()

        }
    }
}
