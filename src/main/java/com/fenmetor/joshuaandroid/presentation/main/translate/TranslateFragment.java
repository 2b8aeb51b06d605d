/*
 * Runs the main translate screen as the view half of a presenter pair: it inflates
 * FragmentTranslateBinding, forwards every tap, swipe and text change to TranslatePresenter, and
 * draws whatever the presenter pushes back through the TranslateView methods. onCreateView wires
 * the watchers, gestures, dialogs and MainActivity's bottom translation buttons, then calls
 * mPresenter.init() last; onStart replays the saved history entry and any text passed in
 * arguments. A global layout listener infers the soft keyboard from the visible window frame and
 * stretches or collapses the input or result field, tracked in mInputFieldState and
 * mOutputFieldState. Word meanings and Tatoeba examples share the space under the result, and only
 * one list is shown at a time.
 */
package com.fenmetor.joshuaandroid.presentation.main.translate;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.InputFieldState;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.data.network.entity.LexicalMeaning;
import com.fenmetor.joshuaandroid.presentation.lang.LangListActivity;
import com.fenmetor.joshuaandroid.presentation.main.MainActivity;
import com.fenmetor.joshuaandroid.presentation.main.picture.TranslatePictureActivity;
import com.fenmetor.joshuaandroid.presentation.main.translate.customview.MeaningHeaderLayout;
import com.fenmetor.joshuaandroid.presentation.main.website.TranslateWebSiteActivity;
import com.fenmetor.joshuaandroid.presentation.purchase.main.PurchaseActivity;
import com.fenmetor.joshuaandroid.presentation.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.presentation.shared.fragment.BasePresenterFragment;
import com.fenmetor.joshuaandroid.presentation.shared.fragment.BaseTranslatorFragment;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.FragmentPermissionHandler;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.AlertUtils;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid.utils.TextChangeWatcher;
import com.fenmetor.joshuaandroid.utils.TextViewUtils;
import com.fenmetor.joshuaandroid.utils.WordUtils;
import com.fenmetor.joshuaandroid.utils.onboarding.TourGuideUtilsKt;
import com.fenmetor.joshuaandroid_base_mobile.constants.LangType;
import com.fenmetor.joshuaandroid_base_mobile.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import f6.TatoebaExample;
import k6.MeaningItem;
import m8.ArgUtils;
import e6.SwipeListener;
import t7.HelperPermissionListener;
import y5.ComponentManager;
import com.ralbelix.translator.databinding.FragmentTranslateBinding;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tourguide.tourguide.TourGuide;
import tourguide.tourguide.ToolTip;

/**
 * Both the view contract and the permission-helper callbacks are served by this one fragment, so
 * mPresenter calls land here and permission dialogs report back through
 * onHelperPermissionPermissionsClicked.
 */
