/*
 * Decides for each word whether the system speech recognizer or the repository's language set
 * handles it, and prefers the system when both apply. resolveKeyword and hasKeyword check one
 * word, while filterRecognizedWords checks a list against one repository read. A word in
 * pendingKeys never takes the system path, but it can still match the repository.
 */
package unnamed

import android.speech.SpeechRecognizer
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves whether a speech keyword should be handled by the system recognizer,
 * the repository's keyword set, or ignored entirely.
 */
class SpeechKeywordResolver(
    val contextHolder: ContextHolder,
    val settingsStore: SettingsStore,
    val repository: KeywordRepository,
    val dispatchers: NetworkMonitor,
    val eventSink: Logger2
) {
    val tag = UtilityFunctions.getSimpleClassName(SpeechKeywordResolver::class.java)
    /**
     * Concurrent key set; a word in it blocks the system path in both filterRecognizedWords and
     * resolveKeyword.
     */
    val pendingKeys = ConcurrentHashMap.newKeySet<String>()

    var listener: ErrorChannel? = null

    /**
     * Keeps only the words that the system recognizer or the repository's keyword set supports.
     */
    suspend fun filterRecognizedWords(words: ArrayList<String>): List<String> {
        // Read once before filtering, so every word is checked against the same set instead of one
        // repository call per word.
        val supportedLanguages = repository.languages()
        val systemAvailable = SpeechRecognizer.isRecognitionAvailable(contextHolder.context)

        return words.filter { word ->
            val systemCandidate = systemAvailable &&
                    !pendingKeys.contains(word) &&
                    contextHolder.isKeywordAvailable(recognitionLanguage(word))
            val serverCandidate = supportedLanguages.contains(word)

            classify(word, systemCandidate, serverCandidate) != null
        }
    }

    suspend fun resolveKeyword(word: String): KeywordSource? {
        val systemCandidate = SpeechRecognizer.isRecognitionAvailable(contextHolder.context) &&
                !pendingKeys.contains(word) &&
                contextHolder.isKeywordAvailable(recognitionLanguage(word))
        val serverCandidate = isCachedKeyword(word)

        return classify(word, systemCandidate, serverCandidate)
    }

    suspend fun isCachedKeyword(word: String): Boolean {
        return repository.languages().contains(word)
    }

    suspend fun hasKeyword(word: String): Boolean {
        return resolveKeyword(word) != null
    }

    /**
     * The order of the branches sets precedence: a word that is both a system and a server
     * candidate yields SYSTEM.
     */
    private fun classify(
        word: String,
        systemCandidate: Boolean,
        serverCandidate: Boolean
    ): KeywordSource? = when {
        systemCandidate -> KeywordSource.SYSTEM
        serverCandidate -> KeywordSource.SERVER
        else -> null
    }
}
