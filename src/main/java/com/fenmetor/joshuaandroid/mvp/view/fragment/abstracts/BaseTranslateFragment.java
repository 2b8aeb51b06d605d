/*
 * Drives the translate screen: it binds its widgets, forwards every user action to a
 * TranslatePresenter, and implements the TranslateView callbacks that the presenter uses to update
 * those widgets. Launch arguments are read when the view is created. They are handed to the
 * presenter in onStart: first the history id with its meanings, then any text to translate. A
 * global layout listener infers whether the soft keyboard is open from the visible window frame.
 * On each change it stretches the focused field up to MainActivity's keyboard button bar, or
 * collapses it back, and shows or hides those activity-owned buttons. Subclasses supply only
 * initSMSTranslateButton.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.quanotor.ads.banner.BannerUtils;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.InputFieldState;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.feature.main.translate.tatoeba.TatoebaExample;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.presentation.view.translate.TranslateView;
import com.fenmetor.joshuaandroid.mvp.presenter.TranslatePresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaning;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaningWrapper;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.TranslatePictureActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.settings.TranslateWebSiteActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.MeaningRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.adapter.TatoebaRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateFragment;
import com.fenmetor.joshuaandroid.mvp.view.widget.ActionButton;
import com.fenmetor.joshuaandroid.mvp.view.widget.MeaningHeaderLayout;
import com.fenmetor.joshuaandroid.mvp.view.widget.TopViewSwipeListener;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.FragmentPermissionHandler;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.AlertUtils;
import com.fenmetor.joshuaandroid.utils.DividerUtils;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid.utils.TextChangeWatcher;
import com.fenmetor.joshuaandroid.utils.WordUtils;
import com.fenmetor.joshuaandroid.utils.onboarding.TourGuideUtilsKt;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SmartFrameLayout;
import com.fenmetor.joshuaandroid_base_mobile.core.view.widget.permission.HelperPermissionMessageListener;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.bundle.Arguments;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Abstract base for the translate fragment. It is the presenter's view and also receives the
 * permission helper's button callbacks, which onCreateView registers through
 * setHelperPermissionMessageListener(this).
 */
public abstract class BaseTranslateFragment extends BasePresenterFragment<TranslatePresenter> implements TranslateView, HelperPermissionMessageListener {
    private static final String TAG = BaseTranslateFragment.class.getSimpleName();

    /**
     * Argument keys read by initArguments. KEY_IS_TRANSLATE_NEEDED defaults to true when the
     * bundle lacks it, and the other three yield null when absent.
     */
    public static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";
    public static final String KEY_TEXT_TO_TRANSLATE = "KEY_TEXT_TO_TRANSLATE";
    public static final String KEY_IS_TRANSLATE_NEEDED = "KEY_IS_TRANSLATE_NEEDED";
    public static final String KEY_TRANSLATION_RESOURSE = "KEY_TRANSLATION_RESOURSE";

    /**
     * Values for mCurrentStorageAction. The field starts at NOTHING_STORAGE_ACTION, and
     * openDocScreen switches it to DOC_TRANSLATE_STORAGE_ACTION before launching the document
     * picker.
     */
    private static final int NOTHING_STORAGE_ACTION = 100;
    private static final int SPEAKING_STORAGE_ACTION = 101;
    private static final int DOC_TRANSLATE_STORAGE_ACTION = 102;

    /**
     * Butter Knife fills these view fields in onCreateView, so none of them may be touched before
     * the view is created.
     */
    @BindView(R.id.translate_fragment_root)
    protected View mRootView;

    @BindView(R.id.rl_top_view)
    protected View mTopView;

    @BindView(R.id.ib_voice_input)
    protected ActionButton mVoiceInputButton;

    @BindView(R.id.ib_photo_input)
    protected ActionButton mPhotoInputButton;

    @BindView(R.id.ib_file)
    protected View mButtonToFileTranslate;

    @BindView(R.id.ib_favorite)
    protected ActionButton mFavoriteButton;

    @BindView(R.id.rl_center_buttons)
    protected View mCentralButtonsView;

    @BindView(R.id.ib_clear)
    protected ActionButton mClearButton;

    @BindView(R.id.ib_paste)
    protected ActionButton mPasteButton;

    @BindView(R.id.fl_bottom_pb)
    protected View mBottomPbView;

    @BindView(R.id.sv_root)
    protected NestedScrollView mScrollView;

    @BindView(R.id.rl_bottom_view)
    protected View mBottomView;

    @BindView(R.id.rl_sub_bottom_view)
    protected View mSubBottomView;

    @BindView(R.id.ll_bottom_buttons)
    protected View mBottomButtonsView;

    @BindView(R.id.ib_speak)
    protected SpeakImageButton mInputSpeakButton;

    @BindView(R.id.et_text)
    protected EditText mInputEditText;

    @BindView(R.id.ib_share)
    protected ActionButton mShareButton;

    @BindView(R.id.ib_fullscreen)
    protected ActionButton mFullScreenButton;

    @BindView(R.id.ib_web)
    protected ActionButton mWebButton;

    @BindView(R.id.tv_transliteration)
    protected TextView mTransliterationTextView;

    @BindView(R.id.ib_copy_translate)
    protected ActionButton mCopyButton;

    @BindView(R.id.ib_speak_translate)
    protected SpeakImageButton mResultSpeakButton;

    @BindView(R.id.ib_collapse_input)
    protected ActionButton mCollapseInputButton;

    @BindView(R.id.tv_translate)
    protected EditText mResultEditText;

    @BindView(R.id.text_word_meaning)
    protected TextView mMeaningText;

    @BindView(R.id.unlock_pro_container)
    ViewGroup mUnlockProContainer;

    @BindView(R.id.select_languages_widget)
    SelectLanguagesWidget mSelectLanguagesWidget;

    @BindView(R.id.rv_meanings)
    RecyclerView mMeaningsRecyclerView;

    @BindView(R.id.rv_tatoebas)
    RecyclerView mTatoebaRecyclerView;

    @BindView(R.id.fl_adview)
    SmartFrameLayout mAdFrameLayout;

    /**
     * Filled by the component injection in onCreate, which runs before super.onCreate.
     */
    @Inject
    Scheduler mIOScheduler;
    @Inject
    FragmentPermissionHandler mPermissionHandler;
    @Inject
    IAppAdView mAdView;

    /**
     * Bottom button bar owned by MainActivity, fetched in initTranslationButtonsView and released
     * in onDestroyView. It stays null when the host is not a MainActivity, and the fill methods
     * then stop before resizing.
     */
    private View mKeyBoardAdditionalView;
    private View mTranslateButton;

    /**
     * Last keyboard state that updateKeyboardVisibility acted on. Layout passes that report the
     * same state are ignored.
     */
    private boolean mIsKeyBoardVisible;

