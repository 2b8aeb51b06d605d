/*
 * Runs separate pieces of asynchronous work as suspending helpers inside a coroutine scope or flow
 * collector: dispatching channel items, supervising a delegated worker, applying preference
 * migrations, saving a downloaded document, swapping and locking mutations, turning an image
 * response into results, recording speech, gestures, camera surface binding and animation-scale
 * syncing. The functions share no state with each other; each receives its collaborators as
 * parameters. Their ordering rules live inside each one, such as releasing the recorder before
 * recognition starts or clearing the current mutation in a finally block.
 */
package unnamed

import android.media.AudioRecord
import android.util.Log
import android.view.Surface
import android.view.View

import com.google.common.util.concurrent.ListenableFuture
import com.ralbelix.translator.data.network.entity.ApiParseImageResponse

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

import okhttp3.ResponseBody

// collectSources: for every received item (or the newest one already queued), launch a handler coroutine
internal suspend fun <T> CoroutineScope.collectSources(
    channel: ReceiveChannel<T>,
    handler: ItemHandler,
    primaryState: ItemState,
    secondaryState: ItemState
) {
    for (item in channel) {
        // If another item is already queued it replaces the one just received, which is skipped;
        // with A, B and C queued, A is received, B is handled, and C starts the next loop.
        val latest = channel.tryReceive().getOrNull() ?: item
        // Each handler runs in its own child coroutine, so the loop keeps receiving without
        // waiting for earlier handlers to finish.
        launch {
            handleItem(latest, handler, primaryState, secondaryState)
        }
    }
}

// awaitWorkerResult: runs the delegated worker while a watcher coroutine may cancel it on a stop reason
internal suspend fun CoroutineScope.awaitWorkerResult(
    worker: DelegateWorker,
    constraints: WorkConstraints,
    workDefinition: WorkDefinition
): WorkerResult {
    // -256 acts as the "no stop reason" marker; the check in the catch block treats any other
    // value as a reason recorded by the watcher.
    val stopReason = AtomicInteger(-256)
    val future: ListenableFuture<WorkerResult> = worker.startWork()
    val watcherJob = launch {
        watchConstraints(constraints, workDefinition, stopReason, future)
    }
    try {
        return future.await()
    } catch (e: CancellationException) {
        WorkLogger.get().debug(
            WORKER_LOG_TAG,
            "Delegated worker " + worker.javaClass.toString() + " was cancelled",
            e
        )
        // A cancellation becomes ConstraintUnsatisfiedException only when the future itself was
        // cancelled and a reason was recorded; any other cancellation, such as the caller's own,
        // is rethrown unchanged.
        val stoppedByConstraint = stopReason.get() != -256
        if (future.isCancelled && stoppedByConstraint) {
            throw ConstraintUnsatisfiedException(stopReason.get())
        }
        throw e
    } catch (e: Throwable) {
        WorkLogger.get().debug(
            WORKER_LOG_TAG,
            "Delegated worker " + worker.javaClass.toString() + " threw exception in startWork.",
            e
        )
        throw e
    } finally {
        // Runs on success and on every failure, so the watcher never outlives the worker it
        // watches.
        watcherJob.cancel()
    }
}

// runMigrations: applies every migration that wants to run and remembers its clean-up step
internal suspend fun <T> runMigrations(
    migrations: List<PreferencesMigration<T>>,
    cleanUps: ArrayList<suspend () -> Unit>,
    initialData: T
): T {
    var data = initialData
    for (migration in migrations) {
        if (migration.shouldMigrate(data)) {
            // The clean-up is registered before migrate runs, so it stays in the caller's list
            // even if migrate throws.
            cleanUps.add { migration.cleanUp() }
            // Each migration receives the data returned by the previous one, so list order decides
            // the result.
            data = migration.migrate(PreferencesView(migration.sharedPreferences, migration.keySet), data)
        }
    }
    return data
}

// translateDocument: download the translated document into a fresh cache folder
internal suspend fun translateDocument(
    translator: DocumentTranslator,
    documentPath: String,
    documentKey: String,
    defaultExtension: String,
    document: DocumentInfo,
    language: String
): File {
    val body: ResponseBody = translator.api.downloadDocument(documentPath, "Android", documentKey)
    // "report.pdf" gives "pdf"; a path with no dot falls back to defaultExtension.
    val ext = documentPath.substringAfterLast('.', defaultExtension)
    // Only the part before the first dot is kept, it is capped at 100 characters, and a blank
    // result becomes "document".
    val base = FileNameRules.unsafeCharacters.replace(document.fileName.substringBefore('.'), "_")
        .take(100).ifBlank { "document" }
    // With base "report", language "pt_BR" and extension "pdf", the name is
    // "report_translated_pt-BR.pdf".
    val outName = "${base}_translated_${language.replace('_', '-')}.$ext"
    val cacheDir = translator.appContext.cacheDir
    // Clearing and recreating the folder leaves only the newest translated document in the cache.
    File(cacheDir, "documents").deleteRecursively()
    File(cacheDir, "documents").mkdirs()
    val outFile = File(File(cacheDir, "documents"), outName)
    // use closes the response body and the output stream even if copying fails.
    body.use {
        FileOutputStream(outFile).use { out -> body.source().inputStream().copyTo(out) }
    }
    return outFile
}

