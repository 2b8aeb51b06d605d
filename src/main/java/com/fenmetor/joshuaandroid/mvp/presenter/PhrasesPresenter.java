package com.fenmetor.joshuaandroid.mvp.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.domain.usecase.GetPhrases;
import com.fenmetor.joshuaandroid.domain.usecase.GetPhrasesLangPair;
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.presenter.data.UiPhraseWord;
import com.fenmetor.joshuaandroid.presentation.contract.view.PhrasesView;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The phrases of one category (or the favourites) in the phrasebook's language pair: each phrase
 * in the source language with its translation, which is spoken, copied, shared or shown full
 * screen. The pair is the translator's; a language the phrasebook lacks is replaced by one it has.
 */
public class PhrasesPresenter extends AppPresenter<PhrasesView> {

    private static final String TAG = "PhrasesPresenter";
    private static final String SCREEN = "Phrase Category screen";
    /** The request code PhrasesActivity starts the language list with. */
    private static final int LANG_LIST_REQUEST_CODE = 57;

    private final GetPhrases mGetPhrases;
    private final GetPhrasesLangPair mGetPhrasesLangPair;
    private final PhrasesRepository mPhrasesRepo;
    private final LanguageRepository mLanguageRepo;
    private final ITts mTts;
    private final ClipboardManager mClipboardManager;

    /**
     * Set by init before loadWords runs. PhraseCategory.FAVOURITES_ID_LONG means the favourites
     * list.
     */
    private long mCategoryId;
    /**
     * Null until the pair has loaded. Reversing and speaking do nothing until then.
     */
    private Language mFromLang;
    private Language mToLang;
    /**
     * Only the latest speech is tracked; starting a new one stops the previous one first.
     */
    private Disposable mSpeakDisposable;

    public PhrasesPresenter(PresenterEnvironment environment, DataRepository dataRepository,
                            GetPhrases getPhrases, GetPhrasesLangPair getPhrasesLangPair,
                            PhrasesRepository phrasesRepo, LanguageRepository languageRepo,
                            ITts tts, ClipboardManager clipboardManager) {
        super(environment, dataRepository);
        mGetPhrases = getPhrases;
        mGetPhrasesLangPair = getPhrasesLangPair;
        mPhrasesRepo = phrasesRepo;
        mLanguageRepo = languageRepo;
        mTts = tts;
        mClipboardManager = clipboardManager;
    }

    public void init(long categoryId) {
        mCategoryId = categoryId;
        // The delete-all button is shown only in the favourites.
        withNonNullView(view -> view.setDeleteAllButtonVisible(categoryId == PhraseCategory.FAVOURITES_ID_LONG));
        loadWords();
    }

    /**
     * The pair first (shown at once), then the category's phrases in it, ordered by id.
     */
    private void loadWords() {
        // The pair is stored and shown on the UI thread before the phrases are queried. The chain
        // then moves back to the IO thread for the query and the sort, and returns to the UI
        // thread for the result.
        addSubscription(mGetPhrasesLangPair.execute()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doOnSuccess(pair -> {
                    mFromLang = pair.getFirst();
                    mToLang = pair.getSecond();
                    withNonNullView(view -> view.selectLanguages(mFromLang, mToLang));
                })
                .observeOn(mIOThread)
                .flatMap(pair -> mGetPhrases.execute(mCategoryId, pair.getFirst().code(), pair.getSecond().code()))
                .map(this::toListItems)
                .observeOn(mUIThread)
                .subscribe(words -> withNonNullView(view -> view.showWords(words)),
                        throwable -> {
                            logger.e(TAG, "loadWords() ERROR", throwable);
                            showSimpleError(throwable.getMessage());
                        }));
    }

    private List<HistoryListItem> toListItems(List<PhraseWord> words) {
        // The sort works on a copy, so the list that was passed in is left untouched.
        List<PhraseWord> sorted = new ArrayList<>(words);
        Collections.sort(sorted, PhraseWord.WORD_COMPARATOR);
        List<HistoryListItem> items = new ArrayList<>();
        for (PhraseWord word : sorted) {
            items.add(new UiPhraseWord(word));
        }
        return items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result code, including a cancel.
        if (requestCode == LANG_LIST_REQUEST_CODE) {
            loadWords();
        }
    }