    /**
     * Sizing state of the two text fields. COLLAPSED and FULFILLED are set by the keyboard
     * handlers, and WRAP_CONTENT only by the input collapse button.
     */
    private InputFieldState mInputFieldState = InputFieldState.COLLAPSED;
    private InputFieldState mOutputFieldState = InputFieldState.COLLAPSED;

    private TopViewSwipeListener mSwipeListener;
    private GestureDetector mGestureDetector;
    private AlertDialog mAlertDialog;
    private TatoebaRecyclerAdapter mTatoebaAdapter;
    private ProgressDialog mTranslateFileProgressDialog;

    private TourGuide mTourGuide;
    private Disposable mKeyboardSubscription;

    /**
     * Word count of the input, refreshed on every input change. It decides which default input
     * height needBigSizeForInputAndResult picks.
     */
    private int mInputWorldsCount = 0;
    private TextChangeWatcher mCopyTextWatcher;
    private TextChangeWatcher mDeleteTextWatcher;
    private MeaningRecyclerAdapter mAdapter;

    private boolean mShowTranslators = false;
    /**
     * History entry cached here so onStart can give it back to the presenter. The presenter sets
     * it through setHistoryIdWithMeanings, and clearHistoryWithMeanings wipes it.
     */
    private Long mHistoryId;
    private List<LexicalMeaning> mNounMeanings;
    private List<LexicalMeaning> mVerbMeanings;
    /**
     * One-shot launch text, consumed and nulled by onStart.
     */
    private String mTextToTranslate;
    private boolean mIsTranslateNeeded = true;
    private TranslationResource mTranslationResource;
    private Boolean mSpeakState = null;
    private int mCurrentStorageAction = NOTHING_STORAGE_ACTION;

    /**
     * Kept in a field so the lazily built TourGuide always receives the same overlay listener.
     */
    private View.OnClickListener mOnTourGuideOverlayClickListener = v -> onTourGuideOverlayClicked(v);

    /**
     * Neutral button of the file-conversion progress dialog. Since that dialog cannot be cancelled
     * otherwise, this is the only cancel path reported to the presenter.
     */
    private void onTranslateFileCancelled(DialogInterface dialogInterface, int i) { mPresenter.onTranslateFileCancelClick(); }

    @Override
    public void onHelperPermissionCancelClicked(int requestCode, String[] permissions) { }

