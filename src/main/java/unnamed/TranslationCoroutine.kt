/*
 * Holds the suspend bodies behind the translator's screens: text and file translation over the
 * network, speech recording and playback, loops that pass view-model events on to handlers, and
 * text-field input, focus and scrolling work. Besides these there are a composition runner's
 * lifetime and a seekable transition's animation. Most bodies put their cleanup in finally blocks,
 * so it also runs on cancellation or failure. Where a body catches Exception, it first rethrows
 * CancellationException so that a cancelled job is not shown to the user as an error.
 */
package unnamed

import android.content.Context
import com.ralbelix.translator.R
import com.ralbelix.translator.data.network.entity.ApiTranslateReq
import com.ralbelix.translator.data.network.entity.ApiTranslation
import com.ralbelix.translator.presentation.main.MainActivity
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Opens an input session on the host view; the holder keeps the service only while the session runs. */
internal suspend fun translationCoroutineInputSession(
   scope: CoroutineScope,
   host: InputSessionHost,
   onStarted: ((InputService) -> Unit)?,
   holder: InputSessionHolder,
   requestHandler: InputRequestHandler,
): Nothing {
   val imeManager = ImeManager(host.view)
   // The same imeManager is shared by the service and by the cursor observer launched below.
   val service = InputService(host.view, InputRequestCallback(requestHandler), imeManager)
   if (InputConfig.enabled) {
      scope.launch { observeCursor(holder, imeManager) }
   }
   // onStarted sees the service before the holder publishes it as active.
   onStarted?.invoke(service)
   holder.activeService = service
   // The function returns Nothing, so startInput can only end by throwing, and the finally clears
   // the holder on cancellation or failure.
   try {
      host.startInput(service)
   } finally {
      holder.activeService = null
   }
}

/** Follows the observed value until cancelled, then ends the field's input session. */
internal suspend fun translationCoroutineFocus(
   state: FieldState,
   source: ValueSource,
   inputService: FieldInputService,
   editor: FieldEditor,
   imeOptions: FieldImeOptions,
) {
   try {
      // endInputSession in the finally runs however this collection ends, cancellation included.
      observeChanges { source.value }
         .collect { value -> onFieldFocusChanged(state, inputService, editor, imeOptions, value) }
   } finally {
      endInputSession(state)
   }
}

/** Scrolls the end of the current selection into view. */
internal suspend fun translationCoroutineBringIntoView(
   requester: IntoViewRequester,
   value: FieldValue,
   state: FieldState,
   layoutProxy: LayoutProxy,
   offsetMap: OffsetMap,
) {
   val delegate = state.delegate
   val layout = layoutProxy.layout
   // Takes the larger end of the selection and maps it into transformed-text offsets, because the
   // layout measures the transformed text; for a selection of 3..7, offset 7 is mapped.
   val end = offsetMap.toTransformed(TextRanges.max(value.selection))
   val bounds =
      if (end < layout.input.text.plain.length) {
         layout.boundingBox(end)
      } else if (end != 0) {
         layout.boundingBox(end - 1)
      } else {
         // Empty text: use the height of a default line
         val size = defaultTextSize(delegate.style, delegate.density, delegate.fontResolver)
         // Takes the low 32 bits of the packed default size as the bottom edge.
         Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt())
      }
   requester.bringIntoView(bounds)
}

/**
 * Passes each document event, with the context and both screen states, to handleDocumentEvent;
 * typed Nothing, so it ends only by cancellation or an exception.
 */
internal suspend fun <T> translationCoroutineCollect(
   viewModel: DocumentTranslator,
   onEvent: (T) -> Unit,
   context: Context,
   first: ScreenState,
   second: ScreenState,
): Nothing {
   viewModel.events.collect { event -> handleDocumentEvent(onEvent, context, first, second, event) }
}

/**
 * Translates the picked document, publishes the resulting file and reports success, or logs the
 * failure and shows a matching error dialog.
 */
internal suspend fun translationCoroutineDocument(
   instance: DocumentTranslator,
   document: PickedDocument,
   sourceLang: String,
   targetLang: String,
) {
   try {
      val file: File =
         instance.repository.translateFile(
            document.uri,
            document.type,
            sourceLang,
            targetLang,
            { progress -> instance.updateProgress(progress) },
         )
      instance.translatedFile.value = file
      instance.onFileTranslated(sourceLang, targetLang, document.type)
   } catch (e: CancellationException) {
      // Rethrown before the generic catch, so a cancelled translation shows no error dialog.
      throw e
   } catch (e: Exception) {
      (instance.logger as AppLogger).error(instance.tag, "onTranslateClick()", e)
      // A file-too-large failure gives its message with the argument list [10]; unknown host,
      // refused connection and socket timeout give the no-internet message; anything else gives
      // the generic error.
      val dialog =
         when (e) {
            is FileTooLargeException ->
               ErrorDialogState(R.string.file_too_large, listOf(10))
            is UnknownHostException, is ConnectException, is SocketTimeoutException ->
               ErrorDialogState(R.string.file_no_internet)
            else ->
               ErrorDialogState(R.string.file_translate_error)
         }
      instance.showError(dialog)
   } finally {
      // The loading flag is cleared on success, on failure and on cancellation.
      instance.setLoading(false)
   }
}

