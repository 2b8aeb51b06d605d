/*
 * Runs an input method that shows a custom key grid plus a strip above it where the user picks two
 * languages and translates the typed text. Each typed character is both committed to the host
 * field and mirrored into a local text view, and that mirrored text is what gets translated.
 * Language data flows from the repository on the IO scheduler into a shared list and two spinner
 * adapters, then the saved pair selects spinner positions and may switch the key layout. Spinner
 * changes and swaps save to the repository and reload everything, and a finished translation
 * replaces the host field's text. Every Rx subscription goes through one composite disposable that
 * is disposed in onDestroy.
 */
package com.fenmetor.joshuaandroid.utils.keyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.KeyboardLangCode;
import com.fenmetor.joshuaandroid.constants.KeyboardType;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.mvp.view.adapter.LangWithImagesAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.SpinnerItemSelectedListener;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.fenmetor.joshuaandroid.mvp.model.request.TranslateBody;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Injected fields are filled in onCreate and the view fields are bound in onCreateInputView, so
 * neither group can be used before those callbacks run.
 */
public class TranslatorIMEService extends InputMethodService {

    private final static String TAG = TranslatorIMEService.class.getSimpleName();

    @Inject
    SubPlatform mSubPlatform;
    @Inject
    LanguageRepository mLangRepo;
    @Inject
    PurchasesRepository mPurchases;
    @Inject
    Scheduler mIOThread;
    @Inject
    Scheduler mOfflineThread;
    @Inject
    @Named("ui")
    Scheduler mUIThread;
    @Inject
    TextTranslator mTranslateManger;
    @Inject
    AnalyticsTracker mAnalitycsTracker;
    @Inject
    CrashLogger mCrashlytics;

