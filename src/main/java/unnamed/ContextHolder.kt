/*
 * Answers whether a locale is covered by the languages the device speech recognizer reports, and
 * asks the recognizer at most once per instance. isLocaleSupported gets the set from
 * querySupportedLanguages. That method holds mutex for its whole run, so concurrent callers wait
 * behind the first query and then read cachedLanguages. Both methods are resumable: they keep
 * their progress in a continuation object, return COROUTINE_SUSPENDED while waiting, and continue
 * from the stored label when resumed.
 */
package unnamed

import android.content.Context
import android.speech.RecognizerIntent
import java.util.Locale

// Queries and caches the languages supported by the speech recognizer
class ContextHolder(
    val context: Context,
    val settings: CoroutineScopeProvider,
    val logger: Logger2,
) {
    /**
     * Set before the query starts and never cleared here, so later calls skip the recognizer even
     * when the first query returned null.
     */
    var checking: Boolean = false
    /**
     * Null until a query yields a set; it also stays null when no voice-details intent exists,
     * which isLocaleSupported treats as no restriction.
     */
    var cachedLanguages: Set<String>? = null
    val tag: String = SdkNameUtils.getSimpleClassName(ContextHolder::class.java)
    /**
     * Held across the whole query, including the suspension inside withContext, and released on
     * every exit once taken, whether normal or by exception.
     */
    val mutex = Mutex()

    @Suppress("UNCHECKED_CAST")
    fun querySupportedLanguages(continuation: ContinuationBase): Any? {
        // A resumed call arrives with the sign bit of label set, and clearing it lets the same
        // state object continue; any other continuation gets a fresh state that wraps it as the
        // caller.
        val state = if (continuation is LanguageQueryContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            LanguageQueryContinuation(this, continuation)
        }
        var value = state.result
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val lock: Lockable
        var target: ContextHolder = this
        var savedFlag = 0
        var queried = false
        // Label 0 is a fresh call that takes the lock, label 1 resumes after waiting for the lock,
        // and label 2 resumes with the recognizer's answer in value.
        when (state.label) {
            0 -> {
                ResultKt.throwOnFailure(value)
                lock = mutex
                state.lock = lock
                savedFlag = 0
                state.savedFlag = 0
                state.label = 1
                if (mutex.lock(state) === suspended) {
                    return suspended
                }
            }
            1 -> {
                savedFlag = state.savedFlag
                lock = state.lock
                ResultKt.throwOnFailure(value)
            }
            2 -> {
                target = state.owner
                lock = state.lock
                try {
                    ResultKt.throwOnFailure(value)
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
                queried = true
            }
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (!queried) {
            try {
                // the recognizer is only asked once
                if (!checking) {
                    checking = true
                    state.lock = lock
                    state.owner = this
                    state.savedFlag = savedFlag
                    state.label = 2
                    // When this returns null, value is null and the cache is set to null without
                    // any dispatch.
                    val voiceDetailsIntent = RecognizerIntent.getVoiceDetailsIntent(context)
                    value = if (voiceDetailsIntent == null) {
                        null
                    } else {
                        // Label 2, the lock and the owner are saved first, so a suspended query
                        // resumes in branch 2, which still knows which lock to release.
                        CoroutineBuilders.withContext(
                            QueryDispatcher.instance,
                            VoiceDetailsQuery(this, voiceDetailsIntent, null, 1),
                            state
                        )
                    }
                    if (value === suspended) {
                        return suspended
                    }
                    target = this
                    queried = true
                }
            } catch (e: Throwable) {
                lock.unlock(null)
                throw e
            }
        }
        if (queried) {
            try {
                target.cachedLanguages = value as Set<String>?
                // no-op log of the language count
                cachedLanguages?.size
                logger as DefaultLogger
            } catch (e: Throwable) {
                lock.unlock(null)
                throw e
            }
        }
        val languages = cachedLanguages
        lock.unlock(null)
        return languages
    }

    @Suppress("UNCHECKED_CAST")
    fun isLocaleSupported(locale: Locale, continuation: ContinuationBase): Any? {
        val state = if (continuation is LocaleCheckContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            LocaleCheckContinuation(this, continuation)
        }
        var value = state.result
        val languageTag: String
        when (state.label) {
            0 -> {
                ResultKt.throwOnFailure(value)
                languageTag = locale.toLanguageTag()
                state.languageTag = languageTag
                state.label = 1
                value = querySupportedLanguages(state)
                if (value === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                languageTag = state.languageTag
                ResultKt.throwOnFailure(value)
            }
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val supported = value as Set<String>?
        // no known languages means no restriction
        if (supported.isNullOrEmpty()) return true

        // Example: Locale pt-BR gives tag pt-BR, normalized to pt-br with base pt; an entry pt-br
        // matches at once, otherwise an entry such as pt-PT matches because its part before '-' is
        // pt or another member of pt's alias group. Supported entries are compared as stored,
        // without lowercasing.
        val normalizedTag = languageTag.lowercase(Locale.ROOT)
        val baseLang = StringUtils.substringBefore(normalizedTag, '-')
        // When the base language has no alias group, only the base itself counts.
        var aliases = LanguageAliases.groups[baseLang] as Set<*>?
        if (aliases == null) {
            aliases = SetUtils.singletonSet(baseLang)
        }
        if (supported.contains(normalizedTag)) return true

        return supported.any { aliases.contains(StringUtils.substringBefore(it, '-')) }
    }
}