// updateMutation: interrupts the running mutation, then runs the block while holding the mutex
internal suspend fun <R> CoroutineScope.updateMutation(
    mutex: DownloadMutex,
    block: suspend () -> R
): R {
    // The non-null assertion requires the calling context to contain a Job.
    val mutation = ActiveMutation(coroutineContext[Job]!!)
    while (true) {
        val current = mutex.currentMutation.get()
        if (current != null && MutationPriority.Default < MutationPriority.Default) {
            throw CancellationException("Current mutation had a higher priority")
        }
        // The compare-and-set retries the loop whenever another caller swapped the current
        // mutation between the read and the write.
        if (mutex.currentMutation.compareAndSet(current, mutation)) {
            // The replaced mutation is cancelled only after the swap succeeds, so its job stops
            // and releases the lock this call waits for.
            current?.job?.cancel(MutationInterruptedException("Mutation interrupted"))
            break
        }
    }
    return mutex.lock.withLock {
        try {
            block()
        } finally {
            // Clears the slot only if it still holds this mutation, so a newer mutation that
            // replaced it is not erased.
            mutex.currentMutation.compareAndSet(mutation, null)
        }
    }
}

// translateImageParts: call repo, populate bounding boxes, map to TranslationResult list
internal suspend fun translateImageParts(
    repository: ImageTranslationRepository,
    bytes: ByteArray,
    sourceLanguage: String,
    targetLanguage: String
): List<TranslationResult> {
    val response: ApiParseImageResponse = repository.translateImage(bytes, sourceLanguage, targetLanguage)
    val err = response.getErr()
    // A non-empty error string from the response becomes an exception before any lines are read.
    if (!err.isNullOrEmpty()) throw repository.toApiException(err)
    val sourceLines = response.getSourceLines() ?: emptyList()
    // A response with no source lines is reported as UnsupportedLanguageException.
    if (sourceLines.isEmpty()) {
        throw UnsupportedLanguageException()
    } else {
        val translated = response.getTranslatedLines() ?: emptyList()
        val positions = repository.loadPositions2(response.getOverlayPath(), sourceLines.size)
        // Missing translations become empty strings: 3 source lines with 2 translated lines give
        // "" for the third; a null positions result gives null bounds everywhere.
        return sourceLines.mapIndexed { index, source ->
            TranslationResult(
                sourceText = source,
                translatedText = if (index < translated.size) translated[index] else "",
                bounds = positions?.get(index)
            )
        }
    }
}

// recordMicrophone: record from the microphone, then emit the recognized text
internal suspend fun FlowCollector<RecordingState>.recordMicrophone(
    job: ProcessingJob,
    mode: ModeLambda,
    language: String
) {
    val tag = job.tag
    val logger = job.logger
    val sampleRate = 16000
    // The arguments match AudioFormat's mono channel and 16-bit PCM constants at 16000 Hz.
    val minBuf = AudioRecord.getMinBufferSize(sampleRate, 16, 2)
    var recorder: AudioRecord? = null
    try {
        // Source 1 is the microphone; the buffer is at least 6400 bytes, which is 200 ms at 32000
        // bytes per second.
        recorder = AudioRecord(1, sampleRate, 16, 2, Math.max(minBuf, 6400))
    } catch (e: IllegalArgumentException) {
        logger.logError(tag, "startRecorder()", e)
    } catch (e: SecurityException) {
        logger.logError(tag, "startRecorder()", e)
    }
    // State 1 means initialized and recording state 3 means recording; a recorder failing either
    // check is released and dropped.
    if (recorder == null || recorder.state != 1) {
        recorder?.release()
        recorder = null
    } else {
        recorder.startRecording()
        if (recorder.recordingState != 3) {
            recorder.release()
            recorder = null
        }
    }
    // Construction errors, an uninitialized recorder and a failed start all end here as one
    // busy-microphone exception.
    if (recorder == null) throw RecorderBusyException(RecorderError.MIC_BUSY)
    val pcm = try {
        emit(RecordingState.Started)
        job.readAudio(recorder, mode)
    } finally {
        // The microphone is stopped and released even if emitting or reading throws or is
        // cancelled, and always before recognition starts.
        recorder.stop()
        recorder.release()
    }
    emit(RecordingState.Processing)
    val text = job.recognize(buildWav(pcm), language)
    emit(RecordingState.Recognized(text))
}

// buildWav: prepend 44-byte RIFF/WAV header to PCM byte array
private fun buildWav(pcm: ByteArray): ByteArray {
    // The header is 44 bytes, so 32000 bytes of PCM give a 32044-byte array.
    val total = pcm.size + 44
    val buf = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN)
    val charset = Charset.forName("UTF-8")
    // The RIFF chunk size is the total minus 8, here pcm.size + 36.
    buf.put("RIFF".toByteArray(charset)).putInt(pcm.size + 36)
    buf.put("WAVE".toByteArray(charset))
    // A 16-byte fmt chunk describing PCM, 1 channel, 16000 Hz, byte rate 32000 (16000 × 2), block
    // align 2 and 16 bits, matching the recorder settings.
    buf.put("fmt ".toByteArray(charset)).putInt(16).putShort(1).putShort(1)
        .putInt(16000).putInt(32000).putShort(2).putShort(16)
    buf.put("data".toByteArray(charset)).putInt(pcm.size).put(pcm)
    return buf.array()
}

