/*
 * Chat screen that shows the message list, forwards taps to ChatMainPresenter and carries out the
 * presenter's ChatMainView calls. Voice input runs from the voice button to checkAudioPermission.
 * With the permission already granted it calls onRecordClick. Otherwise it requests the
 * permission, and the result calls recognize or shows an error. onBeginningOfSpeech and
 * onEndOfSpeech start and stop the recording animation. Only one AlertDialog is held, in
 * mAlertDialog, and each method that shows one dismisses the previous one first. Keyboard buttons
 * only notify the presenter, while setInputMessageViewsVisible, setBottomButtonsVisible and
 * hideKeyboardSmoothly swap the text input row and the bottom buttons.
 */
package com.fenmetor.joshuaandroid.presentation.conversation.conference.chat.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.data.db.entity.MessageItem;
import com.fenmetor.joshuaandroid.presentation.main.MainActivity;
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.DrawableUtils;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import java.util.List;

import p6.PermissionUtils;
import com.ralbelix.translator.databinding.ActivityChatMainBinding;
import y5.AppComponentHolder;
import y7.ViewUtils;

public class ChatMainActivity extends BaseTranslatorPresenterActivity<ChatMainPresenter> implements ChatMainView {

    /**
     * Delay in milliseconds before the bottom buttons reappear, giving the keyboard time to close.
     */
    private static final int KEYBOARD_HIDE_TIME = 150;
    /**
     * Half opacity marks the voice button while speech is being recorded; REGULAR_ALPHA restores
     * it.
     */
    private static final float RECORDING_ALPHA = 0.5f;
    private static final float REGULAR_ALPHA = 1;

    /**
     * Bound to the main looper, so delayed runnables touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MessagesRecyclerAdapter mMessagesRecyclerAdapter;
    /**
     * The single dialog currently shown; replaced by each show method after dismissDialog.
     */
    private AlertDialog mAlertDialog;

    private ActivityChatMainBinding binding;

    private void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private void hideKeyboardInput() {
        mPresenter.onHideKeyboardClick();
    }

    private void initClickListeners() {
        binding.keyboardView.setOnClickListener(v -> showKeyboardInput());
        binding.pronounceButton.setOnClickListener(v -> mPresenter.onChangeVolumeStateClick());
        binding.voiceInputButton.setOnClickListener(v -> checkAudioPermission());
        binding.hideKeyboardView.setOnClickListener(v -> hideKeyboardInput());
        binding.settingsImageButton.setOnClickListener(v -> mPresenter.onToolbarSettingsClick());
        // The text is read and passed to the presenter before the field is cleared; an empty field
        // is still sent as an empty string.
        binding.sendView.setOnClickListener(v -> {
            mPresenter.onSendClick(binding.inputEditText.getText().toString());
            binding.inputEditText.setText(null);
        });
    }

    private void initRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter position 0 at the bottom, which is where showMessages
        // scrolls after inserting.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list's size does not depend on its adapter contents, so inserts need no relayout of
        // the RecyclerView itself.
        binding.recyclerView.setHasFixedSize(true);

