/*
 * View model for a two-language speech translation screen. It holds observable cells for the
 * source and target text, the message list, and the busy, error, listening, playback and dialog
 * state. It launches coroutines in its view-model scope for translation, playback and keyword
 * lookups. A microphone permission result drives translation: the stored pendingAction is
 * consumed, and the session then shows a rationale task or a settings dialog, or starts a
 * translation job for that direction. It keeps one translation job reference and one playback job
 * reference at a time.
 */
package unnamed;

import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.ListIterator;

public final class SpeechSession extends ViewModel2 {
	public final KeywordRepository keywordRepository;
	public final SpeechPlayer player;
	public final SpeechKeywordResolver keywordResolver;
	public final TextToSpeechManager ttsManager;
	public final ScreenSettings settings;
	public final AppLocaleTracker localeTracker;
	public final Logger2 logger;
	public final String tag;
	public final LangSetting source;
	public final LangSetting target;
	public final StateCell sourceText;
	public final StateCell targetText;
	public final SnapshotList items;
	public final StateCell currentTarget;
	public final StateCell busy;
	public final StateCell errorText;
	public final StateCell listening;
	public final StateCell playing;
	public final StateCell translating;
	public final StateCell playbackPosition;
	public final StateCell errorDialog;
	public final SnapshotMap pendingKeys;
	public final EventChannel events;
	public long startTime;
	public TranslationDirection pendingAction;
	public CoroutineJob translationJob;
	public CoroutineJob playbackJob;

	public SpeechSession(KeywordRepository keywordRepository, SpeechPlayer player, SpeechKeywordResolver keywordResolver, TextToSpeechManager ttsManager, ScreenSettings settings, AppLocaleTracker localeTracker, Logger2 logger) {
		// Each getClass() call rejects a null argument with a NullPointerException before any
		// field is assigned.
		keywordRepository.getClass();
		player.getClass();
		keywordResolver.getClass();
		ttsManager.getClass();
		settings.getClass();
		localeTracker.getClass();
		logger.getClass();
		this.keywordRepository = keywordRepository;
		this.player = player;
		this.keywordResolver = keywordResolver;
		this.ttsManager = ttsManager;
		this.settings = settings;
		this.localeTracker = localeTracker;
		this.logger = logger;
		this.tag = UtilityFunctions.getSimpleClassName(SpeechSession.class);
		ConversationMode conversationMode = ConversationMode.CONVERSATION;
		this.source = new LangSetting(LanguageRole.SOURCE, conversationMode);
		this.target = new LangSetting(LanguageRole.TARGET, conversationMode);
		this.sourceText = MutableStateFactory.of("");
		this.targetText = MutableStateFactory.of("");
		this.items = new SnapshotList();
		this.currentTarget = MutableStateFactory.of(null);
		Boolean bool = Boolean.FALSE;
		this.busy = MutableStateFactory.of(bool);
		this.errorText = MutableStateFactory.of("");
		this.listening = MutableStateFactory.of(Boolean.TRUE);
		this.playing = MutableStateFactory.of(bool);
		this.translating = MutableStateFactory.of(bool);
		this.playbackPosition = MutableStateFactory.of(null);
		this.errorDialog = MutableStateFactory.of(null);
		SnapshotMap map = new SnapshotMap();
		this.pendingKeys = map;
		this.events = ChannelFactory.create(0, 7, null);
		TaskScope scope = ViewModelScope.of(this);
		TranslatePhotoAction translatePhotoAction = new TranslatePhotoAction(this, null, 29);
		// This task starts as soon as the session is constructed.
		Coroutines.launch(scope, null, null, translatePhotoAction, 3);
	}

	/**
	 * Replaces the first list item whose id matches, in place, and leaves the list unchanged if
	 * none matches. For example, ids [4, 7, 9] with an item of id 7 sets index 1.
	 */
	public static final void replaceItem(SpeechSession session, UiPocketMessage item) {
		SnapshotList list = session.items;
		ListIterator iterator = list.listIterator();
		int i = 0;
		while (true) {
			SnapshotListIterator iterator2 = (SnapshotListIterator) iterator;
			if (!iterator2.hasNext()) {
				// -1 marks that no item matched, so set is skipped.
				i = -1;
				break;
			}
			UiPocketMessage item2 = (UiPocketMessage) iterator2.next();
			if (item2.id == item.id) {
				break;
			}
			i++;
		}
		if (i >= 0) {
			list.set(i, item);
		}
	}

	/**
	 * Clears the job reference and the current target, busy and error state without cancelling the
	 * job, so callers cancel it first, as swapLanguages does.
	 */
	public final void reset() {
		this.translationJob = null;
		this.currentTarget.setValue(null);
		this.busy.setValue(Boolean.FALSE);
		this.errorText.setValue("");
	}

	public final TranslationDirection getCurrentTarget() {
		return (TranslationDirection) this.currentTarget.getValue();
	}

	public final String getSourceText() {
		return (String) this.sourceText.getValue();
	}

	public final String getTargetText() {
		return (String) this.targetText.getValue();
	}

