/*
 * Holds the screen state for translating text found in a photo and launches the translation work
 * on the view model's coroutine scope. The public entry points launch actions on that scope, and
 * isBusy blocks new taps while work runs. translatePhoto reads the stored photo bytes and both
 * language states, clears earlier output, then either fills translatedBlocks or sets an error
 * dialog. The screen reads results through observable states: translatedBlocks,
 * translationResults, selectedBlock and dialogState.
 */
package unnamed

import com.ralbelix.translator.R
import java.util.Collections
import java.util.concurrent.CancellationException

class PhotoTranslateViewModel(
    val translator: ImageTranslationRepository,
    val photoRepository: BitmapProcessor,
    val textRecognizer: KeywordRepository,
    val appSession: AppSession,
    val screenSettings: ScreenSettings,
    val analyticsTracker: AppLocaleTracker,
    val logger: Logger2,
) : ViewModel2() {

    val tag = UtilityFunctions.tagOf(PhotoTranslateViewModel::class.java)

    val sourceLanguageSelector = LangSetting(
        LanguageRole.SOURCE,
        ConversationMode.PHOTO
    )

    val targetLanguageSelector = LangSetting(
        LanguageRole.TARGET,
        ConversationMode.PHOTO
    )

    val sourceLanguageState = MutableStateFactory.stateOf("")
    val targetLanguageState = MutableStateFactory.stateOf("")
    val pendingDialog = MutableStateFactory.stateOf<ErrorDialogState?>(null)

    val translatedBlocks = SnapshotList<TranslationBlock>()

    /**
     * Raw image data for the current photo; translatePhoto and retranslatePhoto do nothing while
     * it is null, and resetState clears it.
     */
    var photoBytes: ByteArray? = null

    val hasResults = MutableStateFactory.stateOf(true)
    val isBusy = MutableStateFactory.stateOf(false)
    val isCompleted = MutableStateFactory.stateOf(false)
    val permissionStatus = MutableStateFactory.stateOf(PermissionStatus.NOT_REQUESTED)
    val translationResults = MutableStateFactory.stateOf<List<TranslationBlock>?>(null)
    val selectedBlock = MutableStateFactory.stateOf<TranslationBlock?>(null)
    val dialogState = MutableStateFactory.stateOf<ErrorDialogState?>(null)

    val eventChannel = ChannelFactory.create(0, 7, null)
    /**
     * Latest job started by processPhoto or retranslatePhoto; each of them cancels the previous
     * job before storing a new one.
     */
    var translationJob: Job2? = null

    var isCancelled = false
    var isTranslating = false

    init {
        Coroutines.launch(
            ViewModelScope.of(this),
            null,
            null,
            TranslatePhotoAction(this, null, 24),
            3
        )
    }

    /**
     * Both language codes are read before any suspending call, so a language change during the run
     * does not affect this request. With no photo it returns early and leaves isBusy untouched.
     */
    suspend fun translatePhoto() {
        val bytes = photoBytes ?: return
        val sourceLanguage = sourceLanguageState.value
        val targetLanguage = targetLanguageState.value
        translatedBlocks.clear()
        setResults(null)
        setSelectedBlock(null)
        setLoading(true)
        try {
            // The support check comes before translator.translate, so an unsupported source
            // language never reaches the translator.
            if (!isLanguageSupported(sourceLanguage)) throw UnsupportedLanguageException()
            updateBlocks(translator.translate(bytes, sourceLanguage, targetLanguage))
            trackTranslation(sourceLanguage, targetLanguage)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; otherwise the generic Exception
            // branch below would catch it, log it and show a retry dialog.
            throw e
        } catch (e: TextNotFoundException) {
            showDialog(errorDialog(R.string.photo_text_not_found_title, R.string.photo_text_not_found_description))
        } catch (e: UnsupportedLanguageException) {
            showDialog(errorDialog(R.string.photo_lang_not_supported_title, R.string.photo_lang_not_supported_description))
        } catch (e: Exception) {
            logger.error(tag, "translatePhoto()", e)
            // Passes retranslatePhoto and hideErrorDialog as the dialog's callbacks.
            showDialog(ErrorDialogs.retryDialog(::retranslatePhoto, ::hideErrorDialog))
        }
        setLoading(false)
    }

    /**
     * Both callbacks only clear the dialog, and the button is labelled OK.
     */
    fun errorDialog(title: Int, description: Int): ErrorDialogState =
        ErrorDialogState(title, description, R.string.ok, ::hideErrorDialog, ::hideErrorDialog)

    /**
     * The language set is fetched on the background dispatcher. An empty set lets any language
     * through; otherwise membership decides, e.g. the set {en, fr} accepts "fr" and rejects "de".
     */
    suspend fun isLanguageSupported(language: String): Boolean {
        val languages =
            Coroutines.withContext(
                BackgroundDispatcher.shared,
                DetectLanguages(textRecognizer, null, 2)
            ) as Set<String>
        return languages.isEmpty() || languages.contains(language)
    }

    /**
     * Any tier other than FREE gets FULL processing and FREE gets BASIC; the mode is then passed
     * to the launched translate action.
     */
    fun onTranslateClicked() {
        if (isBusy.value) return
        val mode =
            if (appSession.subscription.tier.value != NetworkStatus.FREE) {
                ProcessingMode.FULL
            } else {
                ProcessingMode.BASIC
            }
        Coroutines.launch(
            ViewModelScope.of(this),
            null,
            null,
            TranslatePhotoAction(this, mode, null, 25),
            3
        )
    }

    fun scanImage() {
        if (isBusy.value) return

        // The FREE branch launches without setting isBusy, while other tiers mark busy first, so
        // repeat taps are dropped until isBusy is cleared.
        if (appSession.subscription.tier.value == NetworkStatus.FREE) {
            Coroutines.launch(
                ViewModelScope.of(this),
                null,
                null,
                FlowSyncLambda(this, null, 1),
                3
            )
        } else {
            setLoading(true)
            Coroutines.launch(
                ViewModelScope.of(this),
                null,
                null,
                FlowSyncLambda(this, null, 2),
                3
            )
        }
    }

    /**
     * Any running job is cancelled and earlier photo state wiped before busy is set, so old blocks
     * and results are gone before the new photo is processed.
     */
    fun processPhoto(mime: String, bitmap: JobHandle) {
        translationJob?.cancel(null)
        resetState()
        setLoading(true)
        translationJob = Coroutines.launch(
            ViewModelScope.of(this),
            null, null,
            ProcessPhotoAction(bitmap, this, mime, null, 18),
            3
        )
    }

    /**
     * Leaves dialogState and isBusy as they are; callers set the busy flag themselves.
     */
    fun resetState() {
        pendingDialog.value = null
        photoBytes = null
        translatedBlocks.clear()
        setResults(null)
        setSelectedBlock(null)
        isCompleted.value = false
    }

    fun retranslatePhoto() {
        if (photoBytes == null) return
        translationJob?.cancel(null)
        translationJob = Coroutines.launch(
            ViewModelScope.of(this),
            null, null,
            FlowSyncLambda(this, null, 7),
            3
        )
    }

    fun setResults(results: List<TranslationBlock>?) {
        translationResults.value = results
    }

    fun showDialog(state: ErrorDialogState?) {
        dialogState.value = state
    }

    fun hideErrorDialog() {
        showDialog(null)
    }

    fun setLoading(loading: Boolean) {
        isBusy.value = loading
    }

    fun setSelectedBlock(block: TranslationBlock?) {
        selectedBlock.value = block
    }

    /**
     * Copies each result into a TranslationBlock and replaces the whole list. E.g. two results
     * with bounds give two blocks and leave translationResults unchanged; two without bounds are
     * also published there, and an empty result publishes an empty list.
     */
    fun updateBlocks(result: List<TranslationResult>) {
        val converted = ArrayList<TranslationBlock>(CollectionUtils.sizeOrDefault(result, 10))
        for (item in result) {
            converted.add(TranslationBlock(item.text, item.translation, item.bounds))
        }
        translatedBlocks.clear()
        translatedBlocks.addAll(converted)
        hasResults.value = true
        // The result list is published only when no block carries bounds
        val hasMatch = converted.isNotEmpty() && converted.any { it.bounds != null }
        if (!hasMatch) setResults(converted)
    }

    /**
     * Sends an Image Translated event whose properties merge the language pair with a fixed
     * Position of Translation Page.
     */
    fun trackTranslation(sourceLanguage: String, targetLanguage: String) {
        val languageProps = EventProperties.languagePair(sourceLanguage, targetLanguage, "Language First")
        val positionProps = Collections.singletonMap("Position", "Translation Page")
        analyticsTracker.track(
            "Image Translated",
            MapMerge.plus(languageProps, positionProps)
        )
    }

}
