package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.LangListView;
import com.ralbelix.translator.R;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The language picker: lists the languages that can do what the caller needs (the lang type), the
 * source side also offers "detect language"; the recently used ones come first, a search filters
 * the list by name; choosing one selects it at the caller's position (source or target) and
 * closes the screen. Each language's voice can be tried and its speed and pitch changed.
 */
public class LangListPresenter extends BasePresenter<LangListView> {

    private static final String TAG = "LangListPresenter";
    /** How many recently used languages are shown above the full list. */
    private static final int RECENT_COUNT = 5;

    private final LanguageRepository mLangRepo;
    private final ITts mTts;

    @Nullable
    private SelectedLangPosition mSelectedPosition;
    @Nullable
    private LangType mLangType;
    private boolean mShowRecent;

    /** The languages the picker offers (recent ones not repeated), in list order. */
    private List<Language> mLanguages = Collections.emptyList();
    /** The recently used ones among them, most recent first. */
    private List<Language> mRecentLanguages = Collections.emptyList();
    private String mQuery = "";
    @Nullable
    private Disposable mSpeakDisposable;

    @Inject
    public LangListPresenter(PresenterEnvironment environment, LanguageRepository languageRepository, ITts tts) {
        super(environment);
        mLangRepo = languageRepository;
        mTts = tts;
    }

    /**
     * The side being chosen: FIRST the source, SECOND the target language (null counts as FIRST).
     */
    public void setSelectedPosition(@Nullable SelectedLangPosition selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    /**
     * What the language is chosen for; only languages that can do it are listed (null counts as
     * TRANSLATION).
     */
    public void setLangType(@Nullable LangType langType) {
        mLangType = langType;
    }

    /**
     * With showRecent the recently used languages are listed first, under their own heading.
     */
    public void init(boolean showRecent) {
        mShowRecent = showRecent;
    }

    public void loadData() {
        // Both loads must succeed; if either fails, the server error is shown. The lists are
        // filled before showSelectedCode builds the rows.
        addSubscription(Single.zip(loadLanguages(), mLangRepo.getCurrentLangPair(), this::onLanguagesLoaded)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showSelectedCode, this::onLoadError));
    }

    /**
     * Shows the languages whose name contains query (case ignored); an empty query shows them all.
     */
    public void search(@Nullable String query) {
        // A null or blank-only query counts as empty and shows the full list.
        mQuery = query == null ? "" : query.trim();
        showList();
    }