        mMessagesRecyclerAdapter = new MessagesRecyclerAdapter();
        binding.recyclerView.setAdapter(mMessagesRecyclerAdapter);
    }

    private void requestAudioPermission() {
        // The permission prompt is tracked as an alert before the system dialog opens.
        mTracker.trackAlert(Manifest.permission.RECORD_AUDIO);
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                157);
    }

    private void requestAudioPermissionRationale() {
        // True after an earlier denial, so an indefinite snackbar explains the need and its OK
        // action re-requests the permission; otherwise the request goes out directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            showSnackBar(getString(R.string.permission_audio_rationale), getString(android.R.string.ok), BaseTransientBottomBar.LENGTH_INDEFINITE, v -> requestAudioPermission());
        } else {
            requestAudioPermission();
        }
    }

    public static void show(@Nullable Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ChatMainActivity.class);
            activity.startActivity(intent);
        }
    }

    private void startRecognitionAnimation(ImageButton pronounceButton) {
        pronounceButton.setSelected(true);
        pronounceButton.setAlpha(RECORDING_ALPHA);
        binding.recordRippleBackground.startRippleAnimation();
    }

    private void stopRecognitionAnimation(ImageButton pronounceButton) {
        pronounceButton.setSelected(false);
        pronounceButton.setAlpha(REGULAR_ALPHA);
        binding.recordRippleBackground.stopRippleAnimation();
    }

    public void checkAudioPermission() {
        // A granted permission goes to onRecordClick, while a grant received from the request
        // dialog goes to recognize instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermissionRationale();
        } else {
            mPresenter.onRecordClick();
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Chat screen";
    }

    @Override
    public void hideKeyboardSmoothly() {
        KeyboardUtils.hideKeyboard(binding.inputEditText, ChatMainActivity.this);

        // Bottom buttons come back 150 ms later rather than at once, after the keyboard has had
        // time to close.
        mHandler.postDelayed(
                () -> setBottomButtonsVisible(true),
                KEYBOARD_HIDE_TIME);
    }

    @Override
    public void offerDownloadDictionary(String languageCode) {
        dismissDialog();
        mAlertDialog = DialogUtils.getOfflineScreenAlert(this);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(binding.inputEditText, ChatMainActivity.this);
        // Both overloads are called: one hides the keyboard through the input field, the other
        // through the activity.
        KeyboardUtils.hideKeyboard(this);
        // super.onBackPressed is not called, so the back key alone does not finish this activity;
        // only the presenter's handling runs.
        mPresenter.onBackPressed();
    }

    @Override
    public void onBeginningOfSpeech() {
        startRecognitionAnimation(binding.voiceInputButton);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AppComponentHolder.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Keeps the display awake while this window is visible, for example during a spoken
        // exchange.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = ActivityChatMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initRecycler();
        initClickListeners();

        setupToolbarWithBackButton(binding.toolbar);
    }

    @Override
    public void onEndOfSpeech() {
        stopRecognitionAnimation(binding.voiceInputButton);
    }

    @Override
    protected void onPause() {
        // Resets the voice button's selected state and alpha in case recognition is interrupted by
        // leaving the screen.
        stopRecognitionAnimation(binding.voiceInputButton);
        KeyboardUtils.hideKeyboard(binding.inputEditText, ChatMainActivity.this);
        KeyboardUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 157) {
            // Only the answer to this screen's request code is handled here; other codes go to the
            // base class.
            if (PermissionUtils.arePermissionsGranted(grantResults)) {
                mTracker.trackPermissionEvent("GRANTED", Manifest.permission.RECORD_AUDIO);
                mPresenter.recognize();
            } else {
                mTracker.trackPermissionEvent("DENIED", Manifest.permission.RECORD_AUDIO);
                showSimpleError(getString(R.string.permission_audio_not_granted));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed on stop so it does not outlive the visible activity.
        dismissDialog();
        hideKeyboardInput();
        super.onStop();
    }

    @Override
    public void openChatSettingsScreen() {
        mScreenNavigator.openChatSettingsScreen(this);
    }

    @Override
    public void setBottomButtonsVisible(boolean isVisible) {
        ViewUtils.setViewVisible(binding.turnVolumeOnOffView, isVisible);
        ViewUtils.setViewVisible(binding.recordRippleBackground, isVisible);
        ViewUtils.setViewVisible(binding.bottomButtonsView, isVisible);
        ViewUtils.setViewVisible(binding.keyboardView, isVisible);
    }

    @Override
    public void setInputMessageViewsVisible(boolean isVisible) {
        ViewUtils.setViewVisible(binding.inputEditText, isVisible);
        ViewUtils.setViewVisible(binding.sendView, isVisible);
        ViewUtils.setViewVisible(binding.hideKeyboardView, isVisible);
        if (isVisible) {
            // The keyboard is shown only when the input row becomes visible; hiding the row leaves
            // the keyboard to the caller.
            KeyboardUtils.showKeyboard(ChatMainActivity.this);
            binding.inputEditText.requestFocus();
        }
    }

    @Override
    public void setPronounceEnabled(boolean pronounceEnabled, boolean volumeEnabled) {
        binding.pronounceButton.setEnabled(pronounceEnabled);
        // Enabled state follows whether pronouncing is possible, while selected state shows
        // whether volume is on.
        binding.pronounceButton.setSelected(volumeEnabled);
    }

    @Override
    public void setSettingsButtonVisibility(boolean isVisible) {
        binding.settingsImageButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCancelDialog() {
        dismissDialog();
        mAlertDialog = DialogUtils.showAlert(
                this,
                null,
                getString(R.string.cancel_chat),
                (dialog, which) -> mPresenter.cancelChat(),
                (dialog, which) -> dismissDialog());
    }

    @Override
    public void showKeyboardInput() {
        mPresenter.onShowKeyboardClick();
    }

    @Override
    public void showLangDetails(String selectedLanguageCode) {
        // The background loads asynchronously for the chosen language and is set on the button
        // only once the callback delivers it.
        DrawableUtils.loadSimpleTranslatorButtonBg(binding.voiceInputButton.getContext(), selectedLanguageCode, drawable -> {
            final StateListDrawable drawableState = new StateListDrawable();
            drawableState.addState(new int[]{android.R.attr.state_selected}, drawable);
            // The empty state spec matches every state, so it must be added after the selected one
            // or the language drawable would never show.
            drawableState.addState(new int[]{}, ContextCompat.getDrawable(this, R.drawable.shape_voice_circle));

            binding.voiceInputButton.setBackground(drawableState);
        });
    }

    @Override
    public void showLeaveDialog() {
        dismissDialog();
        mAlertDialog = DialogUtils.showAlert(
                this,
                null,
                getString(R.string._loc_leave_chat),
                (dialog, which) -> mPresenter.cancelChat(),
                (dialog, which) -> dismissDialog());
    }

    @Override
    public void showMainScreen() {
        MainActivity.show(this);
    }

    @Override
    public void showMessages(List<MessageItem> messages) {
        mMessagesRecyclerAdapter.insertAll(messages);
        // Scrolling to position 0 brings the bottom of the reversed list into view after the
        // insert.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void showSimpleError(String simpleError) {
        dismissDialog();
        mAlertDialog = DialogUtils.showAlert(
                this,
                getString(R.string._loc_error),
                simpleError,
                (dialog, which) -> dismissDialog(),
                null);
    }

    @Override
    public void showTitle(String title) {
        // Upper-casing uses the device's default locale.
        binding.titleTextView.setText(title.toUpperCase());
    }
}
