/*
 * Runs a two-language voice translation screen as the view of PocketTranslatorPresenter: button
 * clicks are forwarded to the presenter, which calls back to show language names and icons,
 * messages, errors, banners, a permission prompt and an info sheet. onCreate injects from a
 * screen-scoped component that onDestroy clears, recovers an info sheet left in the fragment
 * manager, keeps the display on, binds views and only then builds the list, registers the
 * permission handler and starts the presenter. Two main-thread timers are used: one resumes the ad
 * view 200 ms after each resume, the other fades out a shown error after 1000 ms.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.quanotor.ads.utils.AdViewUtilsKt;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.ui.view.contract.pocket.PocketTranslatorView;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.PocketTranslatorPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PocketTranslatorRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.ActivityPermissionHandler;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PocketTranslatorActivity
    extends BaseTranslatorPresenterActivity<PocketTranslatorPresenter>
    implements PocketTranslatorView, InfoBottomSheetFragment.InfoDialogActionListener {

    /**
     * Records in the source language; its background shows that language's icon, and its drawable
     * must be an AnimationDrawable or null, played while this side listens.
     */
    @BindView(R.id.from_language_button)
    ImageButton mRecognitionImageButton;

    /**
     * Same role as the source button, for the target language.
     */
    @BindView(R.id.to_language_button)
    ImageButton mRecognitionSecondImageButton;

    /**
     * Faded in by showSimpleError and out by hideErrorText; onPause hides it instantly by setting
     * alpha to 0.
     */
    @BindView(R.id.tv_error)
    TextView mErrorTextView;

    @BindView(R.id.btn_left)
    TextView mLeftLangButton;

    @BindView(R.id.btn_right)
    TextView mRightLangButton;

    @BindView(R.id.fl_adview)
    FrameLayout mAdFrameLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rv_messages)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecycler during onCreate, so showMessages must not run before then.
     */
    private PocketTranslatorRecyclerAdapter mMessagesRecyclerAdapter;

    @Override
    protected String getAnalyticScreenName() {
        return "Pocket Translator screen";
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_content;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pocket_translator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getPocketTranslatorComponent().inject(this);
        super.onCreate(savedInstanceState);
        // After the activity is recreated the fragment manager may still hold the info sheet;
        // keeping it here lets showInfoDialog reuse it instead of adding a second one, and lets
        // the dismiss and button callbacks reach it. If several are found, the last one wins.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoBottomSheetFragment) {
                mInfoDialog = (InfoBottomSheetFragment) fragment;
            }
        }
        // Keeps the display from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views are bound before initView and before the presenter starts, so the fields are set
        // by the time either touches them.
        ButterKnife.bind(this);
        initView();
        initPermissionHandler();
        mPresenter.init();
    }

    @Override
    protected void onDestroy() {
        destroyAdView();
        // Releases the component fetched with getPocketTranslatorComponent in onCreate.
        AppComponentProvider.clearPocketTranslatorComponent();
        super.onDestroy();
    }

    @OnClick(R.id.from_language_button)
    void leftLangClick() {
        mPresenter.onRecordFromVoiceClick();
    }

    @OnClick(R.id.to_language_button)
    void rightLangClick() {
        mPresenter.onRecordToVoiceClick();
    }

    @OnClick(R.id.btn_left)
    void selectLeftLangClick() {
        mPresenter.onLanguageFromClick();
    }

    @OnClick(R.id.btn_right)
    void selectRightLangClick() {
        mPresenter.onLanguageToClick();
    }

    @Override
    public void openChoiceLanguageScreen(SelectedLangPosition position) {
        final Intent intent = LangListActivity.createIntent(this, position, LangType.VOICE_PLAY_AND_RECORD_TRANSLATE);
        startActivity(intent);
    }

    @Override
    public void showAudioPermissionsError(Runnable onPositiveButtonClickCallback) {
        // The snackbar is indefinite, so it stays until dismissed; its OK action runs the caller's
        // callback.
        showSnackBar(
                getString(R.string.permission_audio_rationale),
                getString(android.R.string.ok),
                Snackbar.LENGTH_INDEFINITE,
                view -> onPositiveButtonClickCallback.run());
    }

    @Override
    public void showBanner(Boolean show, IAppAdView.AdType type, @Nullable String adId) {
        AdViewUtilsKt.showBanner(show, type, adId, this, mAdView, mAdFrameLayout);
    }

    private void destroyAdView() {
        if (mAdView != null) {
            mAdView.destroyAdView();
        }
        // Nulls the field after destroying, so the null checks in resumeAdView and onPause turn
        // later calls into no-ops.
        mAdView = null;
    }

    /**
     * Takes the timer's tick only to fit the subscriber signature; the value is unused.
     */
    private void resumeAdView(Long tick) throws Exception {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the ad 200 ms after onResume on the main thread; an error is only printed.
        addSubscription(Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::resumeAdView, Throwable::printStackTrace
                ));
    }

    @Override
    protected void onPause() {

        // Cancels a pending hide and hides the error at once, because with the timer gone nothing
        // would fade the text out later.
        if (mErrorSubscription != null && !mErrorSubscription.isDisposed()) {
            mErrorTextView.setAlpha(0f);
            mErrorSubscription.dispose();
            mErrorSubscription = null;
        }

        // Both sides are stopped, since either one may be animating.
        stopRecognitionAnimation(mRecognitionImageButton);
        stopRecognitionAnimation(mRecognitionSecondImageButton);

        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    private void setFromLanguageBackground(Drawable drawable) {
        mRecognitionImageButton.setBackground(drawable);
    }

    private void setToLanguageBackground(Drawable drawable) {
        mRecognitionSecondImageButton.setBackground(drawable);
    }

    public static void show(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PocketTranslatorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showLanguagePict(@Nullable String fromLangeuageName, @Nullable String iconUrl) {
        mLeftLangButton.setText(fromLangeuageName);
        // The name shows at once; the icon loads through a callback that sets the button
        // background when it is ready.
        BitmapUtils2.loadSimpleTranslatorButtonBg(mRecognitionImageButton.getContext(), iconUrl,
                drawable -> setFromLanguageBackground(drawable));
    }

    @Override
    public void showSecondLanguagePict(@Nullable String toLangeuageName, @Nullable String iconUrl) {
        mRightLangButton.setText(toLangeuageName);
        BitmapUtils2.loadSimpleTranslatorButtonBg(mRecognitionSecondImageButton.getContext(), iconUrl,
                drawable -> setToLanguageBackground(drawable));
    }

    @Override
    public void onBeginningOfSpeech(boolean isFromLanguageSelected) {
        // Exactly one button is marked selected: true selects the source button, false the target
        // one, and only that one animates.
        mRecognitionImageButton.setSelected(isFromLanguageSelected);
        mRecognitionSecondImageButton.setSelected(!isFromLanguageSelected);

        startRecognitionAnimation(isFromLanguageSelected
                                ? mRecognitionImageButton
                                : mRecognitionSecondImageButton);
    }

    @Override
    public void onEndOfSpeech() {
        // Clears both, since the caller does not say which side was active.
        mRecognitionImageButton.setSelected(false);
        mRecognitionSecondImageButton.setSelected(false);

        stopRecognitionAnimation(mRecognitionImageButton);
        stopRecognitionAnimation(mRecognitionSecondImageButton);
    }

    private void startRecognitionAnimation(ImageButton recButton) {
        // The cast throws ClassCastException if the drawable is not an AnimationDrawable; a null
        // drawable passes the cast and is skipped.
        AnimationDrawable drawable = ((AnimationDrawable) recButton.getDrawable());
        if (drawable != null) {
            drawable.start();
        }
    }

    private void stopRecognitionAnimation(ImageButton recButton) {
        AnimationDrawable drawable = ((AnimationDrawable) recButton.getDrawable());
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    public void showSimpleError(String error) {
        // Each new error cancels the previous hide timer, so a burst of errors stays up until 1000
        // ms after the last: errors at 0 and 600 ms start fading at 1600 ms and are gone by 1800
        // ms.
        if (mErrorSubscription != null && !mErrorSubscription.isDisposed()) {
            mErrorSubscription.dispose();
            mErrorSubscription = null;
        }
        mErrorSubscription = Single.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::hideErrorText, Throwable::printStackTrace
                );
        // With a 200 ms fade-in and the hide starting at 1000 ms, a single error is fully visible
        // for about 800 ms.
        mErrorTextView.setText(error);
        mErrorTextView.animate()
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Pending hide timer for the shown error; null or disposed when none is pending.
     */
    private Disposable mErrorSubscription;

    private void hideErrorText(Long tick) throws Exception {
        mErrorTextView.animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    @OnClick(R.id.toolbar_info_icon)
    void onInfoIconClick() {
        mPresenter.onInfoToolbarIconClick();
    }

    /**
     * Injected in onCreate and set to null in onDestroy; the resume and pause paths check it for
     * null.
     */
    @Inject
    IAppAdView mAdView;

    @Override
    public void showMessages(List<SimpleMessageItem> newData) {
        // In the reversed layout position 0 sits at the bottom, so this scrolls to the bottom edge
        // after the insert.
        mMessagesRecyclerAdapter.insertAll(newData);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Restored in onCreate or built lazily in showInfoDialog, then reused for later shows.
     */
    private InfoBottomSheetFragment mInfoDialog;

    @Override
    public void showInfoDialog() {
        // Built only on the first call with no restored sheet; later calls show the same instance.
        if (mInfoDialog == null) {
            mInfoDialog = InfoBottomSheetFragment.newInstance(
                    R.drawable.pocket_translator_info_image,
                    getString(R.string._loc_pocket_translator),
                    getString(R.string._loc_pocket_translator_hint),
                    getString(R.string._loc_start_using),
                    null,
                    getString(R.string._loc_watch_video),
                    null,
                    getAnalyticScreenName() + ": Info Popup");
        }
        DialogUtils.showIfNotAdded(mInfoDialog, getSupportFragmentManager(), null);
    }

    @Override
    public void dismissInfoDialog() {
        if (mInfoDialog != null) {
            mInfoDialog.dismiss();
        }
    }

    @Override
    public void onInfoDialogPositiveButtonClick() {
        // Records the Start Using click under this screen's name before closing the sheet.
        mTracker.trackEvent(getAnalyticScreenName(), "Info Popup", "Click Start Using");
        // Assumes the dialog exists, which holds when the callback comes from a dialog shown by
        // showInfoDialog or restored in onCreate.
        mInfoDialog.smoothDismiss();
    }

    @Override
    public void onInfoDialogNegativeButtonClick() {

    }

    @Override
    public void onInfoDialogNeutralButtonClick() {
        mPresenter.onWatchVideoClick();
    }

    @Inject
    protected ActivityPermissionHandler mPermissionHandler;

    private void initPermissionHandler() {
        // init runs before the observer is added, so the handler already has the activity and
        // screen name when lifecycle events arrive.
        mPermissionHandler.init(this, getAnalyticScreenName());
        getLifecycle().addObserver(mPermissionHandler);
    }

    private void initView() {
        initRecycler();
        setupToolbarWithBackButton(mToolbar);
    }

    private void initRecycler() {
        // reverseLayout is true, so position 0 is laid out at the bottom and later positions stack
        // upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Declares the recycler's own size independent of its contents, so item changes don't make
        // it re-measure itself.
        mRecyclerView.setHasFixedSize(true);

        mMessagesRecyclerAdapter = new PocketTranslatorRecyclerAdapter();
        mRecyclerView.setAdapter(mMessagesRecyclerAdapter);
    }
}
