/*
 * Runs the headphone translator screen. It binds its views, asks for microphone access, and passes
 * taps, language-button clicks, headset media-button presses and voice-command intents to
 * HeadTranslatorPresenter. The presenter calls back through the HeadTranslatorView methods to
 * update the flags, the recording ripple, the message list, errors, banners and dialogs.
 * Microphone and storage permissions are requested with codes 157 and 156, and
 * onRequestPermissionsResult routes each result by its code. The ad view and the error-hiding
 * timer follow the lifecycle: onPause pauses the ad and cancels the timer, onResume resumes the ad
 * after a delay, and onDestroy destroys the ad and nulls it.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.quanotor.ads.utils.AdViewUtilsKt;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.ralbelix.translator.R;
import com.skyfishjy.library.RippleBackground;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.view.contract.chat.HeadTranslatorView;
import com.fenmetor.joshuaandroid.support.permission.PermissionUtils;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid.mvp.presenter.impl.HeadTranslatorPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PocketTranslatorRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment;
import com.fenmetor.joshuaandroid.utils.media.MediaButtonEventsDelegate;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HeadTranslatorActivity extends BaseTranslatorPresenterActivity<HeadTranslatorPresenter> implements HeadTranslatorView, InfoBottomSheetFragment.InfoDialogActionListener {

    private static final String TAG = HeadTranslatorActivity.class.getSimpleName();

    @BindView(R.id.from_language_button)
    ImageView mFromLanguageImageView;
    @BindView(R.id.to_language_button)
    ImageView mToLanguageImageView;
    @BindView(R.id.record_image_button)
    ImageButton mRecordButton;
    @BindView(R.id.tv_error)
    TextView mErrorTextView;
    @BindView(R.id.btn_left)
    TextView mLeftLangButton;
    @BindView(R.id.btn_right)
    TextView mRightLangButton;
    @BindView(R.id.fl_adview)
    FrameLayout mAdFrameLayout;
    @BindView(R.id.tv_how_to_use_hint)
    TextView mHowToUseHintTextView;
    @BindView(R.id.rv_messages)
    RecyclerView mRecyclerView;
    @BindView(R.id.headphones_image_view)
    ImageView mHeadPhonesImageView;
    @BindView(R.id.mobile_phone_image_view)
    ImageView mMobilePhoneImageView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.record_button_ripple_background)
    RippleBackground mRecordRippleBackground;
    /**
     * Created in initRecycler after the views are bound; showMessages inserts new items through
     * it.
     */
    private PocketTranslatorRecyclerAdapter mMessagesRecyclerAdapter;
    /**
     * Built on the first showInfoDialog call and kept, so later calls reuse the same fragment;
     * dismissInfoDialog does nothing until it exists.
     */
    private InfoBottomSheetFragment mInfoDialog;
    /**
     * Injected in onCreate and set to null by destroyAdView, which is why each later use checks it
     * for null first.
     */
    @Inject
    IAppAdView mAdView;
    /**
     * Pending timer that fades the error text out. It is replaced on each new error and disposed
     * in onPause.
     */
    private Disposable mErrorSubscription;
    private MediaButtonEventsDelegate mMediaButtonEventsDelegate = new MediaButtonEventsDelegate();
    /**
     * Kept in a field so one handler instance is given to the delegate in
     * initMediaButtonEventsDelegate.
     */
    private MediaSessionConnector.MediaButtonEventHandler mMediaButtonEventListener = this::onMediaButtonEvent;

    /**
     * Returns a view id, not a layout resource like getLayoutResId.
     */
    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_content;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_head_translator;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Headphone Translator screen";
    }

    /**
     * The ad view is destroyed before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        destroyAdView();
        super.onDestroy();
    }

    /**
     * Nulling the field after destroying the ad makes the null checks in onPause and resumeAdView
     * skip it, including a resume timer that fires late.
     */
    private void destroyAdView() {
        if (mAdView != null) {
            mAdView.destroyAdView();
        }
        mAdView = null;
    }

    /**
     * Does nothing when activity is null.
     */
    public static void show(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, HeadTranslatorActivity.class));
        }
    }

    /**
     * Injection runs before super.onCreate, so mAdView is set before the base setup and initView
     * run. The microphone prompt is shown only on a fresh start (savedInstanceState null), so a
     * recreated activity, for example after rotation, does not ask again. mPresenter.init runs
     * last, after the views and the media-button delegate are ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestAudioPermissionRationale();
            }
        }
        initMediaButtonEventsDelegate();
        mPresenter.init();
    }

    /**
     * Adding the delegate as a lifecycle observer lets it follow the activity's lifecycle events,
     * after init has given it the handler.
     */
    private void initMediaButtonEventsDelegate() {
        mMediaButtonEventsDelegate.init(this, mMediaButtonEventListener);
        getLifecycle().addObserver(mMediaButtonEventsDelegate);
    }

    /**
     * Keeps the screen on while this window is shown. ButterKnife.bind must come before
     * initRecycler and the toolbar setup, because both read bound view fields that are null until
     * binding.
     */
    private void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initRecycler();
        setupToolbarWithBackButton(mToolbar);
    }

    @OnClick(R.id.toolbar_info_icon)
    void infoClick() {
        mPresenter.onInfoToolbarIconClick();
    }

    /**
     * The vertical layout is reversed, so adapter position 0 is drawn at the bottom edge of the
     * list.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mMessagesRecyclerAdapter = new PocketTranslatorRecyclerAdapter();
        mRecyclerView.setAdapter(mMessagesRecyclerAdapter);
    }

    /**
     * Ignores which player and key event arrived, so every media-button press becomes one
     * presenter click. Returning true tells MediaSessionConnector that the event was handled.
     */
    private boolean onMediaButtonEvent(Player player, Intent mediaButtonEvent) {
        mPresenter.onMediaButtonClick();
        return true;
    }

    /**
     * A voice-command intent sent to the running activity starts recording with the flag true,
     * while the on-screen button passes false. The action is matched without regard to case, and a
     * null intent or action is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_VOICE_COMMAND)) {
            mPresenter.onRecordClick(true);
        }
    }

    /**
     * The error text is hidden at once along with the timer, because with the timer gone nothing
     * would fade it out later. The ripple is stopped, and the ad is paused before the base class
     * pause runs.
     */
    @Override
    protected void onPause() {
        if (mErrorSubscription != null && !mErrorSubscription.isDisposed()) {
            mErrorTextView.setAlpha(0);
            mErrorSubscription.dispose();
            mErrorSubscription = null;
        }
        stopRecordAnimation();
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Single.timer emits on RxJava's computation scheduler, so observeOn moves the emission back
     * to the main thread before resumeAdView touches the ad view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resume the ad view shortly after the screen comes back
        addSubscription(Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::resumeAdView, Throwable::printStackTrace));
    }

    @OnClick(R.id.btn_left)
    void selectLeftLangClick() {
        mPresenter.onLanguageFromClick();
    }

    @OnClick(R.id.btn_right)
    void selectRightLangClick() {
        mPresenter.onLanguageToClick();
    }

    @OnClick(R.id.record_image_button)
    void recognitionClick() {
        mPresenter.onRecordClick(false);
    }

    /**
     * Codes 157 and 156 match the ones used in requestAudioPermission and
     * requestStoragePermission. Both outcomes are tracked, but only a storage grant reaches the
     * presenter. After an audio grant nothing starts recording, so the user has to tap again. Any
     * other code is passed to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 157) {
            if (PermissionUtils.arePermissionsGranted(grantResults)) {
                mTracker.trackPermissionEvent("GRANTED", Manifest.permission.RECORD_AUDIO);
            } else {
                mTracker.trackPermissionEvent("DENIED", Manifest.permission.RECORD_AUDIO);
            }
        } else if (requestCode == 156) {
            if (PermissionUtils.arePermissionsGranted(grantResults)) {
                mTracker.trackPermissionEvent("GRANTED", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                mPresenter.onStoragePermissionGranted();
            } else {
                mTracker.trackPermissionEvent("DENIED", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When the system says an explanation is due, a snackbar is shown and its OK action requests
     * the permission. Otherwise the system dialog is requested directly. Called from onCreate and
     * checkAudioPermission.
     */
    private void requestAudioPermissionRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            showSnackBar(getString(R.string.permission_audio_rationale), getString(android.R.string.ok), -2, this::onAudioRationaleClick);
        } else {
            requestAudioPermission();
        }
    }

    private void onAudioRationaleClick(View view) {
        requestAudioPermission();
    }

    private void requestAudioPermission() {
        mTracker.trackAlert(Manifest.permission.RECORD_AUDIO);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 157);
    }

    /**
     * Follows the same pattern as the audio rationale, for storage access.
     */
    private void requestStorageRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSnackBar(getString(R.string.permission_storage_rationale), getString(android.R.string.ok), -2, this::onStorageRationaleClick);
        } else {
            requestStoragePermission();
        }
    }

    private void onStorageRationaleClick(View view) {
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        mTracker.trackAlert(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 156);
    }

    /**
     * Without the microphone permission this only starts the request and returns, so recognition
     * waits for the next attempt. With the permission, the side is stored through setIsLeft before
     * recognition starts: left starts phone recognition and right starts head recognition.
     */
    @Override
    public void checkAudioPermission(boolean isLeft) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermissionRationale();
        } else {
            mPresenter.setIsLeft(isLeft);
            if (isLeft) {
                mPresenter.startPhoneRecognition();
            } else {
                mPresenter.startHeadRecognition();
            }
        }
    }

    /**
     * Does nothing when storage access is already granted. Otherwise the presenter learns of a
     * grant only through onStoragePermissionGranted in onRequestPermissionsResult.
     */
    @Override
    public void checkStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStorageRationale();
        }
    }

    /**
     * isLeft picks which icon and flag light up. True shows the headphones image and selects the
     * source flag; false shows the phone image and selects the target flag. onEndOfSpeech undoes
     * every change made here.
     */
    @Override
    public void onBeginningOfSpeech(boolean isLeft) {
        ViewUtils.setViewVisible(mHeadPhonesImageView, isLeft);
        ViewUtils.setViewVisible(mMobilePhoneImageView, !isLeft);
        mRecordButton.setSelected(true);
        mFromLanguageImageView.setSelected(isLeft);
        mToLanguageImageView.setSelected(!isLeft);
        startRecordAnimation();
    }

    @Override
    public void onEndOfSpeech() {
        ViewUtils.setViewVisible(mMobilePhoneImageView, false);
        ViewUtils.setViewVisible(mHeadPhonesImageView, false);
        mRecordButton.setSelected(false);
        mFromLanguageImageView.setSelected(false);
        mToLanguageImageView.setSelected(false);
        stopRecordAnimation();
    }

    private void startRecordAnimation() {
        mRecordRippleBackground.startRippleAnimation();
    }

    private void stopRecordAnimation() {
        mRecordRippleBackground.stopRippleAnimation();
    }

    /**
     * Used as the OK action of the Bluetooth dialog; the dialog and button index are not read.
     */
    private void startIntentFromDialog(Intent intent, DialogInterface dialog, int which) {
        startActivity(intent);
    }

    /**
     * Scrolling to position 0 after the insert brings the bottom item of the reversed list into
     * view.
     */
    @Override
    public void showMessages(List<SimpleMessageItem> messages) {
        mMessagesRecyclerAdapter.insertAll(messages);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Resets the recording UI first, then restarts the hide timer. Any pending timer is disposed,
     * so each error gets a full second. For example, errors at 0 ms and 600 ms keep the text until
     * about 1600 ms. The 200 ms fade-in runs while the timer counts, so the text is fully shown
     * from about 200 ms to 1000 ms after the last error.
     */
    @Override
    public void showSimpleError(String errorMessage) {
        onEndOfSpeech();
        if (mErrorSubscription != null && !mErrorSubscription.isDisposed()) {
            mErrorSubscription.dispose();
            mErrorSubscription = null;
        }
        mErrorSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideErrorText, Throwable::printStackTrace);
        mErrorTextView.setText(errorMessage);
        mErrorTextView.animate()
                .alpha(1)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * The Long is the timer tick and is ignored. The throws clause matches RxJava's Consumer, so
     * this method can serve as a subscribe callback.
     */
    private void hideErrorText(Long aLong) throws Exception {
        mErrorTextView.animate()
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    @Override
    public void showHowToUseHint(boolean visible) {
        ViewUtils.setViewVisible(mHowToUseHintTextView, visible);
    }

    /**
     * The OK button starts the intent supplied by the presenter.
     */
    @Override
    public void showEnableBluetoothDialog(Intent intent) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyleSimple);
        dialog.setTitle(R.string.error_bluetooth_is_disabled);
        dialog.setMessage(R.string.error_headset);
        dialog.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> startIntentFromDialog(intent, dialogInterface, i));
        DialogUtils.showSafe(this, dialog);
    }

    /**
     * Only moves the flag selection to the given side; the icons and the ripple stay as they are.
     */
    @Override
    public void showInputMethod(boolean isLeft) {
        mFromLanguageImageView.setSelected(isLeft);
        mToLanguageImageView.setSelected(!isLeft);
    }

    /**
     * The position tells the language list which side is being changed.
     */
    @Override
    public void openChoiceLanguageScreen(SelectedLangPosition selectedLangPosition) {
        startActivity(LangListActivity.createIntent(this, selectedLangPosition, LangType.VOICE_PLAY_AND_RECORD_TRANSLATE));
    }

    /**
     * Called from the delayed timer in onResume. The null check covers an ad view destroyed before
     * the timer fires.
     */
    private void resumeAdView(Long aLong) throws Exception {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void showBanner(Boolean show, IAppAdView.AdType adType, String screenName) {
        AdViewUtilsKt.showBanner(show, adType, screenName, this, mAdView, mAdFrameLayout);
    }

    /**
     * Sets the left button and the source flag; showSecondLanguage does the same for the right
     * side.
     */
    @Override
    public void showFirstLanguage(Language language) {
        mLeftLangButton.setText(language.localizedBaseName());
        FlagUtils.loadLangImage(mFromLanguageImageView, language);
    }

    @Override
    public void showSecondLanguage(Language language) {
        mRightLangButton.setText(language.localizedBaseName());
        FlagUtils.loadLangImage(mToLanguageImageView, language);
    }

    /**
     * The fragment is built once with the translator texts and then reused. Its analytics name is
     * the screen name with an Info Popup suffix.
     */
    @Override
    public void showInfoDialog() {
        if (mInfoDialog == null) {
            mInfoDialog = InfoBottomSheetFragment.newInstance(R.drawable.headphones_info_image,
                    getString(R.string._loc_headphones_translator),
                    getString(R.string._loc_headphone_translator_hint),
                    getString(R.string._loc_start_using),
                    null,
                    getString(R.string._loc_watch_video),
                    null, getAnalyticScreenName() + ": Info Popup");
        }
        DialogUtils.showIfNotAdded(mInfoDialog, this.getSupportFragmentManager(), null);
    }

    @Override
    public void dismissInfoDialog() {
        if (mInfoDialog != null) {
            mInfoDialog.smoothDismiss();
        }
    }

    /**
     * The info dialog's neutral and positive buttons are forwarded to the presenter; the negative
     * button has no action here.
     */
    @Override
    public void onInfoDialogNeutralButtonClick() {
        mPresenter.onWatchVideoClick();
    }

    @Override
    public void onInfoDialogPositiveButtonClick() {
        mPresenter.onInfoDialogPositiveClick();
    }

    @Override
    public void onInfoDialogNegativeButtonClick() {

    }

}
