/*
 * Filters repository items by the current language setting and reports each language's offline
 * model status. Both paths read the lateinit langType, which must be set before filterVisibleItems
 * runs. Only getModelStatus checks that it is set. Model status is derived from the model codes
 * listed in downloadState.
 */
package unnamed

import kotlinx.coroutines.launch

// ── ViewModel state ───────────────────────────────────────────────────────────

class ModelManagerViewModel(
    private val repository: KeywordRepository,
    private val translator: SpeechKeywordResolver,
    private val languageResolver: OfflineModelManager,
    private val settings: AppSession,
    private val network: NetworkMonitor,
    private val logger: Logger2,
) : ViewModel2() {

    private val tag = getSimpleClassName(ModelManagerViewModel::class.java)
    private val requests = ItemRegistry()
    private val results = ItemRegistry()
    private val currentState = mutableStateFactory.create<UiState?>(null)

    private val mutex = MutexLock()

    private val pendingState = mutableStateFactory.create<DownloadState?>(null)
    private val eventChannel = channelFactory.create<OneTimeEvent>(1, 5, null)

    private val downloadState = mutableStateFactory.create(TranslationState())
    private val activeJob = mutableStateFactory.create<Job2?>(null)

    private val commandChannel = channelFactory.create<ViewModelCommand>(0, 7, null)

    private lateinit var langType: LangSetting
    private var conversationJob: ConversationTask? = null

    /**
     * In conversation mode, only items whose code the translator reports as supported are kept.
     * For the photo source setting, items are limited to the photo source languages, or all items
     * are kept when that list is empty. Every other setting returns all items.
     */
    private suspend fun filterVisibleItems(): List<CameraItem> {
        val all = repository.getItems()
        return when {
            getLangType().type == ConversationMode.CONVERSATION -> {
                val queries = all.map { it.languageCode }
                val matchedQueries = translator.filterSupported(queries).toSet()
                all.filter { it.languageCode in matchedQueries }
            }

            // The whole LangSetting must match, both role and mode.
            getLangType() == LangSetting(
                LanguageRole.SOURCE,
                ConversationMode.PHOTO
            ) -> {
                val photoLanguages = repository.getPhotoSourceLanguages()
                if (photoLanguages.isEmpty()) {
                    all
                } else {
                    all.filter { it.languageCode in photoLanguages }
                }
            }

            else -> all
        }
    }
    fun getLangType(): LangSetting = langType
    fun getModelStatus(item: LanguageItem): ModelStatus {
        // This check keeps the call from throwing on an unset lateinit, and any mode but TEXT
        // reports UNSUPPORTED.
        if (!this::langType.isInitialized ||
            getLangType().type != ConversationMode.TEXT) {
            return ModelStatus.UNSUPPORTED
        }

        val state = downloadState.value
        // A language with no model code is reported as UNSUPPORTED.
        val modelCode = languageResolver.toModelLanguageCode(item.languageCode)
            ?: return ModelStatus.UNSUPPORTED

        return when {
            // Downloading is checked first, so a code in both sets reports DOWNLOADING.
            modelCode in state.downloadingModels -> ModelStatus.DOWNLOADING
            modelCode in state.downloadedModels -> {
                if (modelCode == "en") {
                    ModelStatus.BUILT_IN
                } else {
                    ModelStatus.DOWNLOADED
                }
            }
            else -> ModelStatus.NOT_DOWNLOADED
        }
    }
    fun launchJob(
        taskId: String,
        block: suspend () -> Unit
    ) {
        // The block runs in viewModelScope, so it is cancelled along with the view model.
        viewModelScope.launch {

            block()
        }
    }
}
