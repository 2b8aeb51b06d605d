/*
 * Holds static helpers: a composable that draws one selection handle, and bridges from completion
 * callbacks to a future, to a timed suspending wait and to a plain listener. PointerSelectionBox
 * works out which arguments changed, remembers a drag observer, a position provider and a pointer
 * handler built from the selection manager, reads the handle offset and line height, and passes
 * all of it to HandleContent.render. toListenableFuture and attachListener register a
 * ClosureListener on a completion source, while awaitWithTimeout turns a timed wait into a
 * boolean.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

object ComposeHelper {
    @JvmStatic
    fun PointerSelectionBox(
        enabled: Boolean,
        selectionRect: HandleDirection,
        onSelectionChanged: SelectionManager,
        overlay: ComposerState,
        i: Int
    ) {
        overlay.startRestartGroup(-1344558920)
        var dirty: Int
        // A zero slot in i means the caller did not say whether the parameter changed, so the
        // composer is asked. enabled records 4 or 2, selectionRect records 32 or 16, and
        // onSelectionChanged records 256 or 128.
        if ((i and 6) == 0) {
            dirty = (if (overlay.changedBoolean(enabled)) 4 else 2) or i
        } else {
            dirty = i
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or if (overlay.changedInt(selectionRect.ordinal)) 32 else 16
        }
        if ((i and 0x180) == 0) {
            dirty = dirty or if (overlay.changedInstance(onSelectionChanged)) 256 else 128
        }
        // The mask 0x93 keeps bit 0 and the low bit of each slot. The result equals 146 (2|16|128)
        // only when bit 0 is clear and all three parameters reported unchanged.
        if (overlay.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val enabledBits = dirty and 0xe
            val observerInvalid = (enabledBits == 4) or overlay.changed(onSelectionChanged)
            // The three remembered values are read in this fixed order on every execution, because
            // each rememberedValue call reads the composer's next slot. An observer or provider is
            // rebuilt when enabled or the manager changed.
            var cachedObserver = overlay.rememberedValue()
            val empty = RememberSentinel.EMPTY
            if (observerInvalid || cachedObserver === empty) {
                cachedObserver = HandleDragObserver(onSelectionChanged, enabled)
                overlay.updateRememberedValue(cachedObserver)
            }
            val observer = cachedObserver as DragObserver
            val providerInvalid = overlay.changedInstance(onSelectionChanged) or (enabledBits == 4)
            var cachedProvider = overlay.rememberedValue()
            if (providerInvalid || cachedProvider === empty) {
                cachedProvider = HandlePositionProvider(onSelectionChanged, enabled)
                overlay.updateRememberedValue(cachedProvider)
            }
            val positionProvider = cachedProvider as PositionProvider
            val collapsed = TextRanges.isCollapsed(onSelectionChanged.textValue().selection)
            // The selection packs the start offset in the high bits and the end offset in the low bits.
            val offset = (if (enabled) onSelectionChanged.textValue().selection shr 32 else onSelectionChanged.textValue().selection and 0xffffffffL).toInt()
            val fieldState = onSelectionChanged.fieldState
            val layout = fieldState?.layoutResult()
            // Without a field state or layout result, the handle gets a line height of 0.
            val lineHeight = if (layout != null) {
                TextLayoutMetrics.lineHeightAt(layout.textLayout, offset)
            } else {
                0.0F
            }
            val handlerInvalid = overlay.changedInstance(observer)
            var cachedHandler = overlay.rememberedValue()
            if (handlerInvalid || cachedHandler === empty) {
                cachedHandler = DragPointerHandler(observer, 1)
                overlay.updateRememberedValue(cachedHandler)
            }
            val handler = cachedHandler as PointerInputEventHandler
            // (dirty shl 3) and 0x3f0 moves enabled's slot from 0xe to 0x70 and selectionRect's
            // slot from 0x70 to 0x380. Those are their positions as render's second and third
            // arguments.
            HandleContent.render(
                positionProvider, enabled, selectionRect, collapsed, 0L, lineHeight,
                HandleInputModifier(observer, null, handler, 6), overlay, (dirty shl 3) and 0x3f0, 16
            )
        } else {
            overlay.skipToGroupEnd()
        }
        val restartScope = overlay.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateBlock = SelectionBoxRestart(enabled, selectionRect, onSelectionChanged, i)
        }
    }

    @JvmStatic
    fun toListenableFuture(deferred: ResultCallback): ListenableFutureHolder {
        val subscription = ListenableFutureBuilder()
        subscription.cancellationFuture = PendingFuture()
        val listenableFutureHolder = ListenableFutureHolder(subscription)
        subscription.future = listenableFutureHolder
        subscription.tag = FailureUtils::class.java
        try {
            // If registration throws, the holder is failed with that exception and still returned.
            // The tag becomes the descriptive string only after registration succeeds.
            deferred.invokeOnCompletion(ClosureListener(10, subscription, deferred))
            subscription.tag = "Deferred.asListenableFuture"
            return listenableFutureHolder
        } catch (cause: Exception) {
            listenableFutureHolder.fail(cause)
            return listenableFutureHolder
        }
    }

    // Returns true when the deferred finished within the timeout, false when it timed out.
    @JvmStatic
    fun awaitWithTimeout(deferred: ResultHolder, timeoutMs: Long, completion: ResumeHandle): Any? {
        val continuation: AwaitContinuation
        // A set sign bit on label marks this function's own continuation being resumed, and
        // clearing the bit restores its state.
        if (completion is AwaitContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            continuation = completion
            continuation.label -= Int.MIN_VALUE
        } else {
            continuation = AwaitContinuation(completion)
        }
        var result = continuation.result
        val state = continuation.label
        if (state != 0) {
            if (state != 1) {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val awaitTask = AwaitTask(deferred, null, 7)
            continuation.label = 1
            // A null from the timed wait becomes false. On a resume at label 1, result holds the
            // value of that wait.
            result = Timeouts.withTimeoutOrNull(timeoutMs, awaitTask, continuation)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
        }
        return result != null
    }

    @JvmStatic
    fun attachListener(source: ResultHolder, target: ResultCallback) {
        // Because of the cast, a source that is not a CompletionJob fails with ClassCastException.
        val listener = ClosureListener(9, source, target)
        (source as CompletionJob).invokeOnCompletion(listener)
    }
}