    /**
     * If any requested permission has shouldShowRequestPermissionRationale false, the app's system
     * settings page opens instead of a request. Android also returns false for a permission that
     * has never been asked, so in that state this path opens settings too. Only when every
     * permission returns true is the tracked request issued with the given code.
     */
    @Override
    public void onHelperPermissionPermissionsClicked(int requestCode, String[] permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                openAppPermissionSettings();
                return;
            }
        }
        requestPermissionsTracked(permissions, requestCode);
    }

    private void onCancelButtonClicked(View view) { mPresenter.onCancelClick(); }
    private void onTranslateButtonClicked(View view) { mPresenter.onTranslateClick(); }
    private void onTourGuideOverlayClicked(View v) { mPresenter.onTourGuideOverlayClick(); }

    /**
     * Passes whether speech is already running so the presenter can choose between stopping and
     * starting playback.
     */
    @OnClick(R.id.ib_speak)
    void onSpeakInputTextClick() {
        mPresenter.onSpeakInputTextClick(mInputSpeakButton.isInProgress());
    }

    @OnClick(R.id.ib_speak_translate)
    void onSpeakResultTextClick() {
        mPresenter.onSpeakResultTextClick(mResultSpeakButton.isInProgress());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_translate;
    }

    @Override
    public String getAnalyticScreenName() {
        return "Translate screen";
    }

    /**
     * Automatic screen tracking is switched off for this screen.
     */
    @Override
    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    /**
     * Runs on every input change through the delete watcher. It updates the enabled and visible
     * states of the input buttons, then the word count, and only then the input height, because
     * that height depends on the new count. Example: typing "good morning" sets the count to 2,
     * and with an empty meanings list the field takes the big default height.
     */
    private final TextChangeWatcher.TextChangeListener mTextChangeListener = s -> {
        mClearButton.setEnabled(s.length() > 0);
        mTranslateButton.setEnabled(s.length() > 0);
        mInputSpeakButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        setCollapseInputButtonVisibility();

        TranslatePresenter presenter = getPresenter();
        mInputWorldsCount = WordUtils.getWordCount(s);

        updateInputViewHeightIfNeeded(false);

        // An empty field lets the presenter decide whether paste is offered. Any text forces the
        // clear button in place of paste.
        if (s.length() <= 0 && presenter != null) {
            presenter.initPasteButton();
        } else {
            enablePasteButton(false);
        }
        if (presenter != null) {
            presenter.onInputTextChanged(s, TranslationResource.TEXT);
        }
    };

    /**
     * Subclass hook, called from onCreateView after the swipe gestures are set up.
     */
    protected abstract void initSMSTranslateButton();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate so the injected scheduler, permission handler and
        // ad view are set before the base lifecycle runs.
        AppComponentProvider.getBaseTranslateComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        // Binding has to happen before the init calls below, since every one of them touches bound
        // views.
        ButterKnife.bind(this, view);
        // Focus alone must not raise the keyboard. onInputTouched shows it instead after a short
        // delay, which a swipe can cancel. The API exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mInputEditText.setShowSoftInputOnFocus(false);
        }

        // Order matters here. initTranslationButtonsView fetches mTranslateButton before the
        // delete watcher, whose listener enables that button, is attached.
        // initTranslateFileProgressDialog needs requireActivity to succeed.
        initToolbar(view);
        initArguments(getArguments());
        initRecycler();
        initTranslationButtonsView();
        initBottomKeyboardButtons();
        initDeleteTextWatcher();
        initCopyTextWatcher();
        initAdView();
        initTopViewSwipe();
        initSMSTranslateButton();
        setHelperPermissionMessageListener(this);
        initSelectLanguagesWidget();
        initTranslateFileProgressDialog();
        initPermissionHandler(mPermissionHandler);
    }

    /**
     * A null bundle leaves every launch field at its default, including mIsTranslateNeeded staying
     * true.
     */
    public void initArguments(Bundle args) {
        if (args == null) {
            return;
        }

        mHistoryId = Arguments.getLongArgOrNull(KEY_HISTORY_ID, args);
        mTextToTranslate = Arguments.getStringArgOrNull(KEY_TEXT_TO_TRANSLATE, args);
        mTranslationResource = (TranslationResource) Arguments.getSerializableArgOrNull(KEY_TRANSLATION_RESOURSE, args);
        mIsTranslateNeeded = args.getBoolean(KEY_IS_TRANSLATE_NEEDED, true);
    }

    /**
     * Always creates a TranslateFragment. The arguments are copied into a new Bundle so later
     * changes to the caller's bundle do not reach the fragment, and a null bundle leaves it with
     * no arguments.
     */
    public static BaseTranslatorFragment newInstance(Bundle args) {
        TranslateFragment fragment = new TranslateFragment();
        if (args != null) {
            Bundle bundle = new Bundle(args);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * The three language controls only notify the presenter. Screen opening happens later through
     * openLanguageScreen.
     */
    private void initSelectLanguagesWidget() {
        mSelectLanguagesWidget.setOnLeftLanguageClickListener(this::onLeftLanguageClicked);
        mSelectLanguagesWidget.setOnToLangClickListener(this::onToLanguageClicked);
        mSelectLanguagesWidget.setOnSwapLanguageClickListener(this::onSwapLanguageClicked);
    }
    private void onLeftLanguageClicked(View view) { mPresenter.onLanguageFromClick(); }
    private void onToLanguageClicked(View view) { mPresenter.onLanguageToClick(); }
    private void onSwapLanguageClicked(View view) { mPresenter.onSwapClick(); }

    @SuppressLint("InflateParams")
    private void initToolbar(View fragmentRootView) {
        Toolbar toolbar = fragmentRootView.findViewById(R.id.toolbar);
        setToolbar(toolbar, null);
    }

    /**
     * Both lists are laid out inside the outer NestedScrollView, so their own nested scrolling is
     * disabled and they scroll with the page.
     */
    private void initRecycler() {
        mMeaningsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeaningsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMeaningsRecyclerView.setHasFixedSize(true);
        mMeaningsRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new MeaningRecyclerAdapter(this::onMeaningClicked, this::onMeaningSpeakClicked);
        mMeaningsRecyclerView.setAdapter(mAdapter);

        initTatoebaAdapter();
    }

    private void initTatoebaAdapter() {
        mTatoebaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTatoebaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTatoebaRecyclerView.setHasFixedSize(true);
        mTatoebaRecyclerView.setNestedScrollingEnabled(false);

        // Only the speak callback is supplied to the example adapter; the second one is null.
        mTatoebaAdapter = new TatoebaRecyclerAdapter(this::onTatoebaSpeakClicked, null);
        mTatoebaRecyclerView.setAdapter(mTatoebaAdapter);
    }

    /**
     * Swipes on the input area can either clear the screen or pull in the next history entry. The
     * listener moves mTopView within mScrollView, while the gesture detector is fed from the input
     * field's touch listener.
     */
    private void initTopViewSwipe() {
        mSwipeListener = new TopViewSwipeListener(mTopView, mScrollView, this::clear, this::loadNextFromHistory);
        mGestureDetector = new GestureDetector(getContext(), mSwipeListener);
        mInputEditText.setOnTouchListener(this::onInputTouched);
    }

    /**
     * ACTION_DOWN schedules the delayed keyboard, and ACTION_UP or ACTION_CANCEL ends any swipe in
     * progress. If the detector consumes the event, the swipe wins and the pending keyboard is
     * cancelled. Returning the detector's result means ordinary taps, where it returns false,
     * still reach the EditText for cursor placement.
     */
    private boolean onInputTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mSwipeListener.cancel();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showKeyboardWithDelay();
        }

        boolean onTouchEvent = mGestureDetector.onTouchEvent(event);
        if (onTouchEvent) {
            interruptKeyboardShowing();
        }

        return onTouchEvent;
    }

    /**
     * Swipe callback: asks the presenter to insert the next history item, and does nothing while
     * no presenter is attached.
     */
    private void loadNextFromHistory() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.insertNextFromHistory();
        }
    }

    /**
     * Ad clicks are reported from the intercept hook on ACTION_UP only, so a press and release
     * counts once.
     */
    private void initAdView() {
        mAdFrameLayout.setOnInterceptTouchEventListener(this::handleAdViewTouch);
    }

    /**
     * The old watcher is removed first so that calling this again never stacks two watchers on the
     * result field.
     */
    private void initCopyTextWatcher() {
        removeCopyListener();

        mCopyTextWatcher = new TextChangeWatcher(s -> {
            onCopyTextChanged(s);
        });
        mResultEditText.addTextChangedListener(mCopyTextWatcher);
    }

    /**
     * Wraps mTextChangeListener and also drops the presenter's history link whenever the text
     * moves away from a previous non-empty value. Example: "cat" becoming "cats" resets it, while
     * the first change from null or "" does not.
     */
    private void initDeleteTextWatcher() {
        removeDeleteListener();

        mDeleteTextWatcher = new TextChangeWatcher(mTextChangeListener) {
            private String previousText;

            @Override
            protected void onTextChanged(String text) {
                super.onTextChanged(text);
                if (!TextUtils.equals(text, previousText) && !TextUtils.isEmpty(previousText)) {
                    TranslatePresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.initHistoryIdWithMeanings(null, null, null);
                    }
                }
                previousText = text;
            }
        };
        // Editor actions are set here as well: DONE on the input asks the presenter to act, and
        // DONE on the result only hides the keyboard.
        mInputEditText.addTextChangedListener(mDeleteTextWatcher);
        mInputEditText.setOnEditorActionListener(this::onInputEditorAction);
        mResultEditText.setOnEditorActionListener(this::onResultEditorAction);
    }

    /**
     * The listener fires on every layout pass of the root, and updateKeyboardVisibility filters
     * out the passes where the state did not change.
     */
    private void initBottomKeyboardButtons() {
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateKeyboardVisibility);
    }

    /**
     * The Cancel and Translate buttons live in MainActivity's keyboard bar, not in this layout.
     * Under another host both stay unset.
     */
    private void initTranslationButtonsView() {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            mKeyBoardAdditionalView = activity.getTranslationBottomNavigationView();

            View cancelButton = mKeyBoardAdditionalView.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(this::onCancelButtonClicked);

            mTranslateButton = mKeyBoardAdditionalView.findViewById(R.id.btn_translate);
            mTranslateButton.setOnClickListener(this::onTranslateButtonClicked);
        }
    }

    /**
     * Returns false so the IME's default DONE handling still runs after the presenter is notified.
     */
    private boolean onInputEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            mPresenter.onKeyboardActionDoneClick();
        }
        return false;
    }

    private boolean onResultEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
        }
        return false;
    }

    private void handleAdViewTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mPresenter.onAdViewClicked();
        }
    }

    /**
     * Measures how much of the root view's height lies below the visible window frame. Example: a
     * root of 2000 px with a visible bottom of 1200 gives 800, which exceeds 300 (15 %), so the
     * keyboard counts as shown. A 100 px system bar alone stays below the threshold.
     */
    private void updateKeyboardVisibility() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = mRootView.getRootView().getHeight() - r.bottom;
        // the keyboard is treated as shown when it hides more than 15% of the root view
        boolean isKeyboardVisible = (double) heightDiff > ((double) mRootView.getRootView().getHeight()) * 0.15D;

        if (mIsKeyBoardVisible == isKeyboardVisible) {
            return;
        }

        mIsKeyBoardVisible = isKeyboardVisible;

        //if result editor in focus
        if (mResultEditText.hasFocus()) {
            setTranslationCancelButtonVisible(mIsKeyBoardVisible);
            if (mIsKeyBoardVisible) {
                fullFilOutputView();
            } else {
                collapseOutputView();
            }
        } else {
            // Any other focus, the input included, toggles the full Translate/Cancel bar and
            // resizes the input field.
            setTranslationButtonsVisible(mIsKeyBoardVisible);
            if (mIsKeyBoardVisible) {
                fullFilInputView();
            } else {
                collapseInputView();
            }
        }
    }

    /**
     * Cancel-only bar variant, used while the result field is being edited.
     */
    private void setTranslationCancelButtonVisible(boolean visible) {
        if (getMainActivity() != null) {
            getMainActivity().setTranslationCancelButtonVisible(visible);
        }
    }

    /**
     * Resets only the local cache. Callers that must also reset the presenter call
     * initHistoryIdWithMeanings themselves.
     */
    private void clearHistoryWithMeanings(){
        mHistoryId = null;
        mNounMeanings = null;
        mVerbMeanings = null;
    }


    /**
     * Stretches the input from the scroll view's top down to the keyboard bar, less a small
     * padding. Example: scroll top at y=300, bar at y=1100 and an 8 px padding give a height of
     * 792. The state is set before the null check, so a missing bar still counts as filled even
     * though no resize happens.
     */
    private void fullFilInputView() {
        if (mInputFieldState == InputFieldState.FULFILLED) {
            return;
        }
        mInputFieldState = InputFieldState.FULFILLED;
        mCollapseInputButton.setRotation(90);
        setTopButtonsVisibility(false);
        mBottomView.setVisibility(View.GONE);

        if (mScrollView == null || mKeyBoardAdditionalView == null) {
            return;
        }
        int keyboardFrameLocation = getYLocationOnScreen(mScrollView);
        int localViewLocation = getYLocationOnScreen(mKeyBoardAdditionalView);
        final ViewGroup.LayoutParams layoutParams = mInputEditText.getLayoutParams();
        layoutParams.height = localViewLocation - keyboardFrameLocation - getResources().getDimensionPixelSize(R.dimen.default_small_padding);
        mInputEditText.setLayoutParams(layoutParams);
        setCollapseInputButtonVisibility();
    }

    /**
     * Same stretch for the result field. Here the top input area and the lower sub-view are hidden
     * so the result can take the space.
     */
    private void fullFilOutputView() {
        if (mOutputFieldState == InputFieldState.FULFILLED) {
            return;
        }
        mOutputFieldState = InputFieldState.FULFILLED;

        mTopView.setVisibility(View.GONE);
        mSubBottomView.setVisibility(View.GONE);

        if (mScrollView == null || mKeyBoardAdditionalView == null) {
            return;
        }
        int keyboardFrameLocation = getYLocationOnScreen(mScrollView);
        int localViewLocation = getYLocationOnScreen(mKeyBoardAdditionalView);
        final ViewGroup.LayoutParams layoutParams = mResultEditText.getLayoutParams();
        layoutParams.height = localViewLocation - keyboardFrameLocation - getResources().getDimensionPixelSize(R.dimen.default_small_padding);
        mResultEditText.setLayoutParams(layoutParams);
    }

    /**
     * Resets the input to its default height and restores the buttons and the bottom area. If the
     * fragment is detached, it returns before the state changes, so the field stays FULFILLED
     * until the next keyboard transition.
     */
    private void collapseInputView() {
        if (mInputFieldState == InputFieldState.COLLAPSED) {
            return;
        }

        if (getActivity() == null || !isAdded()) {
            return;
        }

        mInputFieldState = InputFieldState.COLLAPSED;

        mCollapseInputButton.setRotation(90);
        final ViewGroup.LayoutParams layoutParams = mInputEditText.getLayoutParams();
        // The big height applies only with input words and no meanings shown; otherwise the small
        // height is used.
        int viewInputDefaultHeight = (needBigSizeForInputAndResult())
                ? getResources().getDimensionPixelSize(R.dimen.main_view_input_item_height)
                : getResources().getDimensionPixelSize(R.dimen.main_view_input_item_height_small);

        layoutParams.height = viewInputDefaultHeight;
        mInputEditText.setLayoutParams(layoutParams);
        mInputEditText.invalidate();
        updateResultViewHeightIfNeeded(true);
        setTopButtonsVisibility(true);
        mBottomView.setVisibility(View.VISIBLE);
        setCollapseInputButtonVisibility();
    }

    /**
     * Reverts the result to WRAP_CONTENT and brings back the views that fullFilOutputView hid. It
     * uses the same detached-fragment guard.
     */
    private void collapseOutputView() {
        if (mOutputFieldState == InputFieldState.COLLAPSED) {
            return;
        }

        if (getActivity() == null || !isAdded()) {
            return;
        }

        mOutputFieldState = InputFieldState.COLLAPSED;
        final ViewGroup.LayoutParams layoutParams = mResultEditText.getLayoutParams();
        int viewInputDefaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.height = viewInputDefaultHeight;
        mResultEditText.setLayoutParams(layoutParams);
        mResultEditText.invalidate();
        mTopView.setVisibility(View.VISIBLE);
        mSubBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * The button's rotation doubles as its toggle state: 90 means default height (COLLAPSED), and
     * 270 means WRAP_CONTENT showing the whole text. Example: a tap at 90 turns it to 270 and lets
     * the input wrap its content, and the next tap restores the default height.
     */
    @OnClick(R.id.ib_collapse_input)
    void hideInputScreen() {
        final ViewGroup.LayoutParams layoutParams = mInputEditText.getLayoutParams();
        mCollapseInputButton.setRotation(mCollapseInputButton.getRotation() == 90 ? 270 : 90);
        if (mCollapseInputButton.getRotation() == 90) {
            int viewInputDefaultHeight = (needBigSizeForInputAndResult())
                    ? getResources().getDimensionPixelSize(R.dimen.main_view_input_item_height)
                    : getResources().getDimensionPixelSize(R.dimen.main_view_input_item_height_small);
            layoutParams.height = viewInputDefaultHeight;
            mInputFieldState = InputFieldState.COLLAPSED;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mInputFieldState = InputFieldState.WRAP_CONTENT;
        }

        mInputEditText.setLayoutParams(layoutParams);
        updateResultViewHeightIfNeeded(false);
        setCollapseInputButtonVisibility();
    }


    /**
     * Puts the result field back to WRAP_CONTENT only when it has a fixed height, which avoids a
     * needless layout request.
     */
    private void updateResultViewHeightIfNeeded(boolean needInvalidate) {
        final ViewGroup.LayoutParams layoutParams = mResultEditText.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mResultEditText.setLayoutParams(layoutParams);
            if (needInvalidate) {
                mResultEditText.invalidate();
            }
        }
    }

    /**
     * Resets the input to the current default height whenever it differs, including heights set by
     * the keyboard fill or the collapse button. mInputFieldState is left unchanged here.
     */
    private void updateInputViewHeightIfNeeded(boolean forceInvalidate) {
        final ViewGroup.LayoutParams layoutParams = mInputEditText.getLayoutParams();
        int lastHeight = layoutParams.height;
        int viewInputDefaultHeight = (needBigSizeForInputAndResult())
                ? getResources().getDimensionPixelSize(R.dimen.main_view_input_item_height)
                : getResources().getDimensionPixelSize(R.dimen.main_view_input_item_height_small);

        if (lastHeight != viewInputDefaultHeight) {
            layoutParams.height = viewInputDefaultHeight;
            mInputEditText.setLayoutParams(layoutParams);
            if (forceInvalidate) {
                mInputEditText.invalidate();
            }
        }
    }

    /**
     * Example: 3 input words with no real meaning rows gives the big height. Once meanings are
     * inserted, or the input is empty, the small height applies.
     */
    private boolean needBigSizeForInputAndResult() {
        return mInputWorldsCount > 0 && (mAdapter == null || mAdapter.getRealItemCount() < 1);
    }

    private void setTopButtonsVisibility(boolean visible) {
        mCentralButtonsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Estimates the text's height as line count × line height × 1.4 and shows the button when that
     * exceeds the field's layout height, unless the field is filled. Example: 5 lines at 40 px
     * estimate 280, which is above a 200 px field, so the button is shown. WRAP_CONTENT is
     * negative, so a wrapped field always compares as too small.
     */
    private void setCollapseInputButtonVisibility() {
        int textHeight = (int) (mInputEditText.getLineCount() * (mInputEditText.getLineHeight() * 1.4f));
        boolean isTextSizeMoreViewSize = mInputEditText.getLayoutParams().height < textHeight;
        boolean isViewCollapsed = mInputFieldState != InputFieldState.FULFILLED;
        mCollapseInputButton.setVisibility(isTextSizeMoreViewSize && isViewCollapsed
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the view's top edge in screen coordinates. Both operands of the fill-height
     * subtraction use this same frame.
     */
    private int getYLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Nulls the field after destroying the ad so that later onPause or onResume calls skip it.
     */
    private void destroyAdView() {
        if (mAdView != null) {
            mAdView.destroyAdView();
        }
        mAdView = null;
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Showing the content and resuming the ad wait 200 ms. The timer emits off the main thread by
     * RxJava's default, hence observeOn, and addSubscription ties it to the base class's
     * subscription handling.
     */
    @Override
    public void onResume() {
        super.onResume();

        addSubscription(Single.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResumeDelayed, Throwable::printStackTrace));
    }

    private void onResumeDelayed(Long aLong) throws Exception {
        mScrollView.setVisibility(View.VISIBLE);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Runs before super.onStart. The cached history entry is restored to the presenter first, then
     * any launch text is translated once. Nulling the text afterwards stops a later restart from
     * translating it again, and clear() sets it to "" for the same effect.
     */
    @Override
    public void onStart() {
        if (mHistoryId != null) {
            TranslatePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.initHistoryIdWithMeanings(mHistoryId, mNounMeanings, mVerbMeanings);
            }
        }

        if (!TextUtils.isEmpty(mTextToTranslate)) {
            TranslatePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.newTranslation(mTextToTranslate, mTranslationResource);
            }
            mTextToTranslate = null;
            mTranslationResource = null;
        }

        super.onStart();
        setTranslationButtonsVisible(false);
    }

    /**
     * Leaving the screen dismisses any alert, hides the keyboard, cancels a pending keyboard show,
     * and returns MainActivity to its normal bottom navigation with the keyboard bar hidden.
     */
    @Override
    public void onStop() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        hideKeyboard();
        interruptKeyboardShowing();
        setTranslationButtonsVisible(false);
        setBottomNavigationVisible(true);
        super.onStop();
    }

    /**
     * Tells the presenter only when the fragment becomes hidden; becoming visible is not
     * forwarded.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {
            getPresenter().onFragmentBecameInvisible();
        }
    }

    private void setTranslationButtonsVisible(boolean visible) {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            activity.setTranslationButtonsVisible(visible);
        }
    }

    private void setBottomNavigationVisible(boolean visible) {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            activity.setBottomNavigationVisible(visible);
        }
    }

    @Override
    public void onDestroyView() {
        AppComponentProvider.getBaseTranslateComponent().inject(this);
        // Detaches both watchers from their fields, releases the swipe listener, and drops the
        // activity-owned keyboard bar, all before the base class tears the view down.
        removeDeleteListener();
        removeCopyListener();
        mSwipeListener.destroy();
        mKeyBoardAdditionalView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the component lookup in onCreate, and destroys the ad view together with the
        // fragment.
        AppComponentProvider.clearBaseTranslateComponent();
        destroyAdView();
        super.onDestroy();
    }

    /**
     * Unhooks the inner listener and the watcher itself, then nulls the field so repeated calls do
     * nothing.
     */
    private void removeDeleteListener() {
        if (mDeleteTextWatcher != null) {
            mDeleteTextWatcher.removeTextChangeListener();
            mInputEditText.removeTextChangedListener(mDeleteTextWatcher);
            mDeleteTextWatcher = null;
        }
    }

    private void removeCopyListener() {
        if (mCopyTextWatcher != null) {
            mCopyTextWatcher.removeTextChangeListener();
            mResultEditText.removeTextChangedListener(mCopyTextWatcher);
            mCopyTextWatcher = null;
        }
    }

    /**
     * Fired by any change to the result text, whether it came from a translation or from user
     * editing. It toggles copy and speak and forwards the text to the presenter as the current
     * result.
     */
    private void onCopyTextChanged(String s) {
        mCopyButton.setEnabled(s.length() > 0);
        mResultSpeakButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.result(s);
        }
    }

    /**
     * Click handlers below forward to the presenter. When it is missing, most of them record a
     * technical log event tagged with the action.
     */
    @OnClick(R.id.ib_clear)
    void onClearClick() {
        if (getPresenter() != null) {
            getPresenter().onClearClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "clear");
        }
    }

    @OnClick(R.id.ib_copy_translate)
    void copyToClipBoard() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onCopyToClipBoardClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "copy_to_clipboard");
        }
        // The toast and highlight appear even when no presenter is attached to perform the copy.
        Toast.makeText(getContext(), getString(R.string._loc_copied_to_buffer), Toast.LENGTH_SHORT).show();
        DividerUtils.highlightTextView(mResultEditText);
    }

    @OnClick(R.id.ib_paste)
    void pasteFromClipBoard() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPasteFromClipboardClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "paste");
        }
    }

    @OnClick(R.id.ib_share)
    void share() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onShareClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "onShareClick");
        }
    }

    @OnClick(R.id.ib_favorite)
    void markAsFavorite() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onFavouriteClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "add_to_favorites");
        }
    }

    @OnClick(R.id.ib_voice_input)
    void speak() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onRecordClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "VOICE_TRANSLATE");
        }
    }

    @OnClick(R.id.ib_photo_input)
    void onPhotoClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTranslatePictureClick();
        }
    }

    @OnClick(R.id.ib_file)
    void onDocButtonClock() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTranslateFileClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "DOC_TRANSLATE");
        }
    }

    @OnClick(R.id.ib_fullscreen)
    void openFullScreen() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onOpenFullScreenClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "open_full_screen");
        }
    }

    @OnClick(R.id.ib_web)
    void onWebButtonClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTranslateWebSiteClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "WEB_TRANSLATE");
        }
    }

    @OnClick(2131297043)
    void onUnlockProClick() {
        // No log entry is written here when the presenter is missing.
        if (getPresenter() != null) {
            getPresenter().onUnlockProClick();
        }
    }

    /**
     * Opening the language list drops the history link both locally and in the presenter before
     * launching LangListActivity for a result under request code 57.
     */
    @Override
    public void openLanguageScreen(SelectedLangPosition position) {
        clearHistoryWithMeanings();
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.initHistoryIdWithMeanings(null, null, null);
        }
        LangType langType = LangType.TRANSLATION;
        Intent intent = LangListActivity.createIntent(getContext(), position, langType, LangListActivity.TO_LANG_FOR_SELECT);
        startActivityForResult(intent, 57);
    }

    @Override
    public void openPurchaseScreen() {
        mScreenNavigator.openPurchaseScreen(getActivity());
    }

    @Override
    public void openPurchaseSliderScreen(PurchaseSliderStartMode startMode) {
        mScreenNavigator.openPurchaseSliderScreen(getActivity(), startMode);
    }

    /**
     * The filled layout is kept while the keyboard is up; otherwise the input collapses. Setting
     * mTextToTranslate to "" stops onStart from translating again. Clearing both fields fires
     * their watchers, so the presenter sees empty input and empty result.
     */
    @Override
    public void clear() {
        if (mInputFieldState != InputFieldState.FULFILLED) {
            collapseInputView();
        }
        clearHistoryWithMeanings();
        mTextToTranslate = "";
        mTranslationResource = null;
        mInputEditText.setText(null);
        mResultEditText.setText(null);
        mTransliterationTextView.setText(null);
        mAdapter.clearAll();
        mMeaningsRecyclerView.setVisibility(View.GONE);
        hideTatoebaViews();
    }

    @Override
    public void setBuyProViewsVisible(boolean visible) {
        mUnlockProContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismissProgressBar() {
        mBottomPbView.setVisibility(View.GONE);
    }

    /**
     * Example: autoCorrect and capSentences both true give CLASS_TEXT | MULTI_LINE | AUTO_CORRECT
     * | CAP_SENTENCES, and both false leave only plain multi-line text.
     */
    @Override
    public void enableAutoCorrection(boolean autoCorrect, boolean capSentences) {
        int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

        if (autoCorrect) {
            inputType |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
        }
        if (capSentences) {
            inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
        mInputEditText.setInputType(inputType);
    }

    @Override
    public void enableCameraButton(boolean enabled) {
        mPhotoInputButton.setEnabled(enabled);
    }

    @Override
    public void enableDocumentTranslateButton(boolean enabled) {
        mButtonToFileTranslate.setEnabled(enabled);
    }

    @Override
    public void enableFavouriteButton(boolean enabled, boolean checked) {
        // Checked and enabled are independent, so a disabled button can still appear selected.
        mFavoriteButton.setSelected(checked);
        mFavoriteButton.setEnabled(enabled);
    }

    @Override
    public void enableFullScreenButton(boolean enabled) {
        mFullScreenButton.setEnabled(enabled);
    }

    @Override
    public void enableInputSpeakButton(boolean enabled) {
        mInputSpeakButton.setEnabled(enabled);
    }

    /**
     * Paste and clear share one slot, and exactly one of them is shown. Example: enabled with the
     * text "abc" still shows clear, because paste needs both enabled and an empty field.
     */
    @Override
    public void enablePasteButton(boolean enabled) {
        boolean isShowPaste = enabled && mInputEditText.getText().length() == 0;
        mPasteButton.setVisibility(isShowPaste ? View.VISIBLE : View.GONE);
        mClearButton.setVisibility(isShowPaste ? View.GONE : View.VISIBLE);
    }

    @Override
    public void enableResultSpeakButton(boolean enabled) {
        mResultSpeakButton.setEnabled(enabled);
    }

    @Override
    public void enableShareButton(boolean enabled) {
        mShareButton.setEnabled(enabled);
    }

    @Override
    public void enableVoiceInput(boolean enabled) {
        mVoiceInputButton.setEnabled(enabled);
    }

    @Override
    public void enableWebButton(boolean enabled) {
        mWebButton.setEnabled(enabled);
    }

    /**
     * Cancels any earlier pending show first. After 200 ms on the main thread it hides the error
     * and opens the keyboard. The disposable stays in mKeyboardSubscription so that a swipe or
     * onStop can cancel it.
     */
    private void showKeyboardWithDelay() {
        interruptKeyboardShowing();
        mKeyboardSubscription = Single.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(mIOScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideErrorAndShowKeyboard, Throwable::printStackTrace);
    }

    private void hideErrorAndShowKeyboard(Long aLong) throws Exception {
        hideError();
        KeyboardUtils.showKeyboard(getActivity());
    }

    /**
     * Only a live subscription is disposed and nulled; an already finished one is left as it is.
     */
    private void interruptKeyboardShowing() {
        if (mKeyboardSubscription != null && !mKeyboardSubscription.isDisposed()) {
            mKeyboardSubscription.dispose();
            mKeyboardSubscription = null;
        }
    }


    /**
     * Uses the result field as the view for hiding the keyboard.
     */
    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mResultEditText, getActivity());
    }

    @Override
    public void hideAdBanner() {
        BannerUtils.hideBanner(mAdFrameLayout);
    }

    @Override
    public void removeAdView() {
        mAdFrameLayout.removeAllViews();
    }

    @Override
    public void showAdBanner(AdBannerData adBannerData) {
        BannerUtils.showBanner(adBannerData, getActivity(), mAdView, mAdFrameLayout);
    }

    @Override
    public void openFullScreen(String resultText) {
        mScreenNavigator.openWordFullScreen(getActivity(), resultText);
    }

    /**
     * Returns early when the text already matches, so the watchers do not fire. Otherwise the
     * field is emptied and then appended to, which fires the watchers twice. The empty pass resets
     * the presenter's history link if the old text was non-empty. A null text leaves the field
     * empty.
     */
    @Override
    public void showInputText(String text) {
        if (Objects.equals(text, mInputEditText.getText().toString())) {
            return;
        }

        mInputEditText.setText(null);
        if (text != null) {
            mInputEditText.append(text);
        }
    }

    @Override
    public void selectFromLanguage(Language language) {
        mSelectLanguagesWidget.selectFromLang(language);
    }

    @Override
    public void selectToLanguage(Language language) {
        mSelectLanguagesWidget.selectToLang(language);
    }

    /**
     * Only caches the values; onStart passes them back to the presenter.
     */
    @Override
    public void setHistoryIdWithMeanings(Long historyId, List<LexicalMeaning> nounMeanings, List<LexicalMeaning> verbMeanings) {
        mHistoryId = historyId;
        mNounMeanings = nounMeanings;
        mVerbMeanings = verbMeanings;
    }

    @Override
    public void setInputSpeakState(SpeakImageButton.SpeakState speakState) {
        mInputSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void setResultSpeakState(SpeakImageButton.SpeakState speakState) {
        mResultSpeakButton.setSpeakState(speakState);
    }

    /**
     * The snackbar stays until OK is pressed, which runs the given callback.
     */
    @Override
    public void showCameraPermissionError(Runnable onOkClicked) {
        showSnackBar(R.string.permission_camera_rationale,
                android.R.string.ok,
                Snackbar.LENGTH_INDEFINITE, onOkClicked);
    }

    @Override
    public void openPictureActivity() {
        // Picture translation is launched for a result under request code 66.
        TranslatePictureActivity.showForResult(this, 66);
    }

    @Override
    public void openWebScreen() {
        TranslateWebSiteActivity.show(getContext());
    }

    /**
     * The three tooltip methods first clean up any running tour, then show one tooltip on a
     * language widget view, reusing the single TourGuide from getTourGuide.
     */
    @Override
    public void showLanguageToButtonTooltip() {
        cleanUpTourGuide();
        ToolTip englishPinTooltip = TourGuideUtilsKt.getTooltip(requireActivity(), R.string.this_button_will_select_target_language);

        getTourGuide().setToolTip(englishPinTooltip)
                .playOn(mSelectLanguagesWidget.getRightLanguageView());
    }

    @Override
    public void showLanguageFromButtonTooltip() {
        cleanUpTourGuide();
        ToolTip englishPinTooltip = TourGuideUtilsKt.getTooltip(requireActivity(), R.string.this_button_will_select_base_language);

        getTourGuide().setToolTip(englishPinTooltip)
                .playOn(mSelectLanguagesWidget.getLeftLanguageView());
    }

    @Override
    public void showSwapButtonTooltip() {
        cleanUpTourGuide();
        ToolTip englishPinTooltip = TourGuideUtilsKt.getTooltip(requireActivity(), R.string.this_button_will_change_translation_direction);

        getTourGuide().setToolTip(englishPinTooltip)
                .playOn(mSelectLanguagesWidget.getSwapLanguageView());
    }

    /**
     * Created lazily on first use. Later tooltips reuse the same instance, and the overlay
     * listener notifies the presenter.
     */
    private TourGuide getTourGuide() {
        if (mTourGuide == null) {
            mTourGuide = TourGuideUtilsKt.getTourGuide(requireActivity(), mOnTourGuideOverlayClickListener);
        }
        return mTourGuide;
    }

    /**
     * May run before any tour exists, so mTourGuide can be null at this point.
     */
    @Override
    public void cleanUpTourGuide() {
        TourGuideUtilsKt.cleanUpTourGuide(mTourGuide);
    }

    /**
     * Horizontal, non-cancellable dialog whose only exit is the neutral Cancel button. The null
     * number format hides the current/max counter.
     */
    private void initTranslateFileProgressDialog() {
        mTranslateFileProgressDialog = new ProgressDialog(requireActivity(), R.style.ProgressDialogTheme);
        mTranslateFileProgressDialog.setTitle(R.string._loc_translate_converting_file);
        mTranslateFileProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mTranslateFileProgressDialog.setCancelable(false);
        mTranslateFileProgressDialog.setCanceledOnTouchOutside(false);
        mTranslateFileProgressDialog.setProgressNumberFormat(null);
        String proceed = getString(R.string._loc_cancel);
        mTranslateFileProgressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, proceed, this::onTranslateFileCancelled);
    }

    @Override
    public void setTranslateFileProgressVisible(boolean show) {
        if (show) {
            mTranslateFileProgressDialog.show();
        } else {
            mTranslateFileProgressDialog.dismiss();
        }
    }

    /**
     * The percentage label is removed in indeterminate mode and restored as a percent format
     * otherwise.
     */
    @Override
    public void setTranslateFileProgressIndeterminate(boolean indeterminate) {
        mTranslateFileProgressDialog.setIndeterminate(indeterminate);
        if (mTranslateFileProgressDialog.isIndeterminate()) {
            mTranslateFileProgressDialog.setProgressPercentFormat(null);
        } else {
            mTranslateFileProgressDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
        }
    }

    /**
     * Each new alert first dismisses the one held in mAlertDialog, so only the latest is tracked
     * and onStop can close it.
     */
    @Override
    public void showCharLimitErrorDialog(boolean isAuth, int maxChars, Runnable onSubscribeClicked) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        mAlertDialog = AlertUtils.getPaidVersionScreenAlert(getActivity(), isAuth, maxChars, (dialogInterface, i) -> onSubscribeClicked.run());
    }

    /**
     * The picker accepts any type and narrows it through EXTRA_MIME_TYPES. The result comes back
     * under request code 65.
     */
    @Override
    public void openDocScreen(String[] docMimeTypes) {
        mCurrentStorageAction = DOC_TRANSLATE_STORAGE_ACTION;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, docMimeTypes);
        startActivityForResult(intent, 65);
    }

    /**
     * EXTRA_INITIAL_URI exists only from Android O on, so older systems open the save dialog at
     * its default location.
     */
    @Override
    public void openCreateFileScreen(String dialogTitle, String mimeType, Uri fileUri, int folderRequestCode) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, dialogTitle);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, fileUri);
        }
        startActivityForResult(intent, folderRequestCode);
    }

    @Override
    public void showTranslateFileProgressMsg(int resId) {
        mTranslateFileProgressDialog.setTitle(resId);
    }

    @Override
    public void showTranslateFileProgress(int progressValue) {
        mTranslateFileProgressDialog.setProgress(progressValue);
    }

    /**
     * The flag selects between the offline alert and a simple error message that names the source
     * language.
     */
    @Override
    public void showOfflineErrorDialog(String fromLang, int toLangRes, boolean showOfflineErrorDialog) {
        if (showOfflineErrorDialog) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = AlertUtils.getOfflineScreenAlertWithArgs(getActivity(), fromLang, toLangRes);
        } else {
            String errorMsg = getString(R.string.choose_another_languege_error_msg_new, fromLang);
            showSimpleError(errorMsg);
        }
    }

    /**
     * The transliteration view becomes INVISIBLE rather than GONE, so it keeps its space. Meanings
     * take priority: with meanings the examples are hidden. Without meanings the examples list is
     * shown only if it is non-empty. Example: no meanings and 2 examples show the examples list,
     * while no meanings and no examples hide both lists.
     */
    @Override
    public void showResultText(String rawText, String text,
                               String transcription, String transliteration,
                               List<LexicalMeaningWrapper> lexicalMeanings,
                               List<TatoebaExample> tatoebaExamples) {
        mResultEditText.setText(text);

        if (TextUtils.isEmpty(transliteration)) {
            mTransliterationTextView.setVisibility(View.INVISIBLE);
        } else {
            mTransliterationTextView.setText(transliteration);
            mTransliterationTextView.setVisibility(View.VISIBLE);
        }

        if (lexicalMeanings == null || lexicalMeanings.size() == 0) {
            mAdapter.clearAll();
            mMeaningsRecyclerView.setVisibility(View.GONE);

            if (tatoebaExamples != null && tatoebaExamples.size() > 0) {
                insertDataInTatoebaAdapter(rawText, text, tatoebaExamples);
            } else {
                hideTatoebaViews();
            }
        } else {
            hideTatoebaViews();
            insertDataInMeaningAdapter(rawText, transcription, lexicalMeanings);
        }
    }

    /**
     * The clicked-word hint is set only when the raw text is exactly one word. Once rows are
     * inserted, needBigSizeForInputAndResult turns false, so the input resize switches to the
     * small height.
     */
    private void insertDataInMeaningAdapter(String rawText,
                                            String transcription,
                                            List<LexicalMeaningWrapper> lexicalMeanings) {
        mAdapter.clearAll();
        int wordCount = WordUtils.getWordCount(rawText);
        if (wordCount > 0 && wordCount == 1) {
            mAdapter.setWordForTranslate(rawText);
        }
        mAdapter.setHeader(new MeaningHeaderLayout(mMeaningsRecyclerView.getContext(), rawText, transcription));
        mAdapter.insertAll(lexicalMeanings);
        mMeaningsRecyclerView.setVisibility(View.VISIBLE);
        mMeaningText.setVisibility(View.VISIBLE);
        updateInputViewHeightIfNeeded(true);
        updateResultViewHeightIfNeeded(true);
    }

    /**
     * This path runs with the meanings adapter already cleared, so the input may keep or take the
     * big default height.
     */
    private void insertDataInTatoebaAdapter(String rawText, String translatedText,
                                            List<TatoebaExample> tatoebaExamples) {
        mTatoebaAdapter.clearAll();
        mTatoebaAdapter.setTranslationInfo(rawText, translatedText);
        mTatoebaAdapter.insertAll(tatoebaExamples);
        mTatoebaRecyclerView.setVisibility(View.VISIBLE);
        mMeaningText.setVisibility(View.VISIBLE);
        updateInputViewHeightIfNeeded(true);
        updateResultViewHeightIfNeeded(true);
    }

    /**
     * Also hides mMeaningText, the label that the meanings path shows as well, so callers showing
     * meanings must do so after this.
     */
    private void hideTatoebaViews() {
        mTatoebaAdapter.clearAll();
        mTatoebaRecyclerView.setVisibility(View.GONE);
        mMeaningText.setVisibility(View.GONE);
    }

    @Override
    public void replaceUiTranslateExample(TatoebaExample oldItem, TatoebaExample newOne) {
        mTatoebaAdapter.replaceItem(oldItem, newOne);
    }

    @Override
    public void showProgressBar() {
        mBottomPbView.setVisibility(View.VISIBLE);
    }

    /**
     * The open button hands the saved URI to openFileByUri, and cancel just dismisses the dialog.
     */
    @Override
    public void showDownloadedFile(Uri savedFileUri, String downloadedFilePath) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.showMessageDialog(requireActivity(), getString(R.string._loc_file_downloaded, downloadedFilePath),
                getString(R.string.msg_open_file), getString(R.string._loc_cancel), false,
                (dialog, which) -> openDownloadedFile(savedFileUri, dialog, which),
                (dialog, which) -> dialog.dismiss());
    }

    private void openDownloadedFile(Uri savedFileUri, DialogInterface dialog, int which) {
        openFileByUri(savedFileUri);
    }

    /**
     * Does nothing when the fragment is detached; the buy button opens the purchase screen.
     */
    @Override
    public void showDayLimitError() {
        Activity activity = getActivity();
        if (activity != null) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = DialogUtils.showMessageDialog(activity, getString(R.string.error_day_character_limit),
                    getString(R.string.buy), getString(R.string._loc_cancel), false,
                    (dialog, which) -> PurchaseActivity.show(activity),
                    (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Hides the keyboard first so it does not cover the error.
     */
    @Override
    public void showSimpleError(String errorMsg) {
        hideKeyboard();
        super.showSimpleError(errorMsg);
    }

    /**
     * Grants read access on the URI to the viewer. When no app can open the file, an error message
     * is shown in place of a crash.
     */
    private void openFileByUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String msg = getString(R.string._loc_msg_download_document_reader);
            showSimpleError(msg);
        }
    }

    /**
     * Opens this app's system details page in a new task, kept out of history and recents.
     */
    private void openAppPermissionSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    /**
     * Clears the whole screen, including the meanings list, before the presenter handles the
     * chosen word.
     */
    private void onMeaningClicked(String text) {
        clear();
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onWordMeaningClick(text);
        }
    }

    private void onMeaningSpeakClicked(String text) {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onSpeakWordMeaningClick(text);
        }
    }

    /**
     * Speech for an example is handled by the presenter; without a presenter the tap is ignored.
     */
    private void onTatoebaSpeakClicked(TatoebaExample item) {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTatoebaItemSpeakClick(item);
        }
    }
}