public class TranslateFragment extends BasePresenterFragment<TranslatePresenter, FragmentTranslateBinding> implements
        TranslateView, HelperPermissionListener {

    private static final String TAG = "TranslateFragment";
    /**
     * Argument keys read by initArguments; the same strings must be used by whoever builds the
     * Bundle passed to newInstance.
     */
    public static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";
    public static final String KEY_TEXT_TO_TRANSLATE = "KEY_TEXT_TO_TRANSLATE";
    public static final String KEY_TRANSLATION_RESOURSE = "KEY_TRANSLATION_RESOURSE";
    public static final String KEY_IS_TRANSLATE_NEEDED = "KEY_IS_TRANSLATE_NEEDED";
    /**
     * Values for mCurrentStorageAction; it starts at NOTHING_STORAGE_ACTION and openDocScreen
     * switches it to DOC_TRANSLATE_STORAGE_ACTION before launching the document picker.
     */
    private static final int NOTHING_STORAGE_ACTION = 100;
    private static final int SPEAKING_STORAGE_ACTION = 101;
    private static final int DOC_TRANSLATE_STORAGE_ACTION = 102;

    @Inject
    Scheduler mIOScheduler;
    @Inject
    FragmentPermissionHandler mPermissionHandler;
    /**
     * Both start COLLAPSED and flip to FULFILLED when the keyboard appears; mInputFieldState can
     * also become WRAP_CONTENT through the collapse arrow in onCollapseInputClick.
     */
    private InputFieldState mInputFieldState = InputFieldState.COLLAPSED;
    private InputFieldState mOutputFieldState = InputFieldState.COLLAPSED;
    // word count of the input text, used to choose the input view height
    private int mInputWorldsCount = 0;

    private boolean mShowTranslators = false;
    /**
     * Last keyboard visibility seen by the global layout listener, so resizing runs only when
     * visibility actually changes rather than on every layout pass.
     */
    private boolean mIsKeyBoardVisible;
    @Nullable
    private ProgressDialog mTranslateFileProgressDialog;
    private GestureDetector mGestureDetector;
    private SwipeListener mSwipeListener;
    /**
     * Pending delayed keyboard show from showKeyboardWithDelay; interruptKeyboardShowing disposes
     * it when a swipe takes over the touch or the screen stops.
     */
    private Disposable mKeyboardSubscription;
    @Nullable
    private AlertDialog mAlertDialog;
    private MeaningsAdapter mAdapter;
    private TatoebaAdapter mTatoebaAdapter;

    private TourGuide mTourGuide;

    private TextChangeWatcher mDeleteTextWatcher;
    private TextChangeWatcher mCopyTextWatcher;
    /**
     * Text passed in through arguments; onStart hands it to the presenter once and then nulls it,
     * so a later restart does not translate it again.
     */
    private String mTextToTranslate;
    private TranslationResource mTranslationResource;
    /**
     * History id and its noun and verb meanings are replayed to the presenter on every onStart
     * until clearHistoryWithMeanings or setHistoryIdWithMeanings replaces them.
     */
    private Long mHistoryId;
    private List<LexicalMeaning> mNounMeanings;
    private List<LexicalMeaning> mVerbMeanings;
    /**
     * Defaults to true and keeps that value when the argument is absent.
     */
    private boolean mIsTranslateNeeded = true;
    /**
     * The bottom bar owned by MainActivity; its screen Y is the lower edge used to size a
     * fulfilled field, and it is null when the host is not MainActivity or after onDestroyView.
     */
    private View keyBoardAdditionalView;
    private View translateButton;
    @Nullable
    private Boolean mSpeakState = null;
    private int mCurrentStorageAction = NOTHING_STORAGE_ACTION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mIOScheduler and mPermissionHandler are already
        // set when the base class starts its own lifecycle work.
        ComponentManager.getTranslateComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setBinding(FragmentTranslateBinding.inflate(inflater, container, false));
        final View view = getBinding().getRoot();
        // hide the keyboard until user turn on it by input click
        getBinding().inputEditText.setShowSoftInputOnFocus(false);

        initToolbar(view);
        // Arguments are read before the watchers exist, and onStart, not this method, is what
        // forwards them to the presenter.
        initArguments(getArguments());
        initRecycler();
        // translateButton is assigned here, before initDeleteTextWatcher installs
        // mTextChangeListener, which enables that button on every input change.
        initTranslationButtonsView();
        initBottomKeyboardButtons();
        initDeleteTextWatcher();
        initCopyTextWatcher();
        initTopViewSwipe();

        setHelperPermissionMessageListener(this);

        initSelectLanguagesWidget();
        initTranslateFileProgressDialog();

        initClickListeners();

        initPermissionHandler(mPermissionHandler);
        // Called after every listener and widget is wired, so any view method the presenter calls
        // during init finds its views ready.
        mPresenter.init();
        return view;
    }

    @Override
    public String getAnalyticScreenName() {
        return "Translate screen";
    }

    @Override
    public void onDestroy() {
        // Releases the component that onCreate injected from, pairing the two calls across the
        // fragment's life.
        ComponentManager.clearTranslateComponent();
        super.onDestroy();
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        removeDeleteListener();
        removeCopyListener();
        // keyBoardAdditionalView is dropped with the view so fullFilInputView and
        // fullFilOutputView skip their screen measurements instead of reading a detached bar.
        mSwipeListener.destroy();
        keyBoardAdditionalView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll view is revealed 200 ms after every resume on the main thread; the
        // subscription is registered with addSubscription, which ties its lifetime to the base
        // fragment.
        addSubscription(Single
                .timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // show view with some delay
                    getBinding().scrollView.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace));
    }

    @Override
    public void onStart() {
        // History is restored before the pending text is sent, so the presenter already knows the
        // history entry when the new translation starts; both steps run before super.onStart.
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
            // Clearing both fields makes the pending translation one-shot; clear() sets the text
            // to an empty string, which the isEmpty check treats the same way.
            mTextToTranslate = null;
            mTranslationResource = null;
        }
        super.onStart();
        // Buttons start hidden; the keyboard layout listener shows them only once the keyboard
        // actually appears.
        setTranslationButtonsVisible(false);
    }

    @Override
    public void onStop() {
        // Leaving the screen closes any dialog, the keyboard and a still-pending keyboard show,
        // and gives the bottom navigation back to MainActivity.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        hideKeyboard();
        interruptKeyboardShowing();
        setTranslationButtonsVisible(false);
        setBottomNavigationVisible(true);
        super.onStop();
    }


    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Only the transition to invisible is forwarded, letting the presenter stop work when the
        // user moves to another tab.
        if (!isVisibleToUser) {
            getPresenter().onFragmentBecameInvisible();
        }
    }

    @Override
    public void showCameraPermissionError(Runnable runnable) {
        showSnackBar(R.string.permission_camera_rationale, android.R.string.ok, Snackbar.LENGTH_INDEFINITE, runnable);
    }

    /**
     * Wraps mTextChangeListener so every input change still runs the shared button logic, then
     * adds a history check of its own. previousText is the last text seen: when the new text
     * differs and the old one was not empty, the presenter's history association is dropped.
     * Example: "cat" edited to "cats" resets it, while the first fill from empty to "cat" keeps
     * the restored history id.
     */
    private void initDeleteTextWatcher() {
        removeDeleteListener();
        mDeleteTextWatcher = new TextChangeWatcher(mTextChangeListener) {
            private String previousText;

            @Override
            protected void onTextChanged(String text) {
                super.onTextChanged(text);
                logDebug(TAG, "mDeleteTextWatcher previousText = " + previousText);
                logDebug(TAG, "mDeleteTextWatcher onTextChanged text = " + text);
                if (!TextUtils.equals(text, previousText)) {
                    // if the text was changed by user, not by program
                    if (!TextUtils.isEmpty(previousText)) {
                        TranslatePresenter presenter = getPresenter();
                        if (presenter != null) {
                            presenter.initHistoryIdWithMeanings(null, null, null);
                        }
                    }
                }
                // Updated on every call, including no-op ones, so the next comparison is always
                // against the latest text.
                previousText = text;
            }
        };
        getBinding().inputEditText.addTextChangedListener(mDeleteTextWatcher);

        // The keyboard Done key on the input asks the presenter to act; returning false leaves the
        // default IME handling in place.
        getBinding().inputEditText.setOnEditorActionListener((v, actionId, keyEvent) -> {
            logDebug(TAG, "OnEditorActionListener actionId = " + actionId);
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mPresenter.onKeyboardActionDoneClick();
            }
            return false;
        });

        // On the result field Done only closes the keyboard, since that text is edited in place
        // rather than translated.
        getBinding().resultEditText.setOnEditorActionListener((v, actionId, keyEvent) -> {
            logDebug(TAG, "OnEditorActionListener actionId = " + actionId);
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
            }
            return false;
        });
    }

    /**
     * Keeps the copy and result-speak buttons in step with the result text and reports every
     * change, including manual edits, to the presenter. Example: setText(null) in clear() yields
     * length 0, disabling copy and hiding the speak button.
     */
    private void initCopyTextWatcher() {
        removeCopyListener();
        mCopyTextWatcher = new TextChangeWatcher(text -> {
            logDebug(TAG, "mCopyTextWatcher onTextChanged s = " + text);
            boolean resultNotEmpty = text.length() > 0;
            getBinding().copyButton.setEnabled(resultNotEmpty);
            getBinding().resultSpeakButton.setVisibility(resultNotEmpty ? View.VISIBLE : View.GONE);

            TranslatePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.result(text);
            }
        });
        getBinding().resultEditText.addTextChangedListener(mCopyTextWatcher);
    }

    /**
     * Removes the watcher from the field and detaches its listener, then nulls the field so a
     * second call does nothing; init calls this first so re-initialising never stacks two
     * watchers.
     */
    private void removeCopyListener() {
        if (mCopyTextWatcher != null) {
            mCopyTextWatcher.removeTextChangeListener();
            getBinding().resultEditText.removeTextChangedListener(mCopyTextWatcher);
            mCopyTextWatcher = null;
        }
    }

    private void removeDeleteListener() {
        if (mDeleteTextWatcher != null) {
            mDeleteTextWatcher.removeTextChangeListener();
            getBinding().inputEditText.removeTextChangedListener(mDeleteTextWatcher);
            mDeleteTextWatcher = null;
        }
    }

    /**
     * Nested scrolling is turned off for both lists, so their content moves with the enclosing
     * scroll rather than scrolling separately.
     */
    private void initRecycler() {
        getBinding().meaningsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().meaningsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        getBinding().meaningsRecyclerView.setHasFixedSize(true);
        getBinding().meaningsRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new MeaningsAdapter(
                meaningItem -> {
                    // clear history before presenter method
                    clear();
                    TranslatePresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onWordMeaningClick(meaningItem);
                    }
                },
                textToSpeech -> {
                    TranslatePresenter presenter = getPresenter();
                    if (presenter != null) {

                        presenter.onSpeakWordMeaningClick(textToSpeech);
                    }
                }
        );
        getBinding().meaningsRecyclerView.setAdapter(mAdapter);
        initTatoebaAdapter();
    }

    private void initSelectLanguagesWidget() {
        getBinding().selectLanguagesWidget.setOnLeftLanguageClickListener(v -> mPresenter.onLanguageFromClick());
        getBinding().selectLanguagesWidget.setOnToLangClickListener(v -> mPresenter.onLanguageToClick());
        getBinding().selectLanguagesWidget.setOnSwapLanguageClickListener(v -> mPresenter.onSwapClick());
    }

    /**
     * The second adapter callback is passed as null, so only the speak action on an example is
     * handled here.
     */
    private void initTatoebaAdapter() {
        getBinding().tatoebaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().tatoebaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        getBinding().tatoebaRecyclerView.setHasFixedSize(true);
        getBinding().tatoebaRecyclerView.setNestedScrollingEnabled(false);

        mTatoebaAdapter = new TatoebaAdapter(
                example -> {
                    TranslatePresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onTatoebaItemSpeakClick(example);
                    }
                },
                null
        );

        getBinding().tatoebaRecyclerView.setAdapter(mTatoebaAdapter);

    }

    @SuppressLint("InflateParams")
    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        setToolbar(toolbar, null);
    }

    private void initTopViewSwipe() {
        // A swipe on the top area either clears the screen or asks the presenter for the next
        // history entry; both directions are decided inside SwipeListener.
        mSwipeListener = new SwipeListener(getBinding().topView, getBinding().scrollView, this::clear, () -> {
            TranslatePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.insertNextFromHistory();
            }
        });
        mGestureDetector = new GestureDetector(getContext(), mSwipeListener);
        // Touch-down schedules the keyboard in 200 ms, and up or cancel resets the swipe tracking.
        // When the gesture detector claims the event as a swipe, the pending keyboard show is
        // cancelled and the event is consumed so the field never receives it.
        getBinding().inputEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mSwipeListener.cancel();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showKeyboardWithDelay();
            }
            boolean consumeTouch = mGestureDetector.onTouchEvent(event);
            if (consumeTouch) {
                interruptKeyboardShowing();
            }
            return consumeTouch;
        });
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside; its only exit is the neutral
     * Cancel button, which asks the presenter to stop the file translation. The null number format
     * hides the current/max counter text.
     */
    private void initTranslateFileProgressDialog() {
        mTranslateFileProgressDialog = new ProgressDialog(requireActivity(), R.style.ProgressDialogTheme);
        mTranslateFileProgressDialog.setTitle(R.string._loc_translate_converting_file);
        mTranslateFileProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mTranslateFileProgressDialog.setCancelable(false);
        mTranslateFileProgressDialog.setCanceledOnTouchOutside(false);
        mTranslateFileProgressDialog.setProgressNumberFormat(null);
        final String messageCancel = getString(R.string._loc_cancel);
        mTranslateFileProgressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, messageCancel,
                (dialog, which) -> mPresenter.onTranslateFileCancelClick());
    }

    /**
     * The cancel and translate buttons live in MainActivity's bottom bar rather than this layout;
     * without a MainActivity host both stay unset and translateButton remains null.
     */
    private void initTranslationButtonsView() {

        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            keyBoardAdditionalView = mainActivity.getTranslationBottomNavigationView();
            View cancelButton = keyBoardAdditionalView.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(v -> {
                mPresenter.onCancelClick();
            });
            translateButton = keyBoardAdditionalView.findViewById(R.id.translateButton);
            translateButton.setOnClickListener(v -> {
                mPresenter.onTranslateClick();
            });
        }
    }

    /**
     * getLocationOnScreen fills x then y, so index 1 is the view's top edge in absolute screen
     * pixels.
     */
    private int getYLocationOnScreen(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return position[1];
    }

    // refresh - invalidate the view after changing its height
    private void updateResultViewHeightIfNeeded(boolean refresh) {
        ViewGroup.LayoutParams resultViewLayoutParams = getBinding().resultEditText.getLayoutParams();

        if (resultViewLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            resultViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().resultEditText.setLayoutParams(resultViewLayoutParams);
            if (refresh) {
                getBinding().resultEditText.invalidate();
            }
        }
    }

    // refresh - invalidate the view after changing its height
    private void updateInputViewHeightIfNeeded(boolean refresh) {
        ViewGroup.LayoutParams inputViewLayoutParams = getBinding().inputEditText.getLayoutParams();

        int viewHeight = inputViewLayoutParams.height;
        int height = getResources().getDimensionPixelSize(needBigSizeForInputAndResult() ?
                R.dimen.main_view_input_item_height : R.dimen.main_view_input_item_height_small);

        if (viewHeight != height) {
            inputViewLayoutParams.height = height;
            getBinding().inputEditText.setLayoutParams(inputViewLayoutParams);
            if (refresh) {
                getBinding().inputEditText.invalidate();
            }
        }
    }

    /**
     * True only when the input has at least one word and the meanings adapter has no real items.
     * Example: "good morning" with no meanings gives big; a single word that loaded meanings gives
     * small, leaving room for the list; empty text gives small.
     */
    private boolean needBigSizeForInputAndResult() {
        return !(mInputWorldsCount <= 0 || (mAdapter != null && mAdapter.getRealItemCount() >= 1));
    }

    private void initBottomKeyboardButtons() {
        // Layout listeners outlive the view, hence the binding check. The keyboard counts as
        // visible when the hidden bottom strip exceeds 15% of the root height. Example: root 2000
        // px and visible bottom 1200 gives 800 > 300, visible; visible bottom 1900 gives 100,
        // hidden.
        getBinding().rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (getBindingSafe() == null) {
                return;
            }
            Rect rect = new Rect();
            getBinding().rootView.getWindowVisibleDisplayFrame(rect);

            int screenHeight = getBinding().rootView.getRootView().getHeight();
            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            // smaller keyboard if less than 15% than full screen
            boolean isKeyboardVisible = screenHeight - rect.bottom > screenHeight * 0.15;
            if (mIsKeyBoardVisible == isKeyboardVisible) {
                return;
            }
            mIsKeyBoardVisible = isKeyboardVisible;
            // Focus decides which field reacts: editing the result stretches the result and shows
            // only the cancel button, otherwise the input stretches and the translate buttons
            // appear.
            if (getBinding().resultEditText.hasFocus()) {
                // show or hide the cancel button
                setTranslationCancelButtonVisible(mIsKeyBoardVisible);
                // resize other views
                if (mIsKeyBoardVisible) {
                    fullFilOutputView();
                } else {
                    collapseOutputView();
                }
            } else {
                // show or hide the translation buttons
                setTranslationButtonsVisible(mIsKeyBoardVisible);
                // resize other views
                if (mIsKeyBoardVisible) {
                    fullFilInputView();
                } else {
                    collapseInputView();
                }
            }
        });
    }

    /**
     * Stretches the input to fill the space between the scroll view's top and the keyboard bar,
     * hiding the buttons and bottom content. Example: scroll view at y 300, bar at y 1100 and a 16
     * px padding give 1100 - 300 - 16 = 784 px.
     */
    private void fullFilInputView() {
        if (mInputFieldState == InputFieldState.FULFILLED) {
            return;
        }
        // save current state as fulfilled
        mInputFieldState = InputFieldState.FULFILLED;

        // 90 degrees is the value onCollapseInputClick reads as collapsed, so a later arrow tap
        // starts from that state.
        getBinding().collapseInputButton.setRotation(90f);
        setTopButtonsVisibility(false);

        getBinding().bottomView.setVisibility(View.GONE);

        if (getBinding().scrollView != null && keyBoardAdditionalView != null) {
            int scrollViewY = getYLocationOnScreen(getBinding().scrollView);
            int keyboardButtonsY = getYLocationOnScreen(keyBoardAdditionalView);
            ViewGroup.LayoutParams inputViewLayoutParams = getBinding().inputEditText.getLayoutParams();
            inputViewLayoutParams.height = keyboardButtonsY - scrollViewY - getResources().getDimensionPixelSize(R.dimen.default_small_padding);
            getBinding().inputEditText.setLayoutParams(inputViewLayoutParams);
            // Re-evaluated after the height change, because the arrow stays hidden while the field
            // is FULFILLED.
            setCollapseInputButtonVisibility();
        }
    }

    /**
     * Returns to the fixed small or big height and restores the hidden buttons and bottom content.
     * The activity check guards getResources, which needs the fragment attached, because this also
     * runs from layout callbacks and from clear().
     */
    private void collapseInputView() {
        if (mInputFieldState == InputFieldState.COLLAPSED) {
            return;
        }
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // save current state as collapsed
        mInputFieldState = InputFieldState.COLLAPSED;

        // reset arrow rotation
        getBinding().collapseInputButton.setRotation(90f);

        // set height to collapsed
        ViewGroup.LayoutParams inputViewLayoutParams = getBinding().inputEditText.getLayoutParams();

        @SuppressLint("ResourceType")
        int height = getResources().getDimensionPixelSize(needBigSizeForInputAndResult() ?
                R.dimen.main_view_input_item_height : R.dimen.main_view_input_item_height_small);
        logDebug(TAG, "collapseInputView height" + height);
        inputViewLayoutParams.height = height;
        getBinding().inputEditText.setLayoutParams(inputViewLayoutParams);
        getBinding().inputEditText.invalidate();

        // The result field is put back to wrap content as well, in case it was still stretched
        // from an earlier edit.
        updateResultViewHeightIfNeeded(true);

        setTopButtonsVisibility(true);

        getBinding().bottomView.setVisibility(View.VISIBLE);

        setCollapseInputButtonVisibility();
    }

    /**
     * Result counterpart of fullFilInputView: hides the top and sub-bottom areas and sizes the
     * result field to the gap above the keyboard bar with the same arithmetic.
     */
    private void fullFilOutputView() {
        if (mOutputFieldState == InputFieldState.FULFILLED) {
            return;
        }
        // save current state as fulfilled
        mOutputFieldState = InputFieldState.FULFILLED;
        // hide top buttons
        getBinding().topView.setVisibility(View.GONE);
        getBinding().subBottomView.setVisibility(View.GONE);

        if (getBinding().scrollView != null && keyBoardAdditionalView != null) {
            int scrollViewY = getYLocationOnScreen(getBinding().scrollView);
            int keyboardButtonsY = getYLocationOnScreen(keyBoardAdditionalView);
            ViewGroup.LayoutParams resultViewLayoutParams = getBinding().resultEditText.getLayoutParams();
            resultViewLayoutParams.height = keyboardButtonsY - scrollViewY - getResources().getDimensionPixelSize(R.dimen.default_small_padding);
            getBinding().resultEditText.setLayoutParams(resultViewLayoutParams);
        }
    }

    /**
     * Restores wrap content on the result field and shows the areas that fullFilOutputView hid;
     * the same attachment guard applies.
     */
    private void collapseOutputView() {
        if (mOutputFieldState == InputFieldState.COLLAPSED) {
            return;
        }

        if (getActivity() == null || !isAdded()) {
            return;
        }
        // save current state as collapsed
        mOutputFieldState = InputFieldState.COLLAPSED;
        // set height to wrap content
        ViewGroup.LayoutParams resultViewLayoutParams = getBinding().resultEditText.getLayoutParams();
        logDebug(TAG, "collapseInputView height" + ViewGroup.LayoutParams.WRAP_CONTENT);
        resultViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getBinding().resultEditText.setLayoutParams(resultViewLayoutParams);
        getBinding().resultEditText.invalidate();
        // show top buttons
        getBinding().topView.setVisibility(View.VISIBLE);
        getBinding().subBottomView.setVisibility(View.VISIBLE);
    }

    private void setTopButtonsVisibility(boolean visible) {
        getBinding().centralButtonsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers a Buy button that opens PurchaseActivity and a Cancel button; returns early when the
     * fragment has no activity to host the dialog.
     */
    @Override
    public void showDayLimitError() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.showMessageDialog(
                activity,
                getString(R.string.error_day_character_limit),
                getString(R.string.buy),
                getString(R.string._loc_cancel),
                false,
                (dialog, which) -> PurchaseActivity.show(activity),
                (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showCharLimitErrorDialog(boolean registered, int max, Runnable onButtonClick) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = AlertUtils.getPaidVersionScreenAlert(getActivity(), registered, max, (dialog, which) -> onButtonClick.run());
    }

    /**
     * Premium users get the offline-limit dialog; everyone else gets a plain error naming the
     * language.
     */
    @Override
    public void showOfflineErrorDialog(String langName, int max, boolean isPremium) {
        if (isPremium) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = AlertUtils.getOfflineScreenAlertWithArgs(getActivity(), langName, max);
        } else {
            showSimpleError(getString(R.string.choose_another_languege_error_msg_new, langName));
        }
    }

    @Override
    public void hideKeyboard() {
        // Uses the result field as the focus anchor for hiding, which closes the keyboard
        // whichever field opened it.
        KeyboardUtils.hideKeyboard(getBinding().resultEditText, getActivity());
    }

    @Override
    public void enableInputSpeakButton(boolean enabled) {
        getBinding().inputSpeakButton.setEnabled(enabled);
    }

    @Override
    public void enableDocumentTranslateButton(boolean enable) {
        getBinding().translateFileButton.setEnabled(enable);
    }

    @Override
    public void enableResultSpeakButton(boolean enabled) {
        getBinding().resultSpeakButton.setEnabled(enabled);
    }

    @Override
    public void enableWebButton(boolean enable) {
        getBinding().webButton.setEnabled(enable);
    }

    @Override
    public void enableFullScreenButton(boolean enabled) {
        getBinding().fullScreenButton.setEnabled(enabled);
    }

    @Override
    public void enableShareButton(boolean enabled) {
        getBinding().shareButton.setEnabled(enabled);
    }

    @Override
    public void enableFavouriteButton(boolean enabled, boolean selected) {
        getBinding().favoriteButton.setSelected(selected);
        getBinding().favoriteButton.setEnabled(enabled);
    }

    @Override
    public void enableVoiceInput(boolean enable) {
        getBinding().voiceInputButton.setEnabled(enable);
    }

    @Override
    public void enableCameraButton(boolean enable) {
        getBinding().photoInputButton.setEnabled(enable);
    }

    /**
     * Paste and Clear share one slot: Paste appears only when pasting is allowed and the input is
     * empty. Example: canPaste true with "hi" typed shows Clear; canPaste true and empty shows
     * Paste.
     */
    @Override
    public void enablePasteButton(boolean canPaste) {
        boolean pasteVisible = canPaste && getBinding().inputEditText.getText().length() == 0;
        getBinding().pasteButton.setVisibility(pasteVisible ? View.VISIBLE : View.GONE);
        getBinding().clearButton.setVisibility(pasteVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setInputSpeakState(SpeakImageButton.SpeakState state) {
        getBinding().inputSpeakButton.setSpeakState(state);
    }

    @Override
    public void setResultSpeakState(SpeakImageButton.SpeakState state) {
        getBinding().resultSpeakButton.setSpeakState(state);
    }

    /**
     * A null bundle leaves every field at its default; KEY_IS_TRANSLATE_NEEDED defaults to true
     * when absent.
     */
    public void initArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        mHistoryId = ArgUtils.getLongArgOrNull(KEY_HISTORY_ID, arguments);
        mTextToTranslate = ArgUtils.getStringArgOrNull(KEY_TEXT_TO_TRANSLATE, arguments);
        mTranslationResource = (TranslationResource) ArgUtils.getSerializableArgOrNull(KEY_TRANSLATION_RESOURSE, arguments);
        mIsTranslateNeeded = arguments.getBoolean(KEY_IS_TRANSLATE_NEEDED, true);
    }

    /**
     * The bundle is copied, so later changes the caller makes to its own bundle do not reach the
     * fragment's arguments.
     */
    public static BaseTranslatorFragment newInstance(Bundle bundle) {
        BaseTranslatorFragment translateFragment = new TranslateFragment();
        if (bundle != null) {
            translateFragment.setArguments(new Bundle(bundle));
        }
        return translateFragment;
    }

    /**
     * Closes the keyboard first so the error shown by the base class is not hidden behind it.
     */
    @Override
    public void showSimpleError(String message) {
        hideKeyboard();
        super.showSimpleError(message);
    }

    private void initClickListeners() {
        getBinding().unlockProContainer.root.setOnClickListener(v -> onUnlockProClick());

        getBinding().clearButton.setOnClickListener(v -> onClearClick());
        getBinding().inputSpeakButton.setOnClickListener(v -> onSpeakInputTextClick());
        getBinding().resultSpeakButton.setOnClickListener(v -> onSpeakResultTextClick());
        getBinding().pasteButton.setOnClickListener(v -> onPasteClick());

        getBinding().copyButton.setOnClickListener(v -> onCopyClick());
        getBinding().voiceInputButton.setOnClickListener(v -> onRecordClick());
        getBinding().photoInputButton.setOnClickListener(v -> onPhotoClick());
        getBinding().shareButton.setOnClickListener(v -> onShareClick());
        getBinding().fullScreenButton.setOnClickListener(v -> onFullScreenClick());
        getBinding().favoriteButton.setOnClickListener(v -> onFavoriteClick());
        getBinding().collapseInputButton.setOnClickListener(v -> onCollapseInputClick());
        getBinding().webButton.setOnClickListener(v -> onWebButtonClick());
        getBinding().translateFileButton.setOnClickListener(v -> onFileClick());
    }

    private void onUnlockProClick() {
        if (getPresenter() != null) {
            getPresenter().onUnlockProClick();
        }
    }

    /**
     * With no presenter the tap is only logged through mTracker under the listed tag; the same
     * pattern repeats for most buttons below.
     */
    private void onClearClick() {
        if (getPresenter() != null) {
            getPresenter().onClearClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "clear");
        }
    }

    private void onPasteClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPasteFromClipboardClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "paste");
        }
    }

    /**
     * The toast and highlight run even when the presenter is null, so they show whether or not the
     * copy happened.
     */
    private void onCopyClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onCopyToClipBoardClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "copy_to_clipboard");
        }
        Toast.makeText(getContext(), getString(R.string._loc_copied_to_buffer), Toast.LENGTH_SHORT).show();

        TextViewUtils.highlightTextView(getBinding().resultEditText);
    }

    private void onFullScreenClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onOpenFullScreenClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "open_full_screen");
        }
    }

    private void onShareClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onShareClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "onShareClick");
        }
    }

    private void onFavoriteClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onFavouriteClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "add_to_favorites");
        }
    }

    /**
     * Toggles the arrow between 90 and 270 degrees: 90 means a fixed collapsed height, 270 means
     * wrap content showing the whole text. The result field is reset to wrap content without
     * invalidation, and the arrow visibility is recomputed.
     */
    private void onCollapseInputClick() {
        ViewGroup.LayoutParams inputViewLayoutParams = getBinding().inputEditText.getLayoutParams();
        getBinding().collapseInputButton.setRotation(getBinding().collapseInputButton.getRotation() == 90f ? 270f : 90f);
        if (getBinding().collapseInputButton.getRotation() == 90f) {
            inputViewLayoutParams.height = getResources().getDimensionPixelSize(needBigSizeForInputAndResult() ?
                    R.dimen.main_view_input_item_height : R.dimen.main_view_input_item_height_small);
            mInputFieldState = InputFieldState.COLLAPSED;
        } else {
            inputViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mInputFieldState = InputFieldState.WRAP_CONTENT;
        }
        getBinding().inputEditText.setLayoutParams(inputViewLayoutParams);
        updateResultViewHeightIfNeeded(false);
        setCollapseInputButtonVisibility();
    }

    private void onWebButtonClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTranslateWebSiteClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "WEB_TRANSLATE");
        }
    }

    private void onRecordClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onRecordClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "VOICE_TRANSLATE");
        }
    }

    private void onPhotoClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTranslatePictureClick();
        }
    }

    private void onFileClick() {
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onTranslateFileClick();
        } else {
            mTracker.trackTechLog("error", "NULL_PRESENTER_ERROR", "DOC_TRANSLATE");
        }
    }

    /**
     * Passes the speak button's current isInProgress flag to the presenter along with the click.
     */
    private void onSpeakInputTextClick() {
        mPresenter.onSpeakInputTextClick(getBinding().inputSpeakButton.isInProgress());
    }

    private void onSpeakResultTextClick() {
        mPresenter.onSpeakResultTextClick(getBinding().resultSpeakButton.isInProgress());
    }

    /**
     * Estimates text height as line count times line height times 1.4 and shows the arrow only
     * when that exceeds the field height and the field is not FULFILLED. Example: 5 lines at 40 px
     * give 280 px, more than a 200 px field, so the arrow shows. In WRAP_CONTENT the stored height
     * is negative, so the arrow stays for collapsing back.
     */
    private void setCollapseInputButtonVisibility() {
        int textHeight = (int) (getBinding().inputEditText.getLineCount() * (getBinding().inputEditText.getLineHeight() * 1.4f));
        logDebug(TAG, "setCollapseInputButtonVisibility textHeight = " + textHeight + "; viewHeight = " + getBinding().inputEditText.getLayoutParams().height);
        boolean isTextSizeMoreViewSize = getBinding().inputEditText.getLayoutParams().height < textHeight;
        boolean isViewCollapsed = mInputFieldState != InputFieldState.FULFILLED;
        logDebug(TAG, "setCollapseInputButtonVisibility isTextSizeMoreViewSize = " + isTextSizeMoreViewSize + "; isViewCollapsed = " + isViewCollapsed);
        getBinding().collapseInputButton.setVisibility((isTextSizeMoreViewSize && isViewCollapsed) ? View.VISIBLE : View.GONE);
    }


    /**
     * Meanings win over examples: Tatoeba items are shown only when there are no meanings, and
     * each branch clears the other list.
     */
    @Override
    public void showResultText(String inputText, String resultText, String selectedLangCode,
                               String resultTranscription, @Nullable List<MeaningItem> meanings,
                               @Nullable List<TatoebaExample> exampleItems) {

        getBinding().resultEditText.setText(resultText);
        if (TextUtils.isEmpty(resultTranscription)) {
            // INVISIBLE rather than GONE keeps the transliteration line's space, so the layout
            // does not jump between results.
            getBinding().transliterationTextView.setVisibility(View.INVISIBLE);
        } else {
            getBinding().transliterationTextView.setText(resultTranscription);
            getBinding().transliterationTextView.setVisibility(View.VISIBLE);
        }

        if (meanings == null || meanings.size() == 0) {
            mAdapter.clearAll();
            getBinding().meaningsRecyclerView.setVisibility(View.GONE);
            if (exampleItems != null && exampleItems.size() > 0) {
                insertDataInTatoebaAdapter(inputText, resultText, exampleItems);
            } else {
                hideTatoebaViews();
            }
        } else {
            hideTatoebaViews();
            insertDataInMeaningAdapter(inputText, selectedLangCode, meanings);
        }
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
     * The percent label is shown only in determinate mode, where the progress value means
     * something.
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

    @Override
    public void showTranslateFileProgress(int progress) {
        mTranslateFileProgressDialog.setProgress(progress);
    }

    @Override
    public void showTranslateFileProgressMsg(int title) {
        mTranslateFileProgressDialog.setTitle(title);
    }

    private void hideTatoebaViews() {
        mTatoebaAdapter.clearAll();
        getBinding().tatoebaRecyclerView.setVisibility(View.GONE);
        getBinding().meaningText.setVisibility(View.GONE);
    }


    @Override
    public void setBuyProViewsVisible(boolean visible) {
        getBinding().unlockProContainer.root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void replaceUiTranslateExample(TatoebaExample example,
                                          TatoebaExample newExample) {
        mTatoebaAdapter.replaceItem(example, newExample);
    }

    @Override
    public void selectToLanguage(Language lang) {
        getBinding().selectLanguagesWidget.selectToLang(lang);
    }

    @Override
    public void selectFromLanguage(Language lang) {
        getBinding().selectLanguagesWidget.selectFromLang(lang);
    }

    /**
     * Only stored here; onStart forwards them back to the presenter, which restores the history
     * entry after the screen returns.
     */
    @Override
    public void setHistoryIdWithMeanings(Long historyId, List<LexicalMeaning> nounMeanings,
                                         List<LexicalMeaning> verbMeanings) {
        mHistoryId = historyId;
        mNounMeanings = nounMeanings;
        mVerbMeanings = verbMeanings;
    }

    /**
     * Each tooltip first clears the previous tour guide, then plays on one language widget view
     * through the lazily created mTourGuide.
     */
    @Override
    public void showLanguageFromButtonTooltip() {
        cleanUpTourGuide();
        ToolTip toolTip = TourGuideUtilsKt.getTooltip(requireActivity(), R.string.this_button_will_select_base_language);
        getTourGuide().setToolTip(toolTip)
                .playOn(getBinding().selectLanguagesWidget.getLeftLanguageView());
    }

    @Override
    public void showLanguageToButtonTooltip() {
        cleanUpTourGuide();
        ToolTip toolTip = TourGuideUtilsKt.getTooltip(requireActivity(), R.string.this_button_will_select_target_language);
        getTourGuide().setToolTip(toolTip)
                .playOn(getBinding().selectLanguagesWidget.getRightLanguageView());
    }

    @Override
    public void showSwapButtonTooltip() {
        cleanUpTourGuide();
        ToolTip toolTip = TourGuideUtilsKt.getTooltip(requireActivity(), R.string.this_button_will_change_translation_direction);
        getTourGuide().setToolTip(toolTip).playOn(getBinding().selectLanguagesWidget.getSwapLanguageView());

    }

    @Override
    public void cleanUpTourGuide(){
        TourGuideUtilsKt.cleanUpTourGuide(mTourGuide);
    }

    /**
     * Created on first use with the overlay listener and reused afterwards, so every tooltip goes
     * through the same instance.
     */
    private TourGuide getTourGuide() {
        if (mTourGuide == null) {
            mTourGuide = TourGuideUtilsKt.getTourGuide(
                    requireActivity(), mOnTourGuideOverlayClickListener);
        }
        logDebug(TAG, "getTourGuide() mTourGuide: " + mTourGuide.hashCode());
        return mTourGuide;
    }

    @Override
    public void openPurchaseSliderScreen(PurchaseSliderStartMode mode) {
        mScreenNavigator.openPurchaseSliderScreen(getActivity(), mode);
    }

    @Override
    public void openFullScreen(String resultText) {
        mScreenNavigator.openWordFullScreen(getActivity(), resultText);
    }

    @Override
    public void openWebScreen() {
        TranslateWebSiteActivity.show(getContext());
    }

    /**
     * The history association is dropped both here and in the presenter before opening the
     * language list, with request code 57.
     */
    @Override
    public void openLanguageScreen(SelectedLangPosition position) {
        clearHistoryWithMeanings();
        TranslatePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.initHistoryIdWithMeanings(null, null, null);
        }
        startActivityForResult(
                LangListActivity.createIntent(getContext(), position, LangType.TRANSLATION, LangListActivity.TO_LANG_FOR_SELECT),
                57);
    }

    @Override
    public void openPictureActivity() {
        TranslatePictureActivity.showForResult(this, 66);
    }

    @Override
    public void openDocScreen(String[] mimeType) {
        mCurrentStorageAction = DOC_TRANSLATE_STORAGE_ACTION;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeType);
        startActivityForResult(intent, 65);
    }

    @Override
    public void openPurchaseScreen() {
        mScreenNavigator.openPurchaseScreen(getActivity());
    }

    /**
     * The input is collapsed only when not FULFILLED, so clearing while typing keeps the stretched
     * keyboard layout.
     */
    @Override
    public void clear() {
        if (!InputFieldState.FULFILLED.equals(mInputFieldState)) {
            collapseInputView();
        }
        clearHistoryWithMeanings();
        mTextToTranslate = "";
        mTranslationResource = null;

        // Setting null fires the input watchers: the delete watcher resets the presenter's history
        // when there was text, and mTextChangeListener disables the buttons and reports the empty
        // text.
        getBinding().inputEditText.setText(null);

        getBinding().resultEditText.setText(null);

        getBinding().transliterationTextView.setText(null);

        mAdapter.clearAll();

        getBinding().meaningsRecyclerView.setVisibility(View.GONE);

        hideTatoebaViews();


    }

    private void clearHistoryWithMeanings() {
        mHistoryId = null;
        mNounMeanings = null;
        mVerbMeanings = null;
    }

    @Override
    public void showDownloadedFile(final Uri uri, String fileName) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.showMessageDialog(
                requireActivity(),
                getString(R.string._loc_file_downloaded, fileName),
                getString(R.string.msg_open_file),
                getString(R.string._loc_cancel),
                false,
                (dialog, which) -> openFileByUri(uri),
                (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void dismissProgressBar() {
        getBinding().bottomPbView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        getBinding().bottomPbView.setVisibility(View.VISIBLE);
    }

    /**
     * Auto-correct is a flag on top of multi-line text, and the translation mode additionally
     * capitalises sentences.
     */
    @Override
    public void enableAutoCorrection(boolean enable, boolean isTranslation) {
        int inputType = enable ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        if (isTranslation) {
            inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
        getBinding().inputEditText.setInputType(inputType);
    }

    @Override
    public void showInputText(String text) {
        // Skips identical text so the watchers do not fire needlessly; otherwise clearing then
        // appending leaves the cursor at the end of the new text.
        if (Objects.equals(text, getBinding().inputEditText.getText().toString())) {
            return;
        }
        getBinding().inputEditText.setText(null);
        if (text != null) {
            getBinding().inputEditText.append(text);
        }
    }

    private void setTranslationCancelButtonVisible(boolean visible) {
        if (getMainActivity() != null) {
            getMainActivity().setTranslationCancelButtonVisible(visible);
        }
    }

    private void setTranslationButtonsVisible(boolean visible) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setTranslationButtonsVisible(visible);
        }
    }

    /**
     * The initial folder hint is added only on API 26 and later, where
     * DocumentsContract.EXTRA_INITIAL_URI exists; the caller chooses the request code.
     */
    @Override
    public void openCreateFileScreen(String path, String fileType, Uri uri, int documentTranslateSaveRequestCode) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(fileType);
        intent.putExtra(Intent.EXTRA_TITLE, path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        }
        startActivityForResult(intent, documentTranslateSaveRequestCode);
    }

    /**
     * Any earlier pending show is cancelled, then after 200 ms on the main thread the error is
     * hidden and the keyboard opened; a swipe within that window cancels it.
     */
    private void showKeyboardWithDelay() {
        interruptKeyboardShowing();
        mKeyboardSubscription = Single.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(mIOScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    hideError();
                    KeyboardUtils.showKeyboard(getActivity());
                }, Throwable::printStackTrace);
    }

    /**
     * Safe to call repeatedly: the subscription is disposed and cleared only while one is live.
     */
    private void interruptKeyboardShowing() {
        if (mKeyboardSubscription != null && !mKeyboardSubscription.isDisposed()) {
            mKeyboardSubscription.dispose();
            mKeyboardSubscription = null;
        }
    }

    /**
     * Refills the meanings list with a header for the input text and language, and marks the word
     * only when the input is exactly one word. Heights are refreshed afterwards because the list
     * now has items, which switches the input to the small size.
     */
    private void insertDataInMeaningAdapter(String inputText, String selectedLangCode, List<MeaningItem> meaningItems) {
        mAdapter.clearAll();
        int wordLength = WordUtils.getWordCount(inputText);
        if (wordLength > 0 && wordLength == 1) {
            mAdapter.setWordForTranslate(inputText);
        }
        mAdapter.setHeader(new MeaningHeaderLayout(getBinding().meaningsRecyclerView.getContext(), inputText, selectedLangCode));
        mAdapter.insertAll(meaningItems);
        getBinding().meaningsRecyclerView.setVisibility(View.VISIBLE);
        getBinding().meaningText.setVisibility(View.VISIBLE);

        updateInputViewHeightIfNeeded(true);
        updateResultViewHeightIfNeeded(true);
    }

    /**
     * Sets the input and translation on the adapter before inserting examples, then refreshes
     * heights the same way as the meanings path.
     */
    private void insertDataInTatoebaAdapter(String inputText, String translatedText, List<TatoebaExample> exampleItems) {
        mTatoebaAdapter.clearAll();
        mTatoebaAdapter.setTranslationInfo(inputText, translatedText);
        mTatoebaAdapter.insertAll(exampleItems);
        getBinding().tatoebaRecyclerView.setVisibility(View.VISIBLE);
        getBinding().meaningText.setVisibility(View.VISIBLE);

        updateInputViewHeightIfNeeded(true);
        updateResultViewHeightIfNeeded(true);
    }

    /**
     * If any permission returns false from shouldShowRequestPermissionRationale the app settings
     * screen is opened instead; only when every permission returns true is the request made again.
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

    @Override
    public void onHelperPermissionCancelClicked(int requestCode, String[] permissions) {
        //nothing to do
    }

    private void setBottomNavigationVisible(boolean visible) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setBottomNavigationVisible(visible);
        }
    }

    /**
     * Opens this app's detail page in system settings as a new task that is kept out of history
     * and recents.
     */
    private void openAppPermissionSettings() {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(i);
    }

    /**
     * Grants read access to the viewer; when no app can open the file an error asks the user to
     * get a document reader.
     */
    private void openFileByUri(Uri fileUri) {
        Intent uriIntent = new Intent(Intent.ACTION_VIEW, fileUri);
        uriIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        uriIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(uriIntent);
        } catch (ActivityNotFoundException e) {
            showSimpleError(getString(R.string._loc_msg_download_document_reader));
        }
    }

    /**
     * Runs through mDeleteTextWatcher on every input change. It refreshes the button states,
     * recounts words for the height rule and informs the presenter with TranslationResource.TEXT.
     * Example: "good morning" counts 2 words, so the input takes the big height unless meanings
     * are showing; empty text asks the presenter whether to show Paste.
     */
    private final TextChangeWatcher.TextChangeListener mTextChangeListener = text -> {
        logDebug(TAG, "mTextChangeListener onTextChanged s = " + text);
        // various buttons enable
        getBinding().clearButton.setEnabled(text.length() > 0);
        translateButton.setEnabled(text.length() > 0);
        getBinding().inputSpeakButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        setCollapseInputButtonVisibility();


        TranslatePresenter presenter = getPresenter();
        mInputWorldsCount = WordUtils.getWordCount(text);
        updateInputViewHeightIfNeeded(false);
        if (text.length() <= 0 && presenter != null) {
            presenter.initPasteButton();
        } else {
            enablePasteButton(false);
        }
        // let presenter know about new text to translate if needed
        if (presenter != null) {
            presenter.onInputTextChanged(text, TranslationResource.TEXT);
        }
    };


    /**
     * Taps on the tour guide overlay go straight to the presenter, which decides the next tooltip
     * step.
     */
    private final View.OnClickListener mOnTourGuideOverlayClickListener = v -> mPresenter.onTourGuideOverlayClick();

}