	public final boolean isListening() {
		return ((Boolean) this.listening.getValue()).booleanValue();
	}

	/**
	 * Nothing happens unless a direction is waiting in pendingAction. The direction is cleared at
	 * once, so each request is handled only once. A granted result is ignored while currentTarget
	 * is already set.
	 */
	public final void onPermissionResult(boolean permissionGranted, boolean presentRationale) {
		TranslationDirection direction = this.pendingAction;
		if (direction == null) {
			return;
		}
		this.pendingAction = null;
		if (!permissionGranted) {
			// If permission is denied with a rationale, a session task is launched; without a
			// rationale, an error dialog offers to open the settings.
			if (presentRationale) {
				Coroutines.launch(ViewModelScope.of(this), null, null, new SessionTask(this, null, 2), 3);
			} else {
				SessionCallback callback = new SessionCallback(this, 10);
				ErrorDialogState dialogState = new ErrorDialogState(R.string.mic_permission_title, R.string.mic_permission_settings_description, R.string.mic_open_settings, new MultiStepTask(8, callback, this), callback, null, 192);
				this.errorDialog.setValue(dialogState);
			}
		} else if (getCurrentTarget() == null) {
			// Playback is stopped before a translation starts.
			cancelPlayback();
			LanguagePair pair;
			// Ordinal 0 pairs the source text first and the target text second, ordinal 1 swaps
			// them, and any other ordinal calls IllegalStateThrower.raise and returns.
			int ordinal = direction.ordinal();
			if (ordinal != 0) {
				if (ordinal != 1) {
					IllegalStateThrower.raise();
					return;
				}
				String targetText = getTargetText();
				String sourceText = getSourceText();
				pair = new LanguagePair(targetText, sourceText);
			} else {
				String sourceText2 = getSourceText();
				String targetText2 = getTargetText();
				pair = new LanguagePair(sourceText2, targetText2);
			}
			String source = (String) pair.first;
			String target = (String) pair.second;
			// A non-null currentTarget blocks further starts until reset clears it.
			this.currentTarget.setValue(direction);
			this.busy.setValue(Boolean.FALSE);
			this.errorText.setValue("");
			TaskScope scope = ViewModelScope.of(this);
			TranslationCoroutine block = new TranslationCoroutine(this, source, direction, target, null, 7);
			// The job is launched lazily and stored before start(), so translationJob already
			// refers to it when the block begins running.
			CoroutineJob job = Coroutines.launch(scope, null, LaunchMode.LAZY, block, 1);
			this.translationJob = job;
			job.start();
		}
	}

	/**
	 * Cancels any running translation, resets state, swaps the two texts and launches a follow-up
	 * session task.
	 */
	public final void swapLanguages() {
		Job2 job = this.translationJob;
		if (job != null) {
			job.cancel(null);
		}
		reset();
		String sourceText = getSourceText();
		String targetText = getTargetText();
		this.sourceText.setValue(targetText);
		this.targetText.setValue(sourceText);
		Coroutines.launch(ViewModelScope.of(this), null, null, new SessionTask(this, null, 3), 3);
	}

	public final void setPlaybackPosition(Long id) {
		this.playbackPosition.setValue(id);
	}

	/**
	 * Speaks either the original text in its source language or the translation in its target
	 * language. A missing translation returns before current playback is touched.
	 */
	public final void playItem(UiPocketMessage item, boolean source) {
		String text;
		if (source) {
			text = item.originalText;
		} else {
			text = item.translatedText;
			if (text == null) {
				return;
			}
		}
		String languageCode = source ? item.fromLangCode : item.toLangCode;
		cancelPlayback();
		// The item id marks which message is playing.
		setPlaybackPosition(Long.valueOf(item.id));
		TaskScope scope = ViewModelScope.of(this);
		ProcessPhotoAction block = new ProcessPhotoAction(this, text, languageCode, null, 20);
		// The lazy start again lets playbackJob be stored before the block runs.
		CoroutineJob job = Coroutines.launch(scope, null, LaunchMode.LAZY, block, 1);
		this.playbackJob = job;
		job.start();
	}

	/**
	 * Also works when nothing is playing, because the job is null-checked before it is cancelled.
	 */
	public final void cancelPlayback() {
		Job2 job = this.playbackJob;
		if (job != null) {
			job.cancel(null);
		}
		this.playbackJob = null;
		setPlaybackPosition(null);
	}

	/**
	 * Launches one lookup for each of the source and target texts that is not yet a key in
	 * pendingKeys. Equal texts are not deduplicated, so two identical missing texts start two
	 * lookups.
	 */
	public final void refreshPending() {
		Iterable keywords = Lists.listOf(new String[]{getSourceText(), getTargetText()});
		ArrayList<String> missing = new ArrayList<>();
		for (String keyword : (Iterable<? extends String>) keywords) {
			boolean containsKey = this.pendingKeys.containsKey(keyword);
			if (!containsKey) {
				missing.add(keyword);
			}
		}
		for (String keyword : missing) {
			Coroutines.launch(ViewModelScope.of(this), null, null, new ProcessPhotoAction(this, keyword, null, 21), 3);
		}
	}
}