    @BindView(R.id.sp_left_language)
    AppCompatSpinner mLeftSpinner;
    @BindView(R.id.sp_right_language)
    AppCompatSpinner mRightSpinner;
    @BindView(R.id.tv_text)
    TextView mInputTextView;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.ib_translate)
    View mTranslateView;

    /**
     * Created lazily by addSubscription and disposed in onDestroy.
     */
    CompositeDisposable mCompositeSubscription;

    private View mTranslatorView;

    private AppKeyboardView mAppKeyboardView;

    private boolean mIsCaps = false;

    private KeyboardType mKeyboardType = KeyboardType.LETTERS;

    private AppKeyboard mKeyboard;

    private Language mFromLang;
    private Language mToLang;
    /**
     * The list holds the filtered languages in spinner order, so a spinner position is an index
     * into it. It is written from the IO thread and read from both threads, so it is synchronized.
     */
    private final List<Language> mLanguages = Collections.synchronizedList(new ArrayList<Language>());

    private LangWithImagesAdapter mLeftLanguagesAdapter;
    private LangWithImagesAdapter mRightLanguagesAdapter;

    /**
     * The editor seen at the last window show, used to detect a switch to another field.
     */
    private EditorInfo mPrevInputEditInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come first because every later callback depends on the injected
        // repositories and schedulers.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public View onCreateInputView() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(this, R.style.AppTheme) );

        mAppKeyboardView = (AppKeyboardView) inflater.inflate(R.layout.layout_keyboard, null);
        mTranslatorView = inflater.inflate(R.layout.item_keyboard_translate, null);

        // Binds to the translator strip, not the key view, because the spinners, text view and
        // buttons live in that strip.
        ButterKnife.bind(this, mTranslatorView);

        // The adapters must exist before the language load finishes, because onLanguagesLoaded
        // inserts into them. changeKeyboard needs mAppKeyboardView, which is assigned above.
        initSpinners();
        initAllLanguages();
        changeKeyboard();

        mAppKeyboardView.setOnKeyboardActionListener(mKeyboardActionListener);
        return mAppKeyboardView;
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        // The strip is shown as the candidates view only when onCreateInputView has already
        // inflated it.
        maybeClearPreviousInput();

        if (mTranslatorView != null) {
            setCandidatesView(mTranslatorView);
            setCandidatesViewShown(true);
        }
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
        mCompositeSubscription = null;

        super.onDestroy();
    }

    private void addSubscription(Disposable subscription) {
        // Makes a new container after disposal, so subscriptions added after onDestroy still have
        // a place to go instead of failing on a disposed one.
        if (mCompositeSubscription == null || mCompositeSubscription.isDisposed()) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    private void maybeClearPreviousInput() {
        EditorInfo editorInfo = getCurrentInputEditorInfo();

        if (editorInfo == null) {
            mCrashlytics.log(TAG, "maybeClearPreviousInput() editorInfo is null");
            return;
        }

        // When focus moves to a different editor, the mirrored text is cleared so text typed for
        // one field is not translated into another.
        if (!editorInfo.equals(mPrevInputEditInfo)) if (mInputTextView != null)
            mInputTextView.setText(null);

        mPrevInputEditInfo = editorInfo;
    }

    @OnClick(R.id.ib_swap)
    void swap() {
        // Swapping is ignored until the saved pair has loaded.
        if (getFromLang() == null || getToLang() == null) {

            return;
        }

        mAnalitycsTracker.trackClickEvent("START", "keyboard_extension_languages_swap");

        // Only a true result passes the filter, and it reloads the pair so both spinners show the
        // swapped languages. Errors are ignored.
        addSubscription(mLangRepo.swap(getFromLang(), getToLang())
                .observeOn(mUIThread)
                .filter(aBoolean -> aBoolean)
                .doOnSuccess(aBoolean -> onSwapResult(aBoolean))
                .subscribe(aBoolean -> {}, e -> {}));
    }

    private void onSwapResult(Boolean aBoolean) throws Exception {
        initLeftRightLanguages();
    }

    @OnClick(R.id.ib_translate)
    void translate() {
        String text = mInputTextView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        mAnalitycsTracker.trackClickEvent("START", "keyboard_extension_translate");

        // Before the pair has loaded, the codes are empty strings.
        String fromLangCode = getFromLang() != null? getFromLang().code() : "";
        String toLangCode = getToLang() != null? getToLang().code() : "";

        translateCurrentOnline(text, fromLangCode, toLangCode);
    }



    /**
     * Called only when the user picks a different position. It saves the chosen language as the
     * second (target) language of the pair.
     */
    private void onRightItemSelected(int position) {
        if (getToLang() == null || mLanguages.size() <= 0) {
            return;
        }

        selectNewLang(position, getToLang(), SelectedLangPosition.SECOND);
    }

    private void onLeftItemSelected(int position) {
        if (getFromLang() == null || mLanguages.size() <= 0) {
            return;
        }

        selectNewLang(position, getFromLang(), SelectedLangPosition.FIRST);
    }

    /**
     * The saved language is ignored here; the whole list and then the pair are reloaded, and that
     * reload selects the spinners again.
     */
    private void reloadLanguages(Language language) throws Exception {
        initAllLanguages();
    }

    private final AdapterView.OnItemSelectedListener mLeftItemSelected = new SpinnerItemSelectedListener() {
        // Starts at 0, so choosing position 0 right after load does nothing. Going from 0 to 3
        // calls the handler once, and picking 3 again does not.
        private int previousPosition = 0;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (this.previousPosition != position) {
                this.previousPosition = position;
                onLeftItemSelected(position);
            }
        }
    };
    private final AdapterView.OnItemSelectedListener mRightItemSelected = new SpinnerItemSelectedListener() {
        private int previousPosition = 0;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (this.previousPosition != position) {
                this.previousPosition = position;
                onRightItemSelected(position);
            }
        }
    };

    private final Function<Language, Integer> getLangPositionFunc1 = language -> findLanguagePosition(language);

    private final KeyboardView.OnKeyboardActionListener mKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Closes any key preview popup before the key is handled.
            if (mAppKeyboardView != null) {
                mAppKeyboardView.dismissPopup();
            }

            InputConnection inputConnection = getCurrentInputConnection();

            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    mAnalitycsTracker.trackTechLog("START", "delete_symbols");
                    // Removes one character before the cursor in the host field and also trims the
                    // last character of the mirror. The two stay in step only while all editing
                    // goes through this keyboard.
                    inputConnection.deleteSurroundingText(1, 0);
                    String text = mInputTextView.getText().toString();
                    if (text.length() > 0) {
                        mInputTextView.setText(text.substring(0, text.length() - 1));
                    }
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    mAnalitycsTracker.trackTechLog("START", "caps");
                    // Caps stays on until Shift is pressed again; it does not reset after one
                    // letter. The keys are redrawn so their labels show the new case.
                    mIsCaps = !mIsCaps;
                    mKeyboard.setShifted(mIsCaps);
                    mAppKeyboardView.invalidateAllKeys();
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:
                    mAnalitycsTracker.trackTechLog("START", "mode_change");
                    // Moves to the next key type and rebuilds the layout, keeping the current
                    // keyboard language.
                    mKeyboardType = KeyboardType.getNext(mKeyboardType);
                    changeKeyboard();
                    break;
                case Keyboard.KEYCODE_DONE:
                    mAnalitycsTracker.trackTechLog("START", "done");
                    // Sends a full Enter press as a down event followed by an up event.
                    inputConnection.sendKeyEvent(new KeyEvent(
                            KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    inputConnection.sendKeyEvent(new KeyEvent(
                            KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    break;
                default:
                    mAnalitycsTracker.trackTechLog("START", "input_symbols");
                    // The primary code is used directly as a character, and only letters are
                    // uppercased when caps is on, so digits and symbols are unchanged.
                    char code = (char) primaryCode;
                    if (Character.isLetter(code) && mIsCaps) {
                        code = Character.toUpperCase(code);
                    }
                    // Goes to both the mirror and the host field, so the mirror holds what has
                    // been typed since the last clear or translation.
                    mInputTextView.append(String.valueOf(code));
                    inputConnection.commitText(String.valueOf(code), 1);
                    break;
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    private void changeKeyboard() {
        KeyboardLangCode code;
        // The first build uses English. Later builds keep the language of the current keyboard and
        // only apply the current mKeyboardType.
        if (mKeyboard == null) {
            code = KeyboardLangCode.EN;
        } else {
            code = KeyboardLangCode.getByNonFullCode(mKeyboard.getCode());
        }

        mKeyboard = new AppKeyboard(this, code.getXmlLayoutResId(mKeyboardType), code.getNonFullCode());
        mAppKeyboardView.setKeyboard(mKeyboard);
    }

    private void changeKeyboard(String langCode) {
        KeyboardLangCode code;
        // When no keyboard exists yet, English is used and the passed code is ignored.
        if (mKeyboard == null) {
            code = KeyboardLangCode.EN;
        } else {
            code = KeyboardLangCode.getByNonFullCode(langCode);
        }

        mKeyboard = new AppKeyboard(this, code.getXmlLayoutResId(mKeyboardType), code.getNonFullCode());
        mAppKeyboardView.setKeyboard(mKeyboard);
    }

    private Language getFromLang() {
        return mFromLang;
    }

    private Language getToLang() {
        return mToLang;
    }

    private void initAllLanguages() {
        addSubscription(mLangRepo.getLanguages()
                .toObservable()
                .flatMap(Observable::fromIterable)
                .filter(language -> language.id() != null && !language.id().equals(5000000L))
                .toList()
                .doOnSuccess(languages -> storeLanguages(languages))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onLanguagesLoaded, e -> {}));
    }

    private void storeLanguages(List<Language> languages) throws Exception {
        // Locked so that the clear and the refill appear as one step to findLanguagePosition,
        // which holds the same lock.
        synchronized (mLanguages) {
            mLanguages.clear();
            mLanguages.addAll(languages);
        }
    }

    private void onLanguagesLoaded(List<Language> languages) throws Exception {
        // The spinners are filled first, then the saved pair picks positions within them.
        initLanguageSpinners(languages);
        initLeftRightLanguages();
    }

    private void showLanguagesInSelectors() {
        // The list is checked because before it loads, every position lookup would give 0.
        if (getFromLang() != null && mLanguages.size() > 0) {
            addSubscription(Single.just(getFromLang())
                    .observeOn(mIOThread)
                    .flatMap(language -> toLanguagePositionPair(language))
                    .observeOn(mUIThread)
                    .doOnSuccess(pair -> selectLeftLanguageFromPair(pair))
                    .map(pair -> pair.first)
                    .filter(language -> isLanguageSupported(language))
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .doOnSuccess(language -> changeKeyboardToLanguage(language))
                    .subscribe(language -> {}, e -> {}));
        }

        if (getToLang() != null && mLanguages.size() > 0) {
            // Same lookup for the target language, which only moves the right spinner and never
            // changes the layout.
            addSubscription(Single.just(getToLang())
                    .map(getLangPositionFunc1)
                    .subscribeOn(mIOThread)
                    .observeOn(mUIThread)
                    .doOnSuccess(pos -> selectRightLanguage(pos))
                    .subscribe(pos -> {}, e -> {}));
        }
    }

    private void changeKeyboardToLanguage(Language language) throws Exception {
        changeKeyboard(LangCodeUtils.fullCodeToNotFull(language.code()));
    }

    private boolean isLanguageSupported(Language language) throws Exception {
        return isLangAllowed(language.code());
    }

    private void selectLeftLanguageFromPair(Pair<Language, Integer> pair) throws Exception {
        selectLeftLanguage(pair.second);
    }

    private SingleSource<Pair<Language, Integer>> toLanguagePositionPair(Language language) throws Exception {
        return Single.just(language).map(getLangPositionFunc1).map(pos -> new Pair<>(language, pos));
    }

    /**
     * Reduces the language's full code with fullCodeToNotFull and compares it with each keyboard's
     * short code. It returns true on the first match.
     */
    private synchronized boolean isLangAllowed(String langCode) {
        for (KeyboardLangCode keyboardLang : KeyboardLangCode.getKeyboards()) {
            if (TextUtils.equals(LangCodeUtils.fullCodeToNotFull(langCode), keyboardLang.getNonFullCode())) {
                return true;
            }
        }

        return false;
    }

    private void selectLeftLanguage(int position) {
        // The listener is removed during a programmatic selection so setting the spinner does not
        // count as a user choice and save the language again.
        mLeftSpinner.setOnItemSelectedListener(null);
        mLeftSpinner.setSelection(position);
        mLeftSpinner.setOnItemSelectedListener(mLeftItemSelected);
    }

    private void selectRightLanguage(int position) {
        mRightSpinner.setOnItemSelectedListener(null);
        mRightSpinner.setSelection(position);
        mRightSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    private void selectNewLang(int position, Language selectedLang, SelectedLangPosition langPosition) {
        // Maps the spinner position to a language in mLanguages. If it has the same code as the
        // current one, it stops there. Otherwise it saves it in the given slot and reloads. An
        // index outside the list ends in the empty error handler.
        addSubscription(Single.just(position)
                .map(mLanguages::get)
                .filter(language -> !TextUtils.equals(language.code(), selectedLang.code()))
                .flatMapSingle(language -> saveSelectedLanguage(langPosition, language))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::reloadLanguages, e -> { }));
    }

    private SingleSource<Language> saveSelectedLanguage(SelectedLangPosition langPosition, Language language) throws Exception {
        return mLangRepo.selectLang(language, langPosition)
                .map(new SelectedLanguageMapper(language));
    }

    /**
     * Linear search by language code under the list lock. It returns 0 when nothing matches, so
     * the spinner then shows the first language.
     */
    private Integer findLanguagePosition(Language language) throws Exception {
        synchronized (mLanguages) {
            for (int i = 0; i < mLanguages.size(); i++) {
                if (TextUtils.equals(mLanguages.get(i).code(), language.code())) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void initLeftRightLanguages() {
        addSubscription(mLangRepo.getCurrentLangPair()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::onLanguagePairLoaded, e -> {}));
    }

    private void onLanguagePairLoaded(SelectedLangPair pair) throws Exception {
        // Both languages are dereferenced right after this, so the repository must return a pair
        // with both set.
        mFromLang = pair.getFromLang();
        mToLang = pair.getToLang();

        trackChangeLangPair(mFromLang, mToLang);

        showLanguagesInSelectors();

        // Sets up the translator for the new pair each time the pair loads, whether at start,
        // after a swap or after a spinner change.
        initOfflineTranslator(mFromLang.code(), mToLang.code());
    }

    private void trackChangeLangPair(Language fromLang, Language toLang) {
        String currLangs = "current_language_pair:" + fromLang.code() + "-" + toLang.code();
        mAnalitycsTracker.trackTechLog("KEYBOARD_EXTENSION", "SUCCESS", currLangs);
    }

    private void initOfflineTranslator(String fromLangCode, String toLangCode) {
        // Runs on the separate offline scheduler. The result and any error are discarded, and no
        // UI thread is needed.
        addSubscription(mTranslateManger.init(fromLangCode, toLangCode)
                .subscribeOn(mOfflineThread)
                .subscribe(aBoolean -> {
                    String s = "initOfflineTranslator result " + aBoolean;
                }, throwable -> { }));
    }

    private void initSpinners() {

        // The adapters start with no data and are filled once the languages load.
        mLeftLanguagesAdapter = new LangWithImagesAdapter(getApplicationContext(), null);
        BitmapUtils2.setSpinnerTintedBackground(mLeftSpinner, R.color.color_white);
        mLeftSpinner.setAdapter(mLeftLanguagesAdapter);
        mLeftSpinner.setOnItemSelectedListener(mLeftItemSelected);

        mRightLanguagesAdapter = new LangWithImagesAdapter(getApplicationContext(), null);
        BitmapUtils2.setSpinnerTintedBackground(mRightSpinner, R.color.color_white);
        mRightSpinner.setAdapter(mRightLanguagesAdapter);
        mRightSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    private void initLanguageSpinners(List<Language> languages) {

        // Listeners are detached while the adapters are filled, so any selection callbacks caused
        // by the insert do not save a language.
        mLeftSpinner.setOnItemSelectedListener(null);
        mRightSpinner.setOnItemSelectedListener(null);

        mLeftLanguagesAdapter.insertAll(languages);
        mRightLanguagesAdapter.insertAll(languages);

        mLeftSpinner.setOnItemSelectedListener(mLeftItemSelected);
        mRightSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    private void translateCurrentOnline(String textToTranslate, String fromLangCode, String toLangCodeStr) {
        // The mirror is cleared before the request, so typing that continues during the request
        // starts new text.
        mInputTextView.setText(null);

        showProgress();

        addSubscription(Single
                .just(new TranslateBody(fromLangCode, toLangCodeStr, textToTranslate))
                .observeOn(mIOThread)
                .flatMap(translateReqDTO -> requestTranslation(translateReqDTO))
                .map(translateResult -> translateResult.translation())
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::setTranslationResult, this::onTranslateError));
    }

    private SingleSource<TranslateResult> requestTranslation(TranslateBody translateReqDTO) throws Exception {
        return mTranslateManger.translateText(
                translateReqDTO.getText(),
                TranslationResource.KEYBOARD,
                "",
                false);
    }

    private void onTranslateError(Throwable throwable) throws Exception {
        // On failure the button comes back, and the mirror stays cleared.
        dismissProgress();
    }

    private void dismissProgress() {
        mProgressBar.setVisibility(View.GONE);
        mTranslateView.setVisibility(View.VISIBLE);
    }

    private void setTranslationResult(String translatedText) {
        dismissProgress();

        InputConnection inputConnection = getCurrentInputConnection();

        ExtractedText extracted = inputConnection.getExtractedText(
                new ExtractedTextRequest(), 0);

        // replace the whole field content with the translation
        if (extracted != null) {
            // The full field length serves as the limit on both sides of the cursor, so everything
            // before and after it is deleted. For example, with field "hello" and the cursor after
            // "he", 2 characters before and 3 after are removed. If extracted text is unavailable,
            // the translation is only inserted at the cursor.
            int length = extracted.text.length();
            CharSequence textBeforeCursor = inputConnection.getTextBeforeCursor(length, 0);
            CharSequence textAfterCursor = inputConnection.getTextAfterCursor(length, 0);

            inputConnection.deleteSurroundingText(
                    textBeforeCursor.length(), textAfterCursor.length());
        }

        inputConnection.commitText(translatedText, 1);
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The button becomes INVISIBLE rather than GONE, so its space stays reserved while the
        // progress bar shows.
        mTranslateView.setVisibility(View.INVISIBLE);
    }
}
