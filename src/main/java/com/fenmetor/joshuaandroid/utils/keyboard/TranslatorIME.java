/*
 * Android input method that shows a custom keyboard with a translation strip above it. Typed
 * characters go both to the focused field and to a local mirror text view, and the translate
 * button sends the mirror text for translation, then replaces the field's content with the result.
 * The language list and the left/right pair are read from the injected language model on the IO
 * scheduler and applied to two spinners on the UI scheduler; picking a language in a spinner
 * stores it and reloads both. The keyboard layout follows the left language when a layout exists
 * for it, and every stream is held in one composite disposable that onDestroy disposes.
 */
package com.fenmetor.joshuaandroid.utils.keyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmelin.backenster.net.dto.SubPlatform;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.KeyboardLangCode;
import com.fenmetor.joshuaandroid.constants.KeyboardType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.model.jf.LanguageModel;
import com.fenmetor.joshuaandroid.mvp.model.request.TranslateBody;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TranslateManager;
import com.fenmetor.joshuaandroid.mvp.view.adapter.LangWithImagesAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.SimpleOnItemSelectedListener;
import com.fenmetor.joshuaandroid.utils.SpinnerUtils;
import com.fenmetor.joshuaandroid.utils.DeviceUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.m2.Purchases;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.EventTracker;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TranslatorIME extends InputMethodService {

    /**
     * Written on the IO scheduler and read there and on the main thread; loops over it take its
     * lock explicitly because the synchronized wrapper only guards single calls.
     */
    private final List<Language> mLanguages = Collections.synchronizedList(new ArrayList<>());

    /**
     * Forwards a selection only when its position differs from the last one forwarded, which
     * starts at 0, so a report of index 0 before any change is dropped.
     */
    final private AdapterView.OnItemSelectedListener mLeftItemSelected = new SimpleOnItemSelectedListener() {
        private int previousPosition = 0;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(previousPosition != position){
                previousPosition = position;
                onLeftItemSelected(position);
            }
        }
    };
    /**
     * Same filter as the left listener, with its own last position, feeding onRightItemSelected.
     */
    final private AdapterView.OnItemSelectedListener mRightItemSelected = new SimpleOnItemSelectedListener() {
        private int previousPosition = 0;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(previousPosition != position){
                previousPosition = position;
                onRightItemSelected(position);
            }
        }
    };

    /**
     * Injected in onCreate; mIOThread runs model reads and lookups, mUIThread delivers results to
     * views, and mOfflineThread runs the offline translator setup.
     */
    @Inject Scheduler mIOThread;
    @Inject Scheduler mUIThread;
    @Inject SubPlatform mSubPlatform;
    /**
     * Set to null by onDestroy; addSubscription makes a new one whenever it is null or already
     * disposed.
     */
    @Inject CompositeDisposable mCompositeSubscription;
    @Inject LanguageModel mLang;
    @Inject Scheduler mOfflineThread;
    @Inject TranslateManager mTranslateManger;

    @Inject EventTracker mAnalitycsTracker;
    @Inject Purchases mPurchases;


    /**
     * Returned as the input view; the strip in mTranslatorView is attached separately as the
     * candidates view in onWindowShown.
     */
    private AppKeyboardView mAppKeyboardView;
    private View mTranslatorView;
    /**
     * These bound views stay null until ButterKnife.bind runs against mTranslatorView in
     * onCreateInputView.
     */
    @BindView(R.id.sp_left_language) AppCompatSpinner mLeftSpinner;
    @BindView(R.id.sp_right_language) AppCompatSpinner mRightSpinner;
    @BindView(R.id.tv_text) TextView mInputTextView;
    @BindView(R.id.pb_loading) ProgressBar mProgressBar;
    @BindView(R.id.ib_translate) View mTranslateView;
    /**
     * Toggled by the shift key and applied only to letters in the default key branch.
     */
    private boolean mIsCaps = false;
    private AppKeyboard mKeyboard;
    private KeyboardType mKeyboardType = KeyboardType.LETTERS;

    private LangWithImagesAdapter mLeftLanguagesAdapter;
    private LangWithImagesAdapter mRightLanguagesAdapter;

    /**
     * Null until initLeftRightLanguages succeeds; swap, translate and the spinner handlers check
     * for null before using them.
     */
    private Language mLeftLang;
    private Language mRightLang;

    private static class LangPair {
        private Language mLeftLang;
        private Language mRightLang;

        LangPair(Language leftLang, Language rightLang) {
            mLeftLang = leftLang;
            mRightLang = rightLang;
        }
    }

    /**
     * Index of the first list entry whose code equals the given language's code, or 0 when none
     * does; for a list en, de, fr it gives 1 for de and 0 for an absent es.
     */
    final private Function<Language, Integer> getLangPositionFunc1 = selectedLang -> {
        synchronized (mLanguages) {
            for (int i = 0; i < mLanguages.size(); i++) {
                if (TextUtils.equals(mLanguages.get(i).code(), selectedLang.code())) {
                    return i;
                }
            }
            return 0;
        }
    };



    /**
     * Injection must happen here, before onCreateInputView or any callback reads the injected
     * fields.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        App.getAppComponent().inject(this);
    }


    /**
     * Order matters: views are bound before initSpinners uses them, the adapters exist before the
     * language load fills them, and mAppKeyboardView is set before changeKeyboard gives it a
     * keyboard. The themed wrapper lets the inflated AppCompat views resolve the app theme's
     * attributes.
     */
    @Override
    public View onCreateInputView() {
        Context context = new ContextThemeWrapper(this, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        mAppKeyboardView = (AppKeyboardView) inflater.inflate(R.layout.layout_keyboard, null);
        mTranslatorView = inflater.inflate(R.layout.item_keyboard_translate, null);

        ButterKnife.bind(this, mTranslatorView);
        initSpinners();

        initAllLanguages();
        changeKeyboard();
        mAppKeyboardView.setOnKeyboardActionListener(mKeyboardActionListener);

        return mAppKeyboardView;
    }

    /**
     * Disposing stops pending streams from touching views after destruction; nulling lets
     * addSubscription start fresh if it is called later.
     */
    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
        mCompositeSubscription = null;
        super.onDestroy();
    }


    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh container
     * is made instead.
     */
    private void addSubscription(Disposable s) {
        if (mCompositeSubscription == null || mCompositeSubscription.isDisposed()) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(s);
    }








    /**
     * Reattaches the translation strip each time the window is shown; skipped until
     * onCreateInputView has inflated it.
     */
    @Override
    public void onWindowShown() {
        super.onWindowShown();

        if (mTranslatorView != null) {
            setCandidatesView(mTranslatorView);
            setCandidatesViewShown(true);
        }

    }

    /**
     * Runs only once both languages are loaded; only a true result from the model reloads the pair
     * into the fields, spinners and keyboard, and errors are dropped.
     */
    @OnClick(R.id.ib_swap)
    void swap() {
        if (getLeftLang() != null && getRightLang() != null) {
            mAnalitycsTracker.trackClickEvent("START", "keyboard_extension_languages_swap");
            addSubscription(mLang.swap(getLeftLang(), getRightLang())
                    .observeOn(mUIThread)
                    .filter(success -> success)
                    .doOnSuccess(result -> initLeftRightLanguages())
                    .subscribe(result -> {}, e -> {}));
        }
    }

    private Language getLeftLang() {
        return mLeftLang;
    }

    private Language getRightLang() {
        return mRightLang;
    }

    /**
     * Translates the text mirrored in mInputTextView rather than text read from the field; a
     * language that is not loaded is sent as an empty code.
     */
    @OnClick(R.id.ib_translate)
    void translate() {
        String text = mInputTextView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            mAnalitycsTracker.trackClickEvent("START", "keyboard_extension_translate");
            translateCurrentOnline(text, getLeftLang() != null ? getLeftLang().code() : "", getRightLang() != null ? getRightLang().code() : "");
        }
    }

    /**
     * Before any keyboard exists the code is ignored and English is used; otherwise the layout for
     * the given short code and the current mKeyboardType replaces the keyboard.
     */
    private void changeKeyboard(String code) {
        KeyboardLangCode langCode;
        if (mKeyboard == null) {
            langCode = KeyboardLangCode.EN;
        } else {
            langCode = KeyboardLangCode.getByNonFullCode(code);
        }
        mKeyboard = new AppKeyboard(this, langCode.getXmlLayoutResId(mKeyboardType), langCode.getNonFullCode());
        mAppKeyboardView.setKeyboard(mKeyboard);
    }

    /**
     * Drops entries with a null id or the id 5000000 and stores the rest in mLanguages before the
     * result reaches the UI thread. The spinners are filled first, then the pair is loaded,
     * because showLanguagesInSelectors skips positioning while mLanguages is empty. On error the
     * previous list stays.
     */
    private void initAllLanguages() {
        addSubscription(mLang.getLanguages()
                .toObservable()
                .flatMap(Observable::fromIterable)
                .filter(language -> language.id() != null && !language.id().equals(5000000L))
                .toList()
                .doOnSuccess(langList -> {
                    synchronized (mLanguages) {
                        mLanguages.clear();
                        mLanguages.addAll(langList);
                    }
                })
                .subscribeOn(mIOThread).observeOn(mUIThread)
                .subscribe(list -> {
                    initLanguageSpinners(list);
                    initLeftRightLanguages();
                }, e -> {}));
    }

    /**
     * Adapters start with no data; the listeners attached here are the ones that the selection
     * methods later detach and restore.
     */
    private void initSpinners() {
        mLeftLanguagesAdapter = new LangWithImagesAdapter(getApplicationContext(), null);
        SpinnerUtils.setSpinnerTintedBackground(mLeftSpinner, R.color.color_white);
        mLeftSpinner.setAdapter(mLeftLanguagesAdapter);
        mLeftSpinner.setOnItemSelectedListener(mLeftItemSelected);

        mRightLanguagesAdapter = new LangWithImagesAdapter(getApplicationContext(), null);
        SpinnerUtils.setSpinnerTintedBackground(mRightSpinner, R.color.color_white);
        mRightSpinner.setAdapter(mRightLanguagesAdapter);
        mRightSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    /**
     * Listeners are detached while both adapters receive the list, so any selection callback
     * raised by the change is not handled as a user pick.
     */
    private void initLanguageSpinners(final List<Language> langs) {
        mLeftSpinner.setOnItemSelectedListener(null);
        mRightSpinner.setOnItemSelectedListener(null);

        mLeftLanguagesAdapter.insertAll(langs);
        mRightLanguagesAdapter.insertAll(langs);

        mLeftSpinner.setOnItemSelectedListener(mLeftItemSelected);
        mRightSpinner.setOnItemSelectedListener(mRightItemSelected);
    }


    /**
     * Combines both side reads with zip, then on the UI thread stores them, positions the spinners
     * and keyboard, and sets up the offline translator for the pair; if either read fails, nothing
     * changes.
     */
    private void initLeftRightLanguages() {
        addSubscription(Single.just(mLang)
                .flatMap(languageModel ->
                        Single.zip(languageModel.getLeftLanguage(),
                                languageModel.getRightLanguage(), LangPair::new))
                .subscribeOn(mIOThread).observeOn(mUIThread)
                .subscribe(pair -> {
                    mAnalitycsTracker.trackEvent("KEYBOARD_EXTENSION", "SUCCESS", "current_language_pair:" +pair.mLeftLang.code()+"-"+pair.mRightLang.code());
                    mLeftLang = pair.mLeftLang;
                    mRightLang = pair.mRightLang;
                    showLanguagesInSelectors();
                    initOfflineTranslator(mLeftLang.code(), mRightLang.code());
                }, e -> {
                }));
    }

    /**
     * Left side: the position is looked up on the IO scheduler and the spinner is set on the UI
     * thread, and the keyboard switches only when the language's short code has a layout. Right
     * side: only the spinner is set. Both sides wait until mLanguages has entries.
     */
    private void showLanguagesInSelectors() {
        if (getLeftLang() != null) {
            if(mLanguages.size()>0) {

                addSubscription(Single.just(getLeftLang())
                        .observeOn(mIOThread)
                        .flatMap(lang ->
                                Single.just(lang)
                                        .map(getLangPositionFunc1)
                                        .map(langPos -> new Pair<>(lang, langPos)))
                        .observeOn(mUIThread)
                        .doOnSuccess(pair -> {
                            // Runs before the layout filter, so the spinner moves even for
                            // languages that have no keyboard.
                            selectLeftLanguage(pair.second);
                        })
                        .map(pair -> pair.first)
                        .filter(recognizingLang -> isLangAllowed(recognizingLang.code()))
                        .subscribeOn(mIOThread)
                        .observeOn(mUIThread)
                        .doOnSuccess(idLangRecognize -> changeKeyboard(LangCodeUtils.fullCodeToNotFull(idLangRecognize.code())))
                        .subscribe(idLangRecognize -> {
                        }, e -> {
                        })
                );
            }


        }

        if (getRightLang() != null) {
            if(mLanguages.size()>0) {
                // The position lookup runs on mIOThread through subscribeOn; an unknown language
                // selects index 0.
                addSubscription(Single.just(getRightLang())
                        .map(getLangPositionFunc1)
                        .subscribeOn(mIOThread)
                        .observeOn(mUIThread)
                        .doOnSuccess(position -> selectRightLanguage(position))
                        .subscribe(position -> {
                        }, e -> {
                        })
                );

        }
    }}

    /**
     * Converts the code to its short form and stops at the first KeyboardLangCode with the same
     * short code.
     */
    private synchronized boolean isLangAllowed(final String code) {
        boolean isAllowed = false;
        for (KeyboardLangCode keyboardLangCode : KeyboardLangCode.getKeyboards()) {
            if (TextUtils.equals(LangCodeUtils.fullCodeToNotFull(code), keyboardLangCode.getNonFullCode())) {
                isAllowed = true;
                break;
            }
        }
        return isAllowed;
    }


    /**
     * INVISIBLE keeps the translate button's space in the layout while the progress bar is shown.
     */
    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTranslateView.setVisibility(View.INVISIBLE);

    }

    private void dismissProgress() {
        mProgressBar.setVisibility(View.GONE);
        mTranslateView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the translator setup on mOfflineThread; neither its result nor an error is acted on.
     */
    private void initOfflineTranslator(String code1, String code2) {
        addSubscription(mTranslateManger
                .init(code1, code2)
                .subscribeOn(mOfflineThread)
                .subscribe(result -> {
                    String s = "initOfflineTranslator result " + result;
                }, e -> {
                }));
    }

    /**
     * Clears the mirror text and shows progress before the request. Success goes to
     * setTranslationResult, while an error only hides the progress and leaves the mirror empty.
     */
    private void translateCurrentOnline(String inputText, String leftLang, String rightLang) {
        mInputTextView.setText(null);
        showProgress();

        addSubscription(Single.just(new TranslateBody(DeviceUtils.getUuid(this), mSubPlatform, leftLang, rightLang, inputText))
                .observeOn(mIOThread)
                .flatMap(translateBody -> mTranslateManger.translateText(translateBody.getText(), false, false, TranslationResource.KEYBOARD,"" ))
                .map(TranslateResult::translation)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(
                        this::setTranslationResult,
                        e -> dismissProgress()
                )

        );
    }

    /**
     * Replaces the field's whole content. Both reads are capped at the full length, so hello|world
     * (length 10) yields 5 characters before and 5 after, both are deleted, and the translation is
     * committed with the cursor after it. Without extracted text, the translation is only inserted
     * at the cursor.
     */
    private void setTranslationResult(String translation) {
        dismissProgress();

        InputConnection inputConnection = getCurrentInputConnection();
        ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText != null) {
            CharSequence content = extractedText.text;
            CharSequence beforeCursor = inputConnection.getTextBeforeCursor(content.length(), 0);
            CharSequence afterCursor = inputConnection.getTextAfterCursor(content.length(), 0);
            inputConnection.deleteSurroundingText(beforeCursor.length(), afterCursor.length());
        }
        inputConnection.commitText(translation, 1);
    }

    /**
     * Only onKey acts, and the other callbacks are empty; each key first dismisses any open key
     * popup.
     */
    final private KeyboardView.OnKeyboardActionListener mKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        public void onKey(int primaryCode, int[] keyCodes) {

            if (mAppKeyboardView != null) {
                mAppKeyboardView.dismissPopup();
            }

            InputConnection inputConnection = getCurrentInputConnection();
            switch (primaryCode) {
                // Deletes one character before the cursor in the field, and the last character of
                // the mirror text if it has one.
                case -5:
                    mAnalitycsTracker.trackClickEvent("START", "delete_symbols");
                    inputConnection.deleteSurroundingText(1, 0);

                    String currentString = mInputTextView.getText().toString();
                    if (currentString.length() > 0) {
                        mInputTextView.setText(currentString.substring(0, currentString.length() - 1));
                    }
                    break;
                // Done sends the ENTER key down and up events.
                case -4:
                    mAnalitycsTracker.trackClickEvent("START", "done");
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

                    break;
                // Toggles caps and redraws all keys so the shifted state shows.
                case -1:
                    mAnalitycsTracker.trackClickEvent("START", "caps");
                    mIsCaps = !mIsCaps;
                    mKeyboard.setShifted(mIsCaps);
                    mAppKeyboardView.invalidateAllKeys();
                    break;
                // Moves to the next layout type and rebuilds the keyboard for the current
                // keyboard's language.
                case -2:
                    mAnalitycsTracker.trackClickEvent("START", "mode_change");
                    mKeyboardType = KeyboardType.getNext(mKeyboardType);
                    changeKeyboard();
                    break;
                // The key code is used as a character, so 97 becomes 'a', or 'A' when caps is on;
                // it is appended to the mirror and committed to the field with the cursor after
                // it.
                default:
                    mAnalitycsTracker.trackClickEvent("START", "input_symbols");
                    char code = (char) primaryCode;

                    if (Character.isLetter(code) && mIsCaps) {
                        code = Character.toUpperCase(code);
                    }
                    mInputTextView.append(String.valueOf(code));
                    inputConnection.commitText(String.valueOf(code), 1);

                    break;
            }
        }

        public void onPress(int primaryCode) {
        }

        public void onRelease(int primaryCode) {
        }

        public void onText(CharSequence text) {

        }

        public void swipeDown() {

        }

        public void swipeLeft() {

        }

        public void swipeRight() {

        }

        public void swipeUp() {

        }
    };




    /**
     * Acts only once the left language and the list have loaded.
     */
    private void onLeftItemSelected(int position) {
        if (getLeftLang() != null) {
            if(mLanguages.size()>0) {
                selectNewLang(position, getLeftLang(), SelectedLangPosition.FIRST);
        }}
    }

    private void onRightItemSelected(int position) {
        if (getRightLang() != null) {
            if(mLanguages.size()>0) {
                selectNewLang(position, getRightLang(), SelectedLangPosition.SECOND);
        }}
    }

    /**
     * Sets the position with the listener detached, so the change is not stored as a new choice.
     */
    private void selectLeftLanguage(int position) {
        mLeftSpinner.setOnItemSelectedListener(null);
        mLeftSpinner.setSelection(position);
        mLeftSpinner.setOnItemSelectedListener(mLeftItemSelected);
    }

    private void selectRightLanguage(int position) {
        mRightSpinner.setOnItemSelectedListener(null);
        mRightSpinner.setSelection(position);
        mRightSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    /**
     * Looks the position up in mLanguages, which holds the same list as the adapters, and skips a
     * pick whose code equals the current language's. Otherwise it stores the pick through the
     * model for the given side and on success reloads the list and pair through initAllLanguages.
     * An out-of-range position becomes an error, which is dropped.
     */
    private void selectNewLang(int position, Language oldLang, SelectedLangPosition langPosition){
        addSubscription(Single.just(position)
                .map(mLanguages::get)
                .filter(newSelectedLang -> !TextUtils.equals(newSelectedLang.code(), oldLang.code()))//filter from actually selected language
                .flatMapSingle(newSelectedLang -> mLang
                        .selectLang(newSelectedLang,langPosition)
                        .map(new LanguageSelectMapper(newSelectedLang))
                )
                .subscribeOn(mIOThread).observeOn(mUIThread)
                .subscribe(newSelectedLang -> initAllLanguages(), e -> {}));
    }



    /**
     * Rebuilds the keyboard for the current keyboard's language and the current mKeyboardType, or
     * English on the first call; needs mAppKeyboardView set.
     */
    private void changeKeyboard() {
        KeyboardLangCode langCode;
        if (mKeyboard == null) {
            langCode = KeyboardLangCode.EN;
        } else {
            langCode = KeyboardLangCode.getByNonFullCode(mKeyboard.getCode());
        }
        mKeyboard = new AppKeyboard(this, langCode.getXmlLayoutResId(mKeyboardType), langCode.getNonFullCode());
        mAppKeyboardView.setKeyboard(mKeyboard);
    }

}
