/*
 * Runs one speech-input session for a TranslationViewModel, passing each recognized result to
 * onSpeechResult. A SpeechInputException is logged, the input field is restored and a
 * VoiceInputError is emitted. RequestAwaiter submits a request to the dispatcher's worker and
 * suspends until its result arrives.
 */
package unnamed

import androidx.compose.ui.text.TextRange
import kotlinx.coroutines.job
import kotlin.coroutines.coroutineContext

class VoiceInputStarter(
    private val owner: TranslationViewModel,
    private val service: String,
    private val text: String,
    private val language: String,
    private val callback: String,
    private val cursorPosition: TextRange
) {
    suspend fun start() {
        // Other exceptions, cancellation included, skip the inner catch but still reach the
        // finally block.
        try {
            try {
                owner.speechInput.listen(service)
                    .collect { owner.onSpeechResult(it, text, language, service) }
            } catch (e: SpeechInputException) {
                owner.logger.error(owner.tag, "startVoiceInput()", e)
                // The whole field is replaced with callback, and the cursor goes back to the saved
                // selection.
                owner.inputState.edit {
                    replace(0, length, callback)
                    selection = cursorPosition
                }
                owner.events.emit(VoiceInputError(describeError(e.error)))
            }
        } finally {
            // Only reset the voice job if it still belongs to this coroutine.
            if (owner.voiceJob === coroutineContext.job) {
                // A session that ends after a newer one has started leaves the newer job and voice
                // state in place.
                owner.voiceJob = null
                owner.setVoiceState(null)
            }
        }
    }
}

class RequestAwaiter(
    private val dispatcher: RequestDispatcher,
    private val sources: List<Any?>,
    private val targets: List<Any?>,
    private val extras: List<Any?>,
    private val options: RequestOptions,
    private val origin: RequestOrigin,
    private val requestTime: Long
) {
    suspend fun await() =
        dispatcher.worker.submit(sources, targets, extras, options, origin, requestTime).await()
}