    /**
     * Selects the language at the position and closes the screen.
     */
    public void selectLang(Language language) {
        // Without a position set, the choice goes to the source side (FIRST).
        addSubscription(mLangRepo.selectLang(language, getPosition())
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onLangSelected, this::onSelectError));
    }

    /**
     * Stores the language's voice speed (TTS_RATE) or pitch (TTS_PITCH) and shows it.
     */
    public void saveLangSettings(Language language, SystemSetType type, float value) {
        addSubscription(mLangRepo.saveTtsSettings(language, type, value)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onLangSettingsSaved, this::onSaveSettingsError));
    }

    /**
     * Speaks the language's sample word with its voice settings; a speech still running stops.
     */
    public void speak(Language language) {
        // Stops any earlier sample first, so only one plays at a time.
        stopSpeaking();
        // Falls back to the localized name when the language has no sample word.
        String phrase = !TextUtils.isEmpty(language.testTtsWord()) ? language.testTtsWord() : language.localizedName();
        // The engine is created anew on each call before it speaks.
        mSpeakDisposable = mTts.create(mContext)
                .flatMapObservable(created -> mTts.speakWithProgress(phrase, language.code(),
                        language.ttsSpeed(), language.ttsPitch()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onSpeakResult, this::onSpeakError);
        // Also tracked with the presenter's subscriptions, so it is disposed along with them.
        addSubscription(mSpeakDisposable);
    }

    /**
     * The voice settings of the language were opened.
     */
    public void itemOpened(Language language) {
        mAnalitycsTracker.trackEvent("Choice Language screen", "Open voice settings " + language.code());
    }

    @Override
    public void onStop() {
        // The sample stops when the screen is no longer visible.
        stopSpeaking();
        super.onStop();
    }

    // --- loading ---

    private Single<List<Language>> loadLanguages() {
        Single<List<Language>> languages = mLangRepo.getLanguages();
        // The detect item is offered only on the source side and only for plain translation.
        if (getPosition() == SelectedLangPosition.FIRST && getLangType() == LangType.TRANSLATION) {
            // The source side can leave the language to the server.
            return mLangRepo.getLanguage(getString(Language.DETECT_LANG_ITEM_NAME_RES_ID))
                    .zipWith(languages, (detect, all) -> {
                        List<Language> withDetect = new ArrayList<>();
                        // The detect item goes first, ahead of every real language.
                        withDetect.add(detect);
                        withDetect.addAll(all);
                        return withDetect;
                    });
        }
        return languages;
    }

    /**
     * Keeps the languages the type allows and gives the code of the one selected at the position.
     */
    private String onLanguagesLoaded(List<Language> all, SelectedLangPair pair) {
        List<Language> languages = new ArrayList<>();
        List<Language> recent = new ArrayList<>();
        for (Language language : all) {
            // Null entries and languages the lang type doesn't allow are dropped.
            if (language == null || !isAllowed(language)) {
                continue;
            }
            languages.add(language);
            // A positive recently value marks a used language; the detect item is never counted as
            // recent. A recent language stays in the full list too.
            if (language.recently() != null && language.recently() > 0 && !isDetect(language)) {
                recent.add(language);
            }
        }
        // Largest recently value first; unboxing can't throw here, because null values were
        // filtered out above.
        Collections.sort(recent, (a, b) -> Long.compare(b.recently(), a.recently()));
        mLanguages = languages;
        // At most RECENT_COUNT: with 8 recent languages, only the first 5 are kept.
        mRecentLanguages = recent.size() > RECENT_COUNT ? new ArrayList<>(recent.subList(0, RECENT_COUNT)) : recent;
        // SECOND reads the target language; any other position reads the source.
        Language selected = getPosition() == SelectedLangPosition.SECOND ? pair.getToLang() : pair.getFromLang();
        // An empty code means nothing is selected on that side.
        return selected != null ? selected.code() : "";
    }

    private void showSelectedCode(String selectedCode) {
        withNonNullView(view -> view.initSelectedPositions(Collections.singletonList(selectedCode)));
        showList();
    }

    private void showList() {
        withNonNullView(view -> view.showLanguages(buildList()));
    }

    /**
     * Without a query: the recent languages under "Recently used" and then all under "All
     * languages" (no headings when there are no recent ones or showRecent is off); with one: the
     * matching languages only.
     */
    private List<Language> buildList() {
        List<Language> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mQuery)) {
            // The query and the names are both lowercased in the default locale, so case is
            // ignored on both sides.
            String query = mQuery.toLowerCase(Locale.getDefault());
            for (Language language : mLanguages) {
                // A match on either the localized or the plain name is enough.
                if (contains(language.localizedName(), query) || contains(language.name(), query)) {
                    list.add(language);
                }
            }
            return list;
        }
        // Headings are added only when there is a recent section to separate.
        if (mShowRecent && !mRecentLanguages.isEmpty()) {
            list.add(Language.divider(getString(R.string.recently_used_languages)));
            list.addAll(mRecentLanguages);
            list.add(Language.divider(getString(R.string.all_languages)));
        }
        // Recent languages show up a second time here, in their place in the full list.
        list.addAll(mLanguages);
        return list;
    }

    private static boolean contains(@Nullable String name, String lowerCaseQuery) {
        return name != null && name.toLowerCase(Locale.getDefault()).contains(lowerCaseQuery);
    }

    private boolean isAllowed(Language language) {
        // The detect item passes every lang type's filter.
        if (isDetect(language)) {
            return true;
        }
        switch (getLangType()) {
            case PHRASE_BOOK:
                return isTrue(language.isPhraseBookEnabled());
            case WEB:
                return isTrue(language.isWebPageEnabled());
            case IMAGE_PARSE:
                return isTrue(language.isImageParseEnabled());
            case IMAGE_OBJECT_PARSE:
                return isTrue(language.isImageObjectParseEnabled());
            case VOICE_PLAY_AND_RECORD_TRANSLATE:
                return isTrue(language.isVoiceParseEnabled());
            case DIALER:
                return isTrue(language.isDialerEnabled());
            case TRANSLATION_DOCUMENT:
                return isTrue(language.isTranslationDocumentEnabled());
            // The app-language choice lists every language.
            case APP_LOCALE:
                return true;
            case TRANSLATION:
            // A null type was already mapped to TRANSLATION; any type not named here uses the
            // translate flag.
            default:
                return isTrue(language.isTranslateEnabled());
        }
    }

    private static boolean isTrue(@Nullable Boolean value) {
        // A missing flag counts as false.
        return value != null && value;
    }

    private static boolean isDetect(Language language) {
        // A missing id never counts as the detect item.
        return language.id() != null && language.id() == Language.DETECT_LANG_ITEM_ID;
    }

    @NonNull
    private SelectedLangPosition getPosition() {
        return mSelectedPosition != null ? mSelectedPosition : SelectedLangPosition.FIRST;
    }

    @NonNull
    private LangType getLangType() {
        return mLangType != null ? mLangType : LangType.TRANSLATION;
    }

    private void onLoadError(Throwable throwable) {
        logger.e(TAG, "loadData() ERROR", throwable);
        showSimpleError(getString(R.string.no_answer_from_server));
    }

    // --- choice and settings ---

    private void onLangSelected(Boolean selected) {
        // Only true closes the picker; false leaves it open with nothing shown.
        if (selected) {
            withNonNullView(LangListView::finishScreen);
        }
    }

    private void onSelectError(Throwable throwable) {
        // A failed selection is only logged; the picker stays open.
        logger.e(TAG, "selectLang() ERROR", throwable);
    }

    private void onLangSettingsSaved(Language language) {
        // The held lists are updated too, so a later search or rebuild shows the new setting.
        replaceLanguage(language);
        withNonNullView(view -> view.updateLang(language));
    }

    private void replaceLanguage(Language changed) {
        mLanguages = replaced(mLanguages, changed);
        mRecentLanguages = replaced(mRecentLanguages, changed);
    }

    private static List<Language> replaced(List<Language> languages, Language changed) {
        // Works on a copy and leaves the given list unchanged.
        List<Language> result = new ArrayList<>(languages);
        for (int i = 0; i < result.size(); i++) {
            // Matched by code, and every entry with that code is replaced; TextUtils.equals also
            // accepts null codes.
            if (TextUtils.equals(result.get(i).code(), changed.code())) {
                result.set(i, changed);
            }
        }
        return result;
    }

    private void onSaveSettingsError(Throwable throwable) {
        logger.e(TAG, "saveLangSettings() ERROR", throwable);
    }

    // --- voice sample ---

    private void onSpeakResult(ITts.SpeakResult result) {
        switch (result) {
            case SUCCESS:
            // Progress states show nothing; any other result shows its message, unless its message
            // id is 0.
            case PREPARING:
            case IN_PROGRESS:
                break;
            default:
                if (result.getMessageResId() != 0) {
                    showSimpleError(getString(result.getMessageResId()));
                }
        }
    }

    private void onSpeakError(Throwable throwable) {
        logger.e(TAG, "speak() ERROR", throwable);
    }

    private void stopSpeaking() {
        // The engine is told to stop only while a sample is still running.
        if (mSpeakDisposable != null && !mSpeakDisposable.isDisposed()) {
            mSpeakDisposable.dispose();
            mTts.stop();
        }
        mSpeakDisposable = null;
    }
}
