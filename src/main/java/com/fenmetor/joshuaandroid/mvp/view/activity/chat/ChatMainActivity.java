/*
 * Runs the chat translation screen as the view half of a presenter pair: taps on send, voice,
 * keyboard, pronounce and settings go to ChatMainPresenter, and the presenter calls back into the
 * ChatView methods here to show messages, switch between the bottom button bar and the text input
 * row, animate recording, and raise dialogs or the ad banner. Voice input depends on the
 * RECORD_AUDIO permission: if it is granted, recording starts at once; otherwise a rationale
 * snackbar or the system prompt appears, and onRequestPermissionsResult finishes the path. At most
 * one dialog is tracked at a time in mAlertDialog. The ad view is resumed shortly after onResume,
 * paused in onPause and destroyed in onDestroy.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.quanotor.ads.banner.BannerUtils;
import com.ralbelix.translator.R;
import com.skyfishjy.library.RippleBackground;
import com.fenmetor.joshuaandroid.support.permission.PermissionUtils;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.presenter.impl.ChatMainPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.MessagesRecyclerAdapter;
import com.fenmetor.joshuaandroid.presentation.base.view.chat.ChatView;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChatMainActivity extends BaseTranslatorPresenterActivity<ChatMainPresenter> implements ChatView {

    /**
     * Mic button alpha while speech is being heard; REGULAR_ALPHA is set back on end of speech and
     * in onPause.
     */
    private static final float RECORDING_ALPHA = 0.5f;
    private static final float REGULAR_ALPHA = 1f;
    /**
     * Delay in milliseconds between hiding the soft keyboard and showing the bottom buttons again
     * in hideKeyboardSmoothly.
     */
    private static final int KEYBOARD_HIDE_TIME = 150;

    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.fl_keyboard_input)
    View mKeyboardView;
    @BindView(R.id.record_button_ripple_background)
    RippleBackground mRecordRippleBackground;
    @BindView(R.id.ib_voice_input)
    ImageButton mVoiceImageButton;
    @BindView(R.id.fl_turn_volume_on_off)
    View mTurnVolumeOnOffView;
    @BindView(R.id.et_input)
    EditText mInputEditText;
    @BindView(R.id.btn_send)
    View mSendView;
    @BindView(R.id.ib_hide_keyboard)
    View mHideKeyboardView;
    @BindView(R.id.v_bottom_buttons)
    View mBottomButtonsView;
    @BindView(R.id.ib_pronounce)
    ImageButton mPronounceButton;
    @BindView(R.id.ib_settings)
    View mSettingsView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_messages)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_adview)
    FrameLayout mAdFrameLayout;

    /**
     * Set by injection in onCreate and nulled by destroyAdView, so each use below checks for null
     * first.
     */
    @Inject
    IAppAdView mAdView;

    private MessagesRecyclerAdapter mMessagesRecyclerAdapter;
    /**
     * Holds the latest dialog shown; every show method dismisses it before replacing it. The field
     * is not cleared after dismissal.
     */
    private AlertDialog mAlertDialog;

    /**
     * Bound to the main looper, so delayed callbacks such as showBottomButtons run on the UI
     * thread and may change view visibility.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @OnClick(R.id.ib_hide_keyboard)
    void hideKeyboardInput() {
        mPresenter.onHideKeyboardClick();
    }

    @OnClick(R.id.btn_send)
    void send() {
        // The raw text goes to the presenter even when it is empty; the field is cleared only
        // after the string has been read.
        mPresenter.onSendClick(mInputEditText.getText().toString());
        mInputEditText.setText(null);
    }

    @OnClick(R.id.ib_settings)
    void settings() {
        mPresenter.onToolbarSettingsClick();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Chat screen";
    }

    @Override
    public void openChatSettingsScreen() {
        mScreenNavigator.openChatSettingsScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mPresenter and mAdView are already set when the
        // base class's onCreate runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole time this window is visible, so it does not sleep
        // during a spoken conversation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding must come before initRecycler and setupToolbarWithBackButton, because both use
        // bound views.
        ButterKnife.bind(this);
        initRecycler();
        setupToolbarWithBackButton(mToolbar);
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the base class tears the activity down.
        destroyAdView();
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_content;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_main;
    }

    private void destroyAdView() {
        if (mAdView != null) {
            mAdView.destroyAdView();
        }
        mAdView = null;
    }

    private void initRecycler() {
        // Reversed layout: newest message sits at position 0 at the bottom
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter changes do not change its own size, so inserts do
        // not trigger a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mMessagesRecyclerAdapter = new MessagesRecyclerAdapter();
        mRecyclerView.setAdapter(mMessagesRecyclerAdapter);
    }

    /**
     * Granted: the presenter starts recording. Not granted: the rationale or the system prompt
     * appears, and a later grant reaches the presenter through onRequestPermissionsResult.
     */
    public void checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            mPresenter.onRecordClick();
        } else {
            requestAudioPermissionRationale();
        }
    }

    @OnClick(R.id.ib_voice_input)
    public void voiceInput() {
        checkAudioPermission();
    }

    @OnClick(R.id.ib_pronounce)
    public void enablePronounce() {
        mPresenter.onChangeVolumeStateClick();
    }

    @OnClick(R.id.fl_keyboard_input)
    @Override
    public void showKeyboardInput() {
        mPresenter.onShowKeyboardClick();
    }

    @Override
    public void showMainScreen() {
        MainActivity.show(this);
    }

    @Override
    public void hideKeyboardSmoothly() {
        KeyboardUtils.hideKeyboard(mInputEditText, this);
        // The bottom buttons reappear KEYBOARD_HIDE_TIME (150 ms) after the hide request, through
        // the main handler.
        mHandler.postDelayed(this::showBottomButtons, KEYBOARD_HIDE_TIME);
    }

    @Override
    protected void onResume() {
        // The ad resume waits 200 ms on an Rx timer and runs on the main thread. Errors are only
        // printed. The subscription is registered with addSubscription rather than kept here.
        addSubscription(Single.timer(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::resumeAdView, Throwable::printStackTrace));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Any running recording animation is reset, so the mic is not left dimmed or rippling when
        // the screen comes back.
        stopRecognitionAnimation(mVoiceImageButton);
        KeyboardUtils.hideKeyboard(mInputEditText, this);
        // Hides the keyboard both through the input field and through the activity.
        KeyboardUtils.hideKeyboard(this);
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed before the activity stops. hideKeyboardInput goes through the
        // presenter rather than hiding the keyboard directly, so the presenter decides which views
        // return.
        dismissDialog();
        hideKeyboardInput();

        super.onStop();
    }

    @Override
    public void setSettingsButtonVisibility(boolean visible) {
        mSettingsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPronounceEnabled(boolean enabled, boolean inProgress) {
        mPronounceButton.setEnabled(enabled);
        // Enabled controls whether the button can be tapped; selected marks playback that is in
        // progress, for state-based drawables.
        mPronounceButton.setSelected(inProgress);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(mInputEditText, this);
        KeyboardUtils.hideKeyboard(this);
        mPresenter.onBackPressed();
    }

    @Override
    public void showMessages(List<MessageItem> messages) {
        // After the insert, scrolling to position 0 brings the newest message into view at the
        // bottom of the reversed list.
        mMessagesRecyclerAdapter.insertAll(messages);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showTitle(String title) {
        // Upper-cases using the default locale; a null title would throw here.
        mTitleTextView.setText(title.toUpperCase());
    }

    @Override
    public void showLangDetails(String langCode) {
        // The background is loaded asynchronously for the language code and delivered to
        // setVoiceButtonBackground.
        BitmapUtils2.loadSimpleTranslatorButtonBg(mVoiceImageButton.getContext(), langCode, this::setVoiceButtonBackground);
    }

    @Override
    public void setBottomButtonsVisible(boolean visible) {
        // The four views of the bottom bar are shown or hidden as one group;
        // setInputMessageViewsVisible handles the opposite group.
        ViewUtils.setViewVisible(mTurnVolumeOnOffView, visible);
        ViewUtils.setViewVisible(mRecordRippleBackground, visible);
        ViewUtils.setViewVisible(mBottomButtonsView, visible);
        ViewUtils.setViewVisible(mKeyboardView, visible);
    }

    @Override
    public void setInputMessageViewsVisible(boolean visible) {
        ViewUtils.setViewVisible(mInputEditText, visible);
        ViewUtils.setViewVisible(mSendView, visible);
        ViewUtils.setViewVisible(mHideKeyboardView, visible);
        // Only showing opens the keyboard and focuses the field; hiding leaves keyboard dismissal
        // to the callers.
        if (visible) {
            KeyboardUtils.showKeyboard(this);
            mInputEditText.requestFocus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 157: audio permission request code
        if (requestCode == 157) {
            // A grant here calls recognize directly, while an already granted permission goes
            // through onRecordClick in checkAudioPermission.
            if (PermissionUtils.arePermissionsGranted(grantResults)) {
                mTracker.trackPermissionEvent("GRANTED", Manifest.permission.RECORD_AUDIO);
                mPresenter.recognize();
            } else {
                mTracker.trackPermissionEvent("DENIED", Manifest.permission.RECORD_AUDIO);
                // A denial is tracked and then shown as an error dialog, which replaces any dialog
                // already on screen.
                showSimpleError(getString(R.string.permission_audio_not_granted));
            }
        } else {
            // Other request codes go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        startRecognitionAnimation(mVoiceImageButton);
    }

    @Override
    public void onEndOfSpeech() {
        stopRecognitionAnimation(mVoiceImageButton);
    }

    @Override
    public void showLeaveDialog() {
        dismissDialog();
        // No title. The positive button cancels the chat through the presenter, and the negative
        // button only dismisses the dialog.
        mAlertDialog = DialogUtils.showAlert(this, null, getString(R.string._loc_leave_chat),
                (dialog, which) -> mPresenter.cancelChat(),
                (dialog, which) -> onLeaveCancelClick(dialog, which));
    }

    @Override
    public void showCancelDialog() {
        dismissDialog();
        mAlertDialog = DialogUtils.showAlert(this, null, getString(R.string.cancel_chat),
                (dialog, which) -> onCancelConfirmClick(dialog, which),
                (dialog, which) -> onCancelDismissClick(dialog, which));
    }

    @Override
    public void offerDownloadDictionary(String langCode) {
        dismissDialog();
        // Shows the general offline alert and stores it, so a later dialog can dismiss it.
        mAlertDialog = DialogUtils.getOfflineScreenAlert(this);
    }

    @Override
    public void showSimpleError(String errorMsg) {
        dismissDialog();
        // Error dialog with a dismiss handler on the positive button only; there is no negative
        // button.
        mAlertDialog = DialogUtils.showAlert(this, getString(R.string._loc_error), errorMsg,
                (dialog, which) -> onErrorDismissClick(dialog, which), null);
    }

    private void startRecognitionAnimation(ImageButton micButton) {
        micButton.setSelected(true);
        micButton.setAlpha(RECORDING_ALPHA);
        mRecordRippleBackground.startRippleAnimation();
    }

    private void stopRecognitionAnimation(ImageButton micButton) {
        micButton.setSelected(false);
        micButton.setAlpha(REGULAR_ALPHA);
        mRecordRippleBackground.stopRippleAnimation();
    }

    private void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private void showBottomButtons() {
        setBottomButtonsVisible(true);
    }

    /**
     * Builds a two-state background: selected shows the language image, and any other state shows
     * the plain circle shape.
     */
    private void setVoiceButtonBackground(Drawable imageDrawable) {
        StateListDrawable states = new StateListDrawable();
        // States are matched in the order they were added, so the selected entry must come before
        // the catch-all. For example, startRecognitionAnimation sets selected=true, so the image
        // is shown; once it is reset to false, only the empty state set matches and the circle is
        // shown.
        states.addState(new int[]{android.R.attr.state_selected},
                imageDrawable);
        states.addState(new int[]{},
                ContextCompat.getDrawable(this, R.drawable.shape_voice_circle));
        mVoiceImageButton.setBackground(states);
    }

    private void requestAudioPermissionRationale() {
        // True after an earlier denial where "don't ask again" was not chosen. In that case an
        // indefinite snackbar explains the need and its OK button requests the permission;
        // otherwise the request goes out at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            showSnackBar(getString(R.string.permission_audio_rationale),
                    getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE,
                    this::onRationaleOkClick);
        } else {
            requestAudioPermission();
        }
    }

    private void onLeaveCancelClick(DialogInterface dialogInterface, int i) {
        dismissDialog();
    }

    private void onCancelConfirmClick(DialogInterface dialogInterface, int i) {
        mPresenter.cancelChat();
    }

    private void onCancelDismissClick(DialogInterface dialogInterface, int i) {
        dismissDialog();
    }

    private void onErrorDismissClick(DialogInterface dialogInterface, int i) {
        dismissDialog();
    }

    private void onRationaleOkClick(View v) {
        requestAudioPermission();
    }

    /**
     * The timer's Long tick value is ignored. The throws clause matches the Rx Consumer signature
     * used in onResume.
     */
    private void resumeAdView(Long time) throws Exception {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    private void requestAudioPermission() {
        // The alert is tracked before the system prompt. The request code must match the one
        // checked in onRequestPermissionsResult.
        mTracker.trackAlert(Manifest.permission.RECORD_AUDIO);
        ActivityCompat.requestPermissions(ChatMainActivity.this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                157);
    }

    @Override
    public void showAdBanner(AdBannerData data) {
        BannerUtils.showBanner(data, this, mAdView, mAdFrameLayout);
    }

    @Override
    public void hideAdBanner() {
        BannerUtils.hideBanner(mAdFrameLayout);
    }

    /**
     * A null caller is ignored and nothing is started.
     */
    public static void show(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ChatMainActivity.class);
            activity.startActivity(intent);
        }
    }
}
