/*
 * Manages ML Kit offline translation models: downloading, deleting and listing them, and
 * translating text with a cached Translator. A state flow publishes the model codes being
 * downloaded and those already on the device. pendingDownloads lets concurrent callers share one
 * download per model code. downloadMutex makes translation and deletion take turns, so the cached
 * translator is not closed while a translation is using it. Every language string passes through
 * toModelLanguageCode before any model call.
 */
package unnamed

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class OfflineModelManager(
    private val modelDownloader: AppPreferences,
    private val analytics: AppLocaleTracker,
    private val logger: Logger2,
    scopeProvider: CoroutineScopeProvider
)
{

    private val tag = UtilityFunctions.getSimpleClassName(OfflineModelManager::class.java)
    /**
     * SupervisorJob keeps one failed download from cancelling the other downloads in this scope.
     */
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val clientRegistry = lazy { RemoteModelManager.getInstance() }
    private val supportedLanguages = lazy { TranslateLanguage.getAllCodes().toSet() }

    private val state = MutableStateFlow(TranslationState())
    val stateFlow = state.asStateFlow()

    /**
     * Keyed by model code; downloadModel's finally removes the entry, so a later request after
     * success or failure starts a fresh download.
     */
    private val pendingDownloads = ConcurrentHashMap<String, Deferred<Unit>>()
    private val downloadMutex = Mutex()

    /**
     * translate and deleteModel read and replace this together with languagePair only while
     * holding downloadMutex.
     */
    private var translator: Translator? = null
    private var languagePair: Pair<String, String>? = null

    suspend fun downloadModel(language: String, modelCode: String) {
        state.update { it.copy(downloading = it.downloading + modelCode) }

        try {
            modelDownloader.downloadMlKitModel(language)

            val model = TranslateRemoteModel.Builder(modelCode).build()
            clientRegistry.value.download(model, DownloadConditions.Builder().build()).await()

            state.update { it.copy(downloaded = it.downloaded + modelCode, downloading = it.downloading - modelCode) }
            logLanguageDownloaded(language)
        } catch (e: CancellationException) {
            // Cancellation is rethrown without being logged as an error.
            throw e
        } catch (e: Exception) {
            logger.error(tag, "downloadModel() $modelCode", e)
            throw e
        } finally {
            state.update { it.copy(downloading = it.downloading - modelCode) }
            pendingDownloads.remove(modelCode)

            // NonCancellable lets the downloaded set be refreshed even when the download coroutine
            // was cancelled.
            withContext(NonCancellable) { fetchDownloadedModels() }
        }
    }



    /**
     * Throws IllegalStateException for unsupported languages; each waiter gets any exception from
     * the shared download through await.
     */
    suspend fun awaitModelDownload(language: String) {
        val modelCode = toModelLanguageCode(language)
            ?: error("Offline translation isn't supported for $language")

        // Reuse an in-flight download of the same model if there is one.
        val pending = pendingDownloads.computeIfAbsent(modelCode) {
            // The download runs in managerScope, so cancelling a waiting caller stops only its
            // wait, not the download.
            managerScope.async { downloadModel(language, modelCode) }
        }

        // Await any inflight download to complete.
        pending.await()
    }

    suspend fun deleteModel(language: String) {
        // Unsupported languages are ignored without error.
        val modelCode = toModelLanguageCode(language) ?: return

        downloadMutex.withLock {
            // Release the cached translator if it uses the deleted model.
            val pair = languagePair
            // languagePair holds model codes as passed by translate, so it compares directly with
            // modelCode.
            if (pair != null && listOf(pair.first, pair.second).contains(modelCode)) {
                translator?.close()
                translator = null
                languagePair = null
            }

            val model = TranslateRemoteModel.Builder(modelCode).build()
            clientRegistry.value.deleteDownloadedModel(model).await()
        }

        state.update { it.copy(downloaded = it.downloaded - modelCode) }
    }

    /**
     * Takes the part before the first underscore, maps it through LanguageCache.map when that map
     * has an entry, and returns it only if ML Kit supports it. For example, "fr_CA" becomes "fr",
     * and if the map has no "fr" key and "fr" is supported, the result is "fr".
     */
    fun toModelLanguageCode(language: String): String? {
        val supportedLanguages = supportedLanguages.value
        var lang = language.substringBefore("_")
        lang = LanguageCache.map[lang] ?: lang

        return lang.takeIf { supportedLanguages.contains(it) }
    }

    suspend fun filterNotDownloaded(languages: List<String>): List<String> {
        val downloaded = fetchDownloadedModels()

        // Unsupported languages map to null, which is never in downloaded, so they are kept.
        // distinctBy keeps the first entry per code, so ["de_DE", "de_AT"] with nothing downloaded
        // yields ["de_DE"].
        return languages.filter { toModelLanguageCode(it) !in downloaded }.distinctBy { toModelLanguageCode(it) }
    }



    /**
     * A new pair closes the old translator before creating another, so at most one client is
     * cached.
     */
    fun getTranslator(source: String, target: String): Translator {
        val languagePair = Pair(source, target)

        if (translator != null && this.languagePair == languagePair) {
            return translator!!
        }

        translator?.close()
        translator = null
        this.languagePair = null

        val options = TranslatorOptions.Builder()
            .setSourceLanguage(source)
            .setTargetLanguage(target)
            .build()
        return Translation.getClient(options)
            .also { this.translator = it; this.languagePair = languagePair }
    }



    /**
     * Each call also overwrites the downloaded set in state, replacing codes that were added or
     * removed earlier.
     */
    suspend fun fetchDownloadedModels(): Set<String> =
        clientRegistry.value
            .getDownloadedModels(TranslateRemoteModel::class.java)
            .await()
            .map { it.language }.toSet()
            .also { modelKeys -> state.update { it.copy(downloaded = modelKeys) } }

    fun logLanguageDownloaded(lang: String) {
        // Find the language display name in Maps.map

        val prefix = "${lang.substringBefore("_").replace("-", "_")}_"
        // The prefix for "pt-BR" is "pt_BR_", and for "en" it is "en_". The first key in iteration
        // order that starts with it supplies the name.
        val displayName = Maps.map.entries.firstOrNull { entry -> entry.key.startsWith(prefix) }?.value ?: "Unknown Language"

        // Report the downloaded language
        val params = mapOf(
            "Download language" to displayName,
            "Model Type" to "Text Model"
        )


        analytics.trackAppLocale("Offline Language Downloaded", params)
    }
    suspend fun translate(translated: String, source: String, target: String): String {
        val sourceLang = toModelLanguageCode(source) ?: fail("Offline translation isn't supported for $source")
        val targetLang = toModelLanguageCode(target) ?: fail("Offline translation isn't supported for $target")

        // Identical model codes return the text unchanged, without a download or translator.
        if (sourceLang == targetLang)
            return translated

        return downloadMutex.withLock {
            getTranslator(sourceLang, targetLang).translate(translated).await()
        }
    }
}