/**
 * Passes each main-screen event to handleMainEvent with the activity, navigator and launcher;
 * typed Nothing, so it ends only by throwing.
 */
internal suspend fun translationCoroutineMainActivityScreen(
   viewModel: MainViewModel,
   activity: MainActivity,
   navigator: MainNavigator,
   launcher: ResultLauncher,
   context: Context,
): Nothing {
   viewModel.events.collect { event -> handleMainEvent(activity, navigator, launcher, context, event) }
}

/** Translates the message text and plays it when nothing else is playing. */
internal suspend fun translationCoroutineSpeech(
   session: SpeechSession,
   text: String,
   sourceLang: String,
   targetLang: String,
   message: UiPocketMessage,
) {
   val translated: String
   try {
      val repository = session.repository
      translated =
         withContext(repository.dispatchers.io) {
            translationCoroutineTranslate(text, repository, sourceLang, targetLang)
         }.text
   } catch (e: CancellationException) {
      throw e
   } catch (e: Exception) {
      (session.logger as AppLogger).error(session.tag, "addMessage()", e)
      // On failure the message gets a null status and keeps no translation, and nothing is played.
      session.replaceItem(message.copy(status = null))
      return
   }
   val copy = message.copy(translation = translated)
   session.replaceItem(copy)
   // Plays only while listening and when there is no current target.
   if (session.isListening() && session.getCurrentTarget() == null) {
      session.playItem(copy, false)
   }
}

/** Records audio; the session is finished only if this job is still its recording job. */
internal suspend fun translationCoroutineRecording(
   scope: CoroutineScope,
   session: SpeechSession,
   language: String,
   target: RecordingTarget,
   otherLanguage: String,
) {
   // The outer finally also runs after a recorder error or cancellation, so the ownership check
   // below always happens.
   try {
      try {
         val recorder = session.recorder
         // The flow builder hands its collector to streamTo, and each emitted chunk goes to
         // onAudioChunk.
         flow { recorder.streamTo(this, language) }
            .collect { chunk -> onAudioChunk(session, target, language, otherLanguage, chunk) }
      } catch (e: RecorderException) {
         (session.logger as AppLogger).error(session.tag, "startRecording()", e)
         // Only RecorderException becomes a user-visible error; other exceptions propagate, but
         // the finally still runs.
         session.events.emit(ShowError(RecorderErrors.messageFor(e.reason)))
      }
   } finally {
      // A newer recording may already own recordingJob, so a stale job must not finish its
      // session.
      if (session.recordingJob == scope.coroutineContext.job) {
         session.onRecordingFinished()
      }
   }
}

/** Runs the action with a loading flag; on failure shows a dialog that can retry it. */
internal suspend fun translationCoroutineAction(
   scope: CoroutineScope,
   viewModel: ActionViewModel,
   actionName: String,
   setLoading: (Boolean) -> Unit,
   action: suspend CoroutineScope.() -> Unit,
) {
   setLoading(true)
   try {
      try {
         action(scope)
      } catch (e: Throwable) {
         (viewModel.logger as AppLogger).error(viewModel.tag, actionName, e)
         val dialog =
            retryDialog(
               { viewModel.runAction(actionName, setLoading, action) },
               { viewModel.dismissDialog() },
            )
         viewModel.dialog.value = dialog
      }
   } finally {
      // The loading flag is cleared even when the failure dialog is shown.
      setLoading(false)
   }
}

/** Registers this job as the runner, runs the block and unregisters everything afterwards. */
internal suspend fun translationCoroutineRecompose(
   scope: CoroutineScope,
   runner: ComposeRunner,
   block: suspend CoroutineScope.(FrameClock) -> Unit,
   frameClock: FrameClock,
) {
   val job = scope.coroutineContext.job
   runner.registerRunnerJob(job)
   val observer = registerApplyObserver { changed, _ -> runner.onStateApplied(changed) }
   val info = runner.info
   // update swaps the shared running set atomically with this runner's info added.
   ComposeRunner.running.update { it.add(info) }
   try {
      val compositions = runner.knownCompositions()
      // Every known composition is invalidated before the block runs.
      for (i in 0 until compositions.size) {
         compositions[i].invalidateAll()
      }
      // coroutineScope waits for all children the block launches before the cleanup runs.
      coroutineScope { block(this, frameClock) }
   } finally {
      observer.dispose()
      synchronized(runner.lock) {
         // Cleared only if no other job has registered as runner in the meantime.
         if (runner.runnerJob === job) {
            runner.runnerJob = null
         }
         // The derived state is recomputed under the same lock as the job change.
         runner.deriveState()
      }
      ComposeRunner.removeRunning(runner.info)
   }
}