// delayAndSurfaces: handles each gesture of the source with a shared press scope
internal suspend fun CoroutineScope.delayAndSurfaces(
    mo: FlowSource,
    onPress: (Any?, Any?, Any?) -> Any?,
    onDoubleTap: (Any?) -> Any?,
    onLongPress: (Any?) -> Any?,
    onTap: (Any?) -> Any?
) {
    // One ClockSource is created per call and shared by every gesture that follows.
    val xu = ClockSource(mo)
    mo.awaitEachGesture {
        // The outer coroutine scope is passed rather than the gesture block's receiver.
        handleTapGesture(this@delayAndSurfaces, onPress, onDoubleTap, onLongPress, onTap, xu)
    }
}

// collectSurfaces: waits up to 5000 ms for the surfaces and binds each one to its stream
internal suspend fun CoroutineScope.collectSurfaces(
    holder: DualOutConfig,
    callbackHolder: ViewCallback,
    requests: List<OutputSurface>,
    streams: Map<OutputSurface, StreamId>,
    graph: SurfaceGraph
): Boolean {
    // Throws IllegalStateException before any fetch if the configuration is not valid.
    check(holder.configValidator.isValid())
    val surfaceList: List<Surface?> = try {
        // A fetch taking longer than 5000 ms ends with TimeoutCancellationException, caught below.
        callbackHolder.fetchSurfaces(requests, 5000L)
    } catch (closed: SurfaceClosedException) {
        if (CameraLog.isWarnEnabled()) {
            Log.w("CXCP", "Failed to get Surfaces: Surfaces closed", closed)
        }
        holder.reportInvalidSurface(closed.surface)
        return false
    } catch (timeout: TimeoutCancellationException) {
        if (CameraLog.isWarnEnabled()) {
            Log.w("CXCP", "Failed to get Surfaces within 5000 ms")
        }
        return false
    }
    // A cancelled scope or an empty list falls through to the final log and returns false.
    if (isActive && surfaceList.isNotEmpty()) {
        if (surfaceList.isNotEmpty() && !surfaceList.contains(null)) {
            synchronized(callbackHolder.lock) {
                // The map is keyed by surface with the request as value; the lookup assumes
                // surfaceList follows the order of requests.
                callbackHolder.surfaceMap = requests.associateBy {
                    checkNotNull(surfaceList[requests.indexOf(it)])
                }
                callbackHolder.onSurfacesUpdated()
            }
            for ((request, streamId) in streams) {
                // Each stream's surface is found at its request's position in requests.
                val surface = surfaceList[requests.indexOf(request)]
                if (CameraLog.isLoggable("CXCP")) {
                    Log.d("CXCP", "Configured $surface for $streamId")
                }
                graph.setSurface(streamId, surface)
                callbackHolder.surfaceTracker.onSurfaceConfigured(streamId, request, graph)
            }
            if (CameraLog.isInfoEnabled()) {
                Log.i("CXCP", "Surface setup complete")
            }
            return true
        }
        if (CameraLog.isWarnEnabled()) {
            Log.w("CXCP", "Surface setup failed: Some Surfaces are invalid")
        }
        // The first null position identifies which request is reported as invalid.
        holder.reportInvalidSurface(requests[surfaceList.indexOf(null)])
        return false
    }
    if (CameraLog.isInfoEnabled()) {
        Log.i("CXCP", "Failed to get Surfaces: isActive=$isActive, surfaces=$surfaceList")
    }
    return false
}

// attachCamera: keeps the animation scale in sync while the recomposer runs, then detaches the observer
internal suspend fun CoroutineScope.attachCamera(
    scaleHolderRef: Ref.ObjectRef<MotionScaleController?>,
    recomposer: FrameRecomposer,
    lifecycleHost: LifecycleHost,
    observer: LifecycleWatcher,
    view: View
) {
    var scaleJob: Job? = null
    try {
        // The scale job exists only when a controller is present; otherwise it stays null.
        scaleJob = scaleHolderRef.element?.let { controller ->
            val scaleFlow = animationScaleFlowFor(view.context.applicationContext)
            // The current scale is applied before collection starts, so the state is correct
            // immediately.
            controller.scaleState.update(scaleFlow.value.toFloat())
            launch {
                scaleFlow.collect { controller.scaleState.update(it.toFloat()) }
            }
        }
        recomposer.runRecomposition()
    } finally {
        // Runs even if recomposition throws or the scope is cancelled, stopping the collector and
        // detaching the observer.
        scaleJob?.cancel()
        lifecycleHost.lifecycle.removeObserver(observer)
    }
}