    public void onLanguageFromClick() {
        withNonNullView(view -> view.openLangScreen(SelectedLangPosition.FIRST));
    }

    public void onLanguageToClick() {
        withNonNullView(view -> view.openLangScreen(SelectedLangPosition.SECOND));
    }

    public void onReverseLanguagesClick() {
        if (mFromLang == null || mToLang == null) {
            return;
        }
        // The swap's result is ignored; the words and the pair are reloaded either way.
        addSubscription(mLanguageRepo.swap(mFromLang, mToLang)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(swapped -> loadWords(), throwable -> logger.e(TAG, "swap ERROR", throwable)));
    }

    /**
     * Speaks the phrase's translation in the target language with its stored voice settings; the
     * button shows the speech in progress until it ends.
     */
    public void onSpeakClick(PhraseWord word) {
        if (mToLang == null) {
            return;
        }
        // Stops any running speech first, so two utterances never overlap and the button state
        // stays consistent.
        onStopSpeakClick();
        // Captured here so a pair reloaded while the engine starts can't change the language
        // mid-chain.
        Language toLang = mToLang;
        mSpeakDisposable = mTts.create(mContext)
                .flatMapObservable(created -> mTts.speakWithProgress(word.translation(), toLang.code(),
                        toLang.ttsSpeed(), toLang.ttsPitch()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doFinally(() -> setSpeakState(SpeakImageButton.SpeakState.IDLE))
                .subscribe(this::handleSpeakResult, throwable -> logger.e(TAG, "speak ERROR", throwable));
        addSubscription(mSpeakDisposable);
    }

    private void handleSpeakResult(ITts.SpeakResult result) {
        // Both PREPARING and IN_PROGRESS count as speaking. Every other result ends the speech.
        if (result == ITts.SpeakResult.PREPARING || result == ITts.SpeakResult.IN_PROGRESS) {
            setSpeakState(SpeakImageButton.SpeakState.IN_PROGRESS);
            return;
        }
        setSpeakState(SpeakImageButton.SpeakState.IDLE);
        // A message id of 0 means there is nothing to show.
        if (result.getMessageResId() != 0) {
            showSimpleError(result.getMessageResId());
        }
    }

    private void setSpeakState(SpeakImageButton.SpeakState state) {
        withNonNullView(view -> view.setResultSpeakState(state));
    }

    public void onStopSpeakClick() {
        // Acts only on speech that is still running. The engine is stopped, and the dispose then
        // triggers doFinally, which resets the button.
        if (mSpeakDisposable != null && !mSpeakDisposable.isDisposed()) {
            mTts.stop();
            mSpeakDisposable.dispose();
        }
    }

    public void onCopyToClipboardClick(PhraseWord word) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Copy to Clipboard");
        // Copies the translation, not the source phrase.
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", word.translation()));
    }

    public void onFullScreenClick(PhraseWord word) {
        withNonNullView(view -> view.openFullScreen(word.translation()));
    }

    public void onShareClick(PhraseWord word) {
        withNonNullView(view -> view.share(word.translation()));
    }

    /**
     * The star was tapped on the phrase as it was shown: a favourite stops being one and the
     * other way round. The favourites list drops a phrase that stops being one.
     */
    public void onBookmarkClick(PhraseWord word) {
        // Uses the star state of the phrase as it was shown. A null favourite counts as not
        // favourite, so it becomes true.
        boolean favorite = !Boolean.TRUE.equals(word.favorite());
        addSubscription(mPhrasesRepo.setFavorite(word.id(), favorite)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(() -> {
                    // Outside the favourites the list isn't reloaded. Only the favourites list
                    // drops the phrase.
                    if (mCategoryId == PhraseCategory.FAVOURITES_ID_LONG) {
                        loadWords();
                    }
                }, throwable -> logger.e(TAG, "favorite ERROR", throwable)));
    }

    public void onDeleteAllClick() {
        withNonNullView(PhrasesView::showDeleteConfirmDialog);
    }

    public void onConfirmDeleteAllClick() {
        addSubscription(mPhrasesRepo.deleteAllFavorites()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::loadWords, throwable -> logger.e(TAG, "delete favorites ERROR", throwable)));
    }
}