/** Moves the seekable state to the target, animating the remaining fraction. */
internal suspend fun translationCoroutineAnimate(
   state: SeekableState,
   target: Any?,
   transition: TransitionController,
) {
   val current = state.currentState.value
   // A new target restarts from fraction 0 with the play time reset, and the old state applied as
   // the start.
   if (target != current) {
      SeekableState.resetAnimation(state)
      state.setFraction(0.0f)
      transition.updateTarget(target)
      transition.setPlayTimeNanos(0L)
      state.applyState(current)
      state.currentState.value = target
   }
   // composedTarget is read under the state's lock.
   val composedTarget = state.lock.withLock { state.composedTarget }
   if (target != composedTarget) {
      // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame goes through
      // firstFrameCallback.
      if (state.lastFrameNanos == Long.MIN_VALUE) {
         frameClockOf(coroutineContext).withFrameNanos(state.firstFrameCallback)
      } else {
         state.awaitFrame()
      }
      SeekableState.awaitComposition(state)
   }
   // Already settled on this target, so there is nothing to animate.
   if (state.targetState.value == target) {
      return
   }
   val fraction = state.fractionState
   if (fraction.floatValue < 1.0f) {
      var animation = state.seekAnimation
      // A fresh linear animation is built when none exists or the current one is spec-driven.
      if (animation == null || animation.spec != null) {
         var velocity = SeekableState.ZERO_VECTOR
         val spec = animation?.spec
         if (animation != null && spec != null) {
            velocity =
               spec.velocityAt(
                  animation.playTimeNanos,
                  animation.start,
                  SeekableState.TARGET_VECTOR,
                  animation.initialVelocity ?: velocity,
               ) as Vector1D
         } else if (animation != null && animation.playTimeNanos != 0L) {
            val duration = animation.durationNanos
            // A duration of Long.MIN_VALUE falls back to the total duration.
            val seconds = (if (duration == Long.MIN_VALUE) state.totalDurationNanos else duration) / 1E9f
            if (!(seconds <= 0.0f)) {
               velocity = Vector1D(1.0f / seconds)
            }
         }
         if (animation == null) {
            animation = SeekAnimation()
         }
         animation.spec = null
         animation.isComplete = false
         animation.value = fraction.floatValue
         animation.start.set(0, fraction.floatValue)
         val total = state.totalDurationNanos
         animation.durationNanos = total
         animation.playTimeNanos = 0L
         animation.initialVelocity = velocity
         // Only the rest is animated; at fraction 0.25 with a total of 400,000,000 ns this gives
         // 300,000,000 ns.
         animation.animationDurationNanos = ((1.0 - fraction.floatValue) * total).roundToLong()
         state.seekAnimation = animation
      }
   }
   SeekableState.runAnimations(state)
   // After the animations run, the target is applied, the transition is finished and the fraction
   // is reset to 0.
   state.applyState(target)
   SeekableState.finishTransition(state)
   state.setFraction(0.0f)
}

/**
 * Passes each screen event to handleScreenEvent with the controller, launcher, context and source;
 * typed Nothing.
 */
internal suspend fun translationCoroutineObserve(
   viewModel: ScreenViewModel,
   controller: ScreenController,
   launcher: ResultLauncher,
   context: Context,
   source: ValueSource,
): Nothing {
   viewModel.events.collect { event -> handleScreenEvent(controller, launcher, context, source, event) }
}

/**
 * Runs trackGesture for each gesture that eachGesture delivers on the pointer scope.
 */
internal suspend fun <T> translationCoroutineGesture(
   scope: CoroutineScope,
   pointerScope: PointerScope,
   onDrag: DragHandler,
   onChange: (T) -> Unit,
   dragState: DragState,
) {
   pointerScope.eachGesture { trackGesture(this, scope, onDrag, onChange, dragState) }
}

/** Translates the text line by line and joins the result. */
internal suspend fun translationCoroutineTranslate(
   text: String,
   repository: TranslationRepository,
   sourceLang: String,
   targetLang: String,
): TranslationResult {
   // Each line is sent as its own entry; empty text is sent as one empty line.
   val lines = text.split("\n")
   val token = repository.tokens.token()
   val request = ApiTranslateReq(sourceLang, targetLang, lines, true, token)
   val resp: ApiTranslation = repository.api.translate(request, "Bearer YOUR_API_TOKEN")
   // A null result throws before the error field is even checked.
   val target = resp.result ?: throw ErrorLog("Result is null", null, null)
   val err = resp.err ?: ""
   // A non-empty error throws even when a result was returned.
   if (err.length > 0) throw ErrorLog(err, null, null)
   val resultText = target.joinToString("\n")
   val locale = LocaleUtils.forLanguageTag(resp.detectedLangShortCode)
   // The transliteration stays null when the response has none.
   val transliteration = resp.targetTransliteration?.joinToString("\n")
   return TranslationResult(resultText, locale, transliteration)
}
