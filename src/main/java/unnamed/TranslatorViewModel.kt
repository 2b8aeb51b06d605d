/*
 * Holds a translation screen's state as observable MutableState values and updates it from user
 * actions: submitting text, swapping languages, microphone capture and voicing either side.
 * translateText checks the text length against the plan's character limit, then runs
 * translator.translate in a cancellable job that fills translatedText and lastSourceText.
 * Microphone use goes through voiceChannel events: onMicClick asks for permission, and
 * onMicPermissionResult starts a job that splices recognized text in at the cursor and translates
 * the result. Each long task lives in one job field, and starting a new task cancels the one
 * stored there. Construction launches language loading, a prompt check and a limit refresh.
 */
package unnamed

import com.ralbelix.translator.R

class TranslatorViewModel(
    val settings: TranslatorSettings,
    val speechRecognizer: FavoritesSyncRepository,
    val translator: KeywordRepository,
    val textToSpeech: SpeechSynthesizer,
    val voicePolicy: SyncThrottlePolicy,
    val languageDetector: ScreenSettings,
    val usageRepository: SettingsStore,
    val subscriptionState: AppSession,
    val offlineLanguageManager: OfflineModelManager,
    val analytics: TextToSpeechManager,
    val clipboardManager: SpeechKeywordResolver,
    val dispatcherProvider: FreeUsageHandler,
    val networkMonitor: NetworkMonitor,
    val analyticsTracker: AppLocaleTracker,
    val logger: Logger2,
) : ViewModel2() {

    val logTag = simpleName(TranslatorViewModel::class.java)

    val sourceLang = LangSetting(LanguageRole.SOURCE, ConversationMode.TEXT)
    val targetLang = LangSetting(LanguageRole.TARGET, ConversationMode.TEXT)

    /**
     * Holds the chosen source language code, not input text; null makes getSourceOrDetected fall
     * back to detectedLang.
     */
    val sourceText: MutableState<String?> =
        MutableStateFactory.create("")

    val detectedLang: MutableState<String?> =
        MutableStateFactory.create(null)

    /**
     * Holds the target language code; refresh swaps it with the source code.
     */
    val targetText: MutableState<String> =
        MutableStateFactory.create("")

    /**
     * The editable input; translation, voicing of the source side, and speech insertion all read
     * or write its text and selection.
     */
    val textField = ProgressiveTextField()

    val translatedText: MutableState<String> =
        MutableStateFactory.create("")

    val errorText: MutableState<String?> =
        MutableStateFactory.create(null)

    val canSpeak: MutableState<Boolean> =
        MutableStateFactory.create(true)

    val isListening: MutableState<Boolean> =
        MutableStateFactory.create(false)

    val limitState: MutableState<Any?> =
        MutableStateFactory.create(null)

    val limitHint: MutableState<Any?> =
        MutableStateFactory.create(null)

    // Character limit that the last submitted text went over, or null
    val exceededLimit: MutableState<Int?> =
        MutableStateFactory.create(null)

    /**
     * Set when text goes over the character limit and cleared by dismissLimit.
     */
    val limitDialog: MutableState<ErrorDialogState?> =
        MutableStateFactory.create(null)

    val speakEnabled: MutableState<Boolean> =
        MutableStateFactory.create(false)

    val offlineDialog: MutableState<ErrorDialogState?> =
        MutableStateFactory.create(null)

    /**
     * Set only when offline models are missing while the network is available, so that they can be
     * fetched.
     */
    val missingLangs: MutableState<List<String>?> =
        MutableStateFactory.create(null)

    val offlineMessage: MutableState<StringMessage?> =
        MutableStateFactory.create(null)

    val offlineFlag: MutableState<Boolean> =
        MutableStateFactory.create(false)

    val micFlag: MutableState<Boolean> =
        MutableStateFactory.create(false)

    /**
     * The side currently being voiced, or null; speakText treats a repeat call for the same side
     * as a stop.
     */
    val voiceMode: MutableState<TextSide?> =
        MutableStateFactory.create(null)

    val isBusy: MutableState<Boolean> =
        MutableStateFactory.create(false)

    /**
     * Non-null while a capture runs; onMicClick and onMicPermissionResult use it to tell a stop
     * request from a start request.
     */
    val speechState: MutableState<SpeechState?> =
        MutableStateFactory.create(null)

    val micDialog: MutableState<ErrorDialogState?> =
        MutableStateFactory.create(null)

    /**
     * Carries one-off events (Prompt, RequestMicPermission, OpenUpgrade, OpenAppSettings) to
     * whoever collects them.
     */
    val voiceChannel =
        ChannelFactory.create(0, 7, null)

    // Text most recently submitted for translation
    val langPair: MutableState<String?> =
        MutableStateFactory.create(null)

    val initialLoadJob: Job2

    var translateJob: Job2? = null
    var listenJob: Job2? = null
    var voiceJob: Job2? = null
    var langDetectJob: Job2? = null

    /**
     * The input whose translation is in translatedText; refresh compares the field against it
     * before swapping.
     */
    var lastSourceText: String? = null
    var offlineNotified: Boolean = false

    /**
     * All three launches run in the view model scope, with no ordering between them.
     */
    init {
        initialLoadJob = launchTask("loadLangs()") {
            loadLanguages()
        }

        CoroutineScope2.launch(ViewModelScope.of(this)) { emitPromptIfDue() }

        CoroutineScope2.launch(ViewModelScope.of(this)) { monitorUsageLimit() }
    }

    fun getSourceText(): String? = sourceText.value
    fun getTargetText(): String = targetText.value

    fun getTranslatedText(): String = translatedText.value

    fun getListeningState(): SpeechState? = speechState.value

    /**
     * Example: sourceText "en" gives "en"; sourceText null with detectedLang "fr" gives "fr"; both
     * null gives null, and callers then return early.
     */
    private fun getSourceOrDetected(): String? =
        getSourceText() ?: detectedLang.value

    /**
     * The previous detection job is cancelled even when no language is known and no new job
     * starts.
     */
    fun restartLanguageDetection(text: String) {
        langDetectJob?.cancel()
        val source = getSourceOrDetected() ?: return
        langDetectJob = CoroutineScope2.launch(ViewModelScope.of(this)) {
            detectLanguage(text, source)
        }
    }

    /**
     * Inserts first, so the translation at the end runs on the field text that already includes
     * the recognized words.
     */
    suspend fun onSpeechRecognized(language: String, before: String, recognized: String, after: String) {
        insertText(before, recognized, after)
        if (subscriptionState.subscription.state.value == PlanTier.FREE) {
            dispatcherProvider.handleFreeUse()
        }
        // Map plus keeps the right-hand value on duplicate keys, so Position and Text Length here
        // override any same-named entries from eventProperties.
        val properties = LanguageCache.eventProperties(language, getTargetText(), "Speech Language") +
            mapOf(
                "Position" to "Translation Page",
                "Text Length" to recognized.length.toString(),
            )
        analyticsTracker.trackAppLocale("Speech Recognized", properties)
        translateText(textField.value.text.toString())
    }

    suspend fun emitPromptIfDue() {
        if (!voicePolicy.isDue()) return
        val preferences = voicePolicy.preferences
        // The current time goes under lastPromptKey before Prompt is emitted.
        writePreference(preferences.dataStore, preferences.lastPromptKey, AppClock.instance.now().toEpochMillis())
        voiceChannel.emit(TranslatorEvent.Prompt)
    }

    /**
     * Returns null, after setting exactly one piece of UI state, in each failure case, checked in
     * order: no source language, unsupported models, models not downloaded. Example: source "en",
     * target "xx" with no supported model for "xx" sets offlineMessage with ["xx"].
     */
    suspend fun translateOffline(text: String): TranslationResult? {
        val source = getSourceText()
        if (source == null) {
            val dismiss = { dismissOffline() }
            // The same dismiss lambda serves as both the confirm and the dismiss action.
            offlineDialog.value = ErrorDialogState(
                R.string.offline_mode,
                R.string.offline_detect_lang_error,
                R.string.ok,
                dismiss,
                dismiss,
                null,
                224,
            )
            return null
        }
        val langs = listOf(source, getTargetText())
        val unsupported = langs.filter { offlineLanguageManager.supportedModel(it) == null }
        if (unsupported.isNotEmpty()) {
            offlineMessage.value = StringMessage(R.string.offline_langs_unsupported, unsupported)
            return null
        }
        val missing = offlineLanguageManager.missingModels(langs)
        if (missing.isNotEmpty()) {
            // With a network the missing models are exposed through missingLangs; without one only
            // a message is shown.
            if (networkMonitor.isAvailable()) {
                offlineNotified = false
                missingLangs.value = missing
                return null
            }
            offlineMessage.value = StringMessage(R.string.offline_langs_not_downloaded, missing)
            return null
        }
        val translated = offlineLanguageManager.translate(text, source, getTargetText())
        return TranslationResult(translated, null, null)
    }

    /**
     * Swaps languages, for example source "en", target "de", input "hello", translation "hallo":
     * the input becomes "hallo", sourceText "de", targetText "en", then translation reruns. The
     * input is replaced only if it still equals lastSourceText, so edited text is kept.
     */
    fun refresh() {
        val source = getSourceOrDetected() ?: return
        val targetSame = textField.value.text.toString() == lastSourceText
        if (targetSame) {
            textField.setTextWithCursorAtEnd(getTranslatedText())
        }
        // Must run before targetText is overwritten, because getTargetText is read here. A
        // detected source language becomes the explicit target.
        setSourceText(getTargetText())
        targetText.value = source
        CoroutineScope2.launch(ViewModelScope.of(this)) { refreshTranslation() }
    }

    /**
     * Empty text is ignored. Any voicing of the target side stops, since its translation is about
     * to change.
     */
    fun translateText(text: String) {
        if (text.isEmpty()) return
        langPair.value = text
        if (voiceMode.value == TextSide.TARGET) {
            cancelVoiceJob()
        }

        val limits = usageRepository.limits.state.value
        val isFree = subscriptionState.subscription.state.value == PlanTier.FREE
        // A limit of zero or less means no limit is enforced.
        val limit = if (isFree) limits.freeCharLimit else limits.paidCharLimit
        // Example: free limit 500 and 501 characters clears the result, shows the free dialog,
        // sets exceededLimit to 500 and skips translation. resetTranslation also clears the
        // langPair just set.
        if (limit > 0 && text.length > limit) {
            resetTranslation()
            // The dialog opens only on the first over-limit submission; later ones stay silent
            // until text within the limit clears exceededLimit.
            if (exceededLimit.value == null) {
                val dismiss = { dismissLimit() }
                limitDialog.value = if (isFree) {
                    ErrorDialogState(
                        R.string.character_limit_title,
                        R.string.character_limit_free,
                        R.string.upgrade,
                        { dismiss(); upgrade() },
                        dismiss,
                        listOf(limit),
                        64,
                    )
                } else {
                    ErrorDialogState(
                        R.string.character_limit_title,
                        R.string.character_limit_paid,
                        R.string.ok,
                        dismiss,
                        dismiss,
                        listOf(limit),
                        96,
                    )
                }
            }
            exceededLimit.value = limit
            return
        }
        exceededLimit.value = null

        // Only the newest submission's job is kept in translateJob.
        translateJob?.cancel()
        translateJob = launchTask("translate()") { translate(text) }
    }

    /**
     * Unlike translateText, this launches directly without the character-limit check or an
     * exceededLimit update. It translates whatever the field holds now.
     */
    fun retranslateCurrent() {
        val source = getSourceOrDetected()
        val target = getTargetText()

        translateJob?.cancel()
        translateJob = CoroutineScope2.launch(ViewModelScope.of(this)) {
            retranslate(source, target)
        }
    }

    fun stopListening() {
        listenJob?.cancel()
        listenJob = null
        setListeningState(null)
    }

    /**
     * Clears the result, error and langPair and stops voicing; translateJob is left running and
     * can still write translatedText later.
     */
    fun resetTranslation() {
        cancelVoiceJob()

        translatedText.value = ""
        lastSourceText = null
        errorText.value = null

        langPair.value = null
    }

    fun onMicClick() {
        // While listening, a tap completes recognitionSignal, if present, instead of starting
        // another capture. With no known source language, nothing happens.
        if (getListeningState() != null) {
            clipboardManager.recognitionSignal?.complete(Unit)
        } else if (getSourceOrDetected() != null) {
            CoroutineScope2.launch(ViewModelScope.of(this)) {
                voiceChannel.emit(TranslatorEvent.RequestMicPermission)
            }
        }
    }

    fun onMicPermissionResult(granted: Boolean, retry: Boolean) {
        if (granted) {
            val source = getSourceOrDetected()
            // The guard on getListeningState stops a second permission result from starting a
            // parallel capture.
            if (source == null || getListeningState() != null) return

            cancelVoiceJob()

            val curr = textField.value.text.toString()
            val selection = textField.value.selection
            // The text is split around the selection, so selected text is replaced. Example:
            // "hello world" with selection 6..11 gives before "hello " and after "".
            val before = curr.substring(0, selection.min)
            val after = curr.substring(selection.max)

            // The state is set before the job is created, so repeat calls hit the guard above at
            // once.
            setListeningState(SpeechState.LISTENING)

            // A lazy start stores the job in listenJob before its body can run, so stopListening
            // can always reach it.
            listenJob = CoroutineScope2.launch(ViewModelScope.of(this), start = CoroutineStart.LAZY) {
                recognizeSpeech(source, before, after, curr, selection)
            }
            listenJob?.start()
            return
        }

        // A retry asks for permission again; otherwise a dialog offers the app settings.
        if (retry) {
            CoroutineScope2.launch(ViewModelScope.of(this)) {
                voiceChannel.emit(TranslatorEvent.RequestMicPermission)
            }
            return
        }

        val dismiss = { dismissMic() }
        micDialog.value = ErrorDialogState(
            R.string.mic_permission_title,
            R.string.mic_permission_settings_description,
            R.string.mic_open_settings,
            { dismiss(); openSettings() },
            dismiss,
            null,
            192,
        )
    }

    fun speakText(mode: TextSide) {
        // Calling again for the side being voiced stops it; a different side replaces the current
        // voicing further down.
        if (voiceMode.value == mode) {
            cancelVoiceJob()
            return
        }

        val (text, code) = when (mode) {
            TextSide.SOURCE -> Pair(
                textField.value.text.toString(),
                getSourceOrDetected()
            )
            TextSide.TARGET -> Pair(
                getTranslatedText(),
                getTargetText()
            )
        }

        // Blank text or an unknown language returns here, and any voicing of the other side keeps
        // playing.
        if (text.isBlank() || code == null) return

        // Any capture and any earlier voicing are ended before a new one starts.
        stopListening()
        cancelVoiceJob()

        val langName = LanguageCache.name(code) ?: "Unknown Language"
        analyticsTracker.trackAppLocale("Text Voiced", mapOf(
            "Voice Language" to langName,
            "Text Length" to text.length.toString(),
            "Position" to "Translation Page"
        ))

        setVoiceMode(mode)
        voiceJob = CoroutineScope2.launch(ViewModelScope.of(this), start = CoroutineStart.LAZY) {
            speakPending(text, code)
            // This runs only if speakPending returns normally; on cancellation cancelVoiceJob has
            // already cleared voiceMode.
            setVoiceMode(null)
        }
        voiceJob?.start()
    }

    fun translateCurrentText() {
        resetTranslation()
        translateText(textField.value.text.toString())
    }

    fun cancelVoiceJob() {
        voiceJob?.cancel()
        voiceJob = null
        setVoiceMode(null)
    }

    fun setCanSpeak(state: Boolean) {
        speakEnabled.value = state
    }

    fun setSourceText(text: String?) {
        sourceText.value = text
    }

    fun setVoiceMode(value: TextSide?) {
        voiceMode.value = value
    }

    fun setListeningState(state: SpeechState?) {
        speechState.value = state
    }

    fun insertText(before: String, recognized: String, after: String) {
        // A space is added only where the neighbour is non-whitespace. Example: before "hello",
        // recognized "big", after "world" gives "hello big world", with the cursor at 9, just
        // after "big".
        val prefixSpace = if (before.isNotEmpty() && !before.last().isWhitespace()) " " else ""
        val suffixSpace = if (after.isNotEmpty() && !after.first().isWhitespace()) " " else ""
        val prefix = before + prefixSpace + recognized
        val full = prefix + suffixSpace + after
        val selection = prefix.length
        // The whole content is replaced, and the cursor is collapsed to sit right after the
        // inserted words.
        textField.edit {
            replace(0, length, full)
            setSelection(textRange(selection, selection))
        }
    }

    fun launchTask(name: String, block: suspend LaunchScope.() -> Unit): Job2 =
        CoroutineScope2.launch(ViewModelScope.of(this)) {
            block()
        }

    private suspend fun loadLanguages() {
        offlineLanguageManager.refresh()
    }

    private suspend fun detectLanguage(text: String, source: String) {
        detectedLang.value = languageDetector.detect(text, source)
    }

    /**
     * lastSourceText is set only after a result arrives, so it always pairs with the
     * translatedText just written.
     */
    private suspend fun translate(text: String) {
        translatedText.value = translator.translate(text)
        lastSourceText = text
    }

    private suspend fun retranslate(source: String?, target: String?) {
        translate(textField.value.text.toString())
    }

    private suspend fun refreshTranslation() {
        translateCurrentText()
    }

    /**
     * The finally block clears the listening state on success, empty result, error or
     * cancellation. An empty result inserts nothing and triggers no translation.
     */
    private suspend fun recognizeSpeech(
        source: String,
        before: String,
        after: String,
        curr: String,
        selection: TextSelection,
    ) {
        try {
            val recognized = clipboardManager.listen(source)
            if (recognized.isNotEmpty()) {
                onSpeechRecognized(source, before, recognized, after)
            }
        } finally {
            setListeningState(null)
        }
    }

    private suspend fun speakPending(text: String, code: String) {
        textToSpeech.speak(text, code)
    }

    private fun upgrade() {
        CoroutineScope2.launch(ViewModelScope.of(this)) {
            voiceChannel.emit(TranslatorEvent.OpenUpgrade)
        }
    }

    private fun dismissLimit() {
        limitDialog.value = null
    }

    private fun dismissOffline() {
        offlineDialog.value = null
    }

    private fun openSettings() {
        CoroutineScope2.launch(ViewModelScope.of(this)) {
            voiceChannel.emit(TranslatorEvent.OpenAppSettings)
        }
    }

    private fun dismissMic() {
        micDialog.value = null
    }

    /**
     * Loads the limits that translateText later reads from usageRepository.limits.
     */
    private suspend fun monitorUsageLimit() {
        usageRepository.refreshLimits()
    }

    companion object {
        /**
         * Drops all whitespace and lowercases with Kotlin's locale-independent lowercase. Example:
         * "Hello World\n" gives "helloworld".
         */
        @JvmStatic
        fun normalizeText(value: String): String =
            value.filterNot { it.isWhitespace() }.lowercase()
    }
}
