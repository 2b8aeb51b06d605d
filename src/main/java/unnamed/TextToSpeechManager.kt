package unnamed

import android.media.AudioManager
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

/**
 * TextToSpeechManager — speaks text with the system TTS engine or the server TTS engine.
 *
 * The system engine is preferred when it supports the language; the server engine is used
 * when the language is downloaded, and also as a fallback when the system engine fails.
 */
class TextToSpeechManager(
    private val systemTts   : SystemTtsEngine,
    private val serverTts   : ServerTtsEngine,
    private val modelManager: KeywordRepository,
    private val settings    : SettingsStore,
    private val network     : NetworkMonitor,
    private val context     : AppContextHolder2,
    private val logger      : Logger2,
) {
    private val tag = getSimpleClassName(TextToSpeechManager::class.java)

    // ── Single speaker: a new speak call cancels the one still running ────────
    private var speakJob: Job? = null

    // ── Helper functions ──────────────────────────────────────────────────────

    /** Attempt system TTS; on failure fall back to server TTS. */
    private suspend fun speakWithSystemOrServer(text: String, lang: String) {
        try {
            systemTts.speak(text, lang.toLocale())
        } catch (e: TtsException) {
            // A missing network also blocks the server engine, so falling back would only fail
            // again; the original error is passed on.
            if (e.code == TtsErrorCode.NO_INTERNET) throw e
            // Fall back to the server only if the language is downloaded;
            // otherwise rethrow the original error.
            if (!isLanguageDownloaded(lang)) throw e
            logger.warn(tag, "speakWithSystemOrServer(): system TTS failed, falling back to server", e)
            // The fallback goes through the network and length checks, so it can still throw
            // NO_INTERNET or TEXT_TOO_LONG.
            speakChecked(text, lang)
        }
    }



    // ── Engine selection ──────────────────────────────────────────────────────

    /**
     * Check whether text can be spoken for the given language using any available engine.
     * Checks system TTS availability first, then whether the language is downloaded.
     *
     * @return [KeywordSource.SYSTEM] or [KeywordSource.SERVER]; null if neither can speak
     */
    suspend fun selectEngine(lang: String): KeywordSource? {
        val locale        = lang.toLocale()
        val systemOk      = systemTts.canSpeak(locale)
        val serverOk      = isLanguageDownloaded(lang)

        // The system engine wins whenever it can speak the locale, even if the language is also
        // downloaded.
        return when {
            systemOk -> KeywordSource.SYSTEM
            serverOk -> KeywordSource.SERVER
            else     -> null
        }
    }

    suspend fun isLanguageDownloaded(lang: String): Boolean =
        modelManager.getDownloadedLanguages().contains(lang)

    suspend fun canSpeak(lang: String): Boolean = selectEngine(lang) != null

    // ── Speak (main entry point) ──────────────────────────────────────────────

    /**
     * Speak [text] in [lang] using the engine determined by [selectEngine].
     *
     * @throws TtsException with the appropriate [TtsErrorCode] on failure.
     */
    suspend fun speak(text: String, lang: String) {
        val newJob = coroutineContext.job
        val oldJob: Job? = synchronized(this) {
            val old = speakJob
            speakJob = newJob
            old
        }

        // Cancelling and waiting for the previous call before touching audio means two utterances
        // never overlap; the new job is registered first, so a third call cancels this one rather
        // than the old one.
        oldJob?.cancelAndJoin()

        try {
            val audioManager = context.appContext.getSystemService(AudioManager::class.java)!!
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Muted media volume is reported as an error instead of playing silently.
            if (volume == 0) throw TtsException(TtsErrorCode.VOLUME_OFF)

            val engine = selectEngine(lang)
                ?: throw TtsException(TtsErrorCode.LANG_NOT_SUPPORTED)

            // When playback is interrupted, the callback cancels this speak call's own coroutine.
            context.runPlayback({ newJob.cancel() }) {
                when (engine) {
                    KeywordSource.SYSTEM -> speakWithSystemOrServer(text, lang)
                    KeywordSource.SERVER -> speakChecked(text, lang)
                }
            }

        } finally {
            synchronized(this) {
                // Clear the slot only if it still holds this call's job; a newer speak call may
                // already have replaced it and must stay cancellable.
                if (speakJob === newJob) speakJob = null
            }
        }
    }

    /** Server TTS, with network check + optional text length limit. */
    suspend fun speakChecked(text: String, lang: String) {
        if (!network.isConnected()) throw TtsException(TtsErrorCode.NO_INTERNET)

        // The limit is read on every call, so a settings change applies to the next utterance.
        val maxLen = settings.config.value.maxTextLength

        // A limit of zero or less means no limit; with a limit of 500, a 501-character text is
        // rejected before any request is made.
        if (maxLen > 0 && text.length > maxLen) {
            throw TtsException(TtsErrorCode.TEXT_TOO_LONG)
        }

        serverTts.speak(text, lang)
    }
}
