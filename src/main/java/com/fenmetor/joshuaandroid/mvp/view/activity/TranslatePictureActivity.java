/*
 * Runs a camera screen that photographs a scene or loads a saved picture, shows it, and lists the
 * recognized text or detected objects with their translation, acting as the passive view for
 * TranslatePicturePresenter. Button clicks, lifecycle events and language widget taps go to the
 * presenter, which calls back through the TranslatePictureView methods to switch between the
 * camera, picture, progress and error states. Those states share one set of visibility helpers.
 * The camera frame's visibility decides whether the done button takes or retakes a photo. An
 * accelerometer listener, registered in onResume and removed in onPause, keeps the latest device
 * rotation for the presenter, and one tracked AlertDialog is replaced whenever a new dialog
 * appears.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.FlashMode;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.contract.view.TranslatePictureView;
import com.fenmetor.joshuaandroid.mvp.presenter.TranslatePicturePresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.WoldsHorizontalRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.CameraPreviewWidget;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.OrientationUtils;
import com.fenmetor.joshuaandroid.utils.AnimationUtils2;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TranslatePictureActivity extends BaseTranslatorPresenterActivity<TranslatePicturePresenter> implements TranslatePictureView, SensorEventListener {

    // keys
    public static final String KEY_COPIED_TO_CLIPBOARD = "KEY_COPIED_TO_CLIPBOARD";
    /**
     * Extra holding a long history id; show(Context, long) writes it, and initHistory reads it
     * during creation so the presenter can restore that entry.
     */
    public static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";

    // views
    @BindView(R.id.fl_cam) protected FrameLayout mCamFrameLayout;
    @BindView(R.id.rv_worlds_horizontal) protected RecyclerView mHorizontalRvWorlds;
    @BindView(R.id.fab_picture) protected ImageButton mPictureActionButton;
    @BindView(R.id.fab_flash) protected ImageButton mFlashActionButton;
    @BindView(R.id.fab_done) protected FloatingActionButton mDoneActionButton;
    @BindView(R.id.pb_work) protected ProgressBar mProgressBar;
    @BindView(R.id.tv_recognition_progress) protected TextView mRecognitionProgressTextView;
    @BindView(R.id.iv_image_preview) protected ImageView mPictureImageView;
    @BindView(R.id.fl_error) protected View mErrorView;
    @BindView(R.id.iv_photo_effect) protected View mPhotoEffect;
    @BindView(R.id.speak_bottom_button) SpeakImageButton mTranslatedTextSpeakButton;
    @BindView(R.id.btn_speak_recognized_world) protected SpeakImageButton mTranslatedObjectSpeakButton;
    @BindView(R.id.v_bottom_overlay) protected View mBottomOverlayView;
    @BindView(R.id.v_bottom_words_overlay) protected View mViewBottomWordsOverlay;
    @BindView(R.id.close_image_button) protected ImageButton mCloseImageButton;
    @BindView(R.id.tv_picture_recognition_error) TextView mTvPictureRecognitionError;
    @BindView(R.id.tv_recognized_world) protected TextView mTvRecognizedWorld;
    @BindView(R.id.tv_recognized_translated_world) protected TextView mTvRecognizedTranslatedWorld;
    @BindView(R.id.object_detection_image_button) protected ImageButton mObjectDetectionImageButton;
    @BindView(R.id.recognized_views_group) Group mRecognizedViewsGroup;
    @BindView(R.id.take_photo_views_group) Group mTakePhotoViewsGroup;
    @BindView(R.id.rl_languages) View mLangButtonsRoot;
    @BindView(R.id.select_languages_widget) SelectLanguagesWidget mSelectLanguagesWidget;
    @BindView(R.id.copy_to_clipboard_image_button) protected ImageButton mCopyTranslateImageButton;

    /**
     * Camera preview built in initView and placed inside mCamFrameLayout; showCameraView starts
     * it, the picture view, the error view and onStop stop it, and onDestroy releases it.
     */
    private CameraPreviewWidget mSrcCamera;

    /**
     * The only dialog this screen tracks; every method that shows a dialog dismisses the previous
     * one first, and onStop dismisses whatever is left so the window does not outlive the
     * activity.
     */
    private AlertDialog mAlertDialog;
    private WoldsHorizontalRecyclerAdapter mWoldsHorizontalRecyclerAdapter;

    /**
     * Stays null if the system returns no sensor service; every sensor call below checks it first.
     */
    private SensorManager mSensorManager;
    /**
     * Default accelerometer, or null when the manager is missing.
     */
    private Sensor mSensor;

    /**
     * Last rotation computed in onSensorChanged and read by the presenter through getOrientation;
     * it keeps the initial 1 until the first clear tilt reading arrives.
     */
    private int mOrientation = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_translate_picture;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.cl_root;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Translate Picture screen";
    }

    /**
     * Overridden with no action; the screen follows device tilt through the accelerometer
     * listener.
     */
    @Override
    protected void setOrientation() {
    }


    @OnClick(R.id.close_image_button)
    void onCloseClick() {
        mPresenter.onCloseClick();
    }

    @OnClick(R.id.btn_speak_recognized_world)
    void speakRecognizedWorld() {
        String text = mTvRecognizedWorld.getText().toString();
        mPresenter.onSpeakObjectTextClick(text, mTranslatedObjectSpeakButton.isInProgress());
    }
    @OnClick(R.id.speak_bottom_button)
    void onSpeakTranslatedTextClick() {
        mPresenter.onSpeakTranslatedTextClick(mTranslatedTextSpeakButton.isInProgress());
    }
    @OnClick(R.id.copy_to_clipboard_image_button)
    void onCopyToClipboardClick() {
        mPresenter.onCopyToClipboardClick();
    }
    @OnClick(R.id.open_gallery_image_button)
    void choosePicture() {
        mPresenter.onChoosePictureClick(this);
    }


    @OnClick(R.id.fab_flash)
    void onFlashClick() {
        mPresenter.onChangeFlashModeClick(mSrcCamera.getFlashMode());
    }
    @OnClick(R.id.fab_done)
    void makePhoto() {
        // showCameraView makes the frame VISIBLE, and showPictureView and showErrorView make it
        // INVISIBLE, so this check tells a live camera, which takes a photo, from a shown picture
        // or error, which asks for a retake.
        if (mCamFrameLayout.getVisibility() == View.VISIBLE) {
            mPresenter.onTakePhotoClick();
        } else {
            mPresenter.onRetakePhotoClick();
        }
    }
    @OnClick(R.id.fab_share)
    void onShareClick() {
        mPresenter.onShareClick();
    }


    // lifecycle
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The title feature and the fullscreen flag are set before super.onCreate, because a
        // window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Dependencies are injected first, and views are bound after super.onCreate; initView must
        // follow bind because it reads bound views and, through initHistory, the presenter.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initSensor();
    }
    @Override
    protected void onStart() {
        super.onStart();
        hideNavBar();
        setSwitchModeListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        registerSensorListener();
        hideNavBar();
    }
    @Override
    protected void onPause() {
        // The listener is removed before super.onPause so no sensor events arrive while the screen
        // is in the background.
        unregisterSensorListener();
        super.onPause();
    }
    @Override
    protected void onStop() {
        // Dismissing here keeps a dialog from leaking its window after the activity stops; the
        // camera is released at the same point.
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
        }
        hideNavBar();
        stopCamera();
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // The preview is detached from its frame before its own onDestroy runs.
        mCamFrameLayout.removeAllViews();
        mSrcCamera.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs here and the presenter
        // decides what back does.
        mPresenter.onBackPressed();
    }


    /**
     * Starts the screen from a fragment so the result returned by closeScreen goes back to that
     * fragment under requestCode.
     */
    public static void showForResult(final Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), TranslatePictureActivity.class), requestCode);
    }
    public static void show(final Context context) {
        // A null context is ignored, so nothing is started.
        if (null != context) {
            context.startActivity(new Intent(context, TranslatePictureActivity.class));
        }
    }
    public static void show(final Context context, long historyId) {
        if (null != context) {
            Intent intent = new Intent(context, TranslatePictureActivity.class);
                   intent.putExtra(KEY_HISTORY_ID, historyId);
            context.startActivity(intent);
        }
    }


    // public
    @Override
    public void closeScreen(boolean isThereObjectMode) {
        // Returns RESULT_OK with the object mode flag stored under KEY_COPIED_TO_CLIPBOARD, then
        // finishes the activity.
        Intent intent = new Intent();
        intent.putExtra(KEY_COPIED_TO_CLIPBOARD, isThereObjectMode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    @Override
    public void dismissProgressDialog() {
        mProgressBar.setVisibility(View.GONE);
        mRecognitionProgressTextView.setVisibility(View.GONE);
    }
    @Override
    public int getCamFrameHeight() {
        return mCamFrameLayout.getHeight();
    }
    @Override
    public int getOrientation() {
        return mOrientation;
    }
    @Override
    public int getRecognitionHeight() {
        // Height left for recognition above the bottom overlay; for example, a 1920 px frame with
        // a 300 px overlay gives 1620.
        return mCamFrameLayout.getHeight() - mBottomOverlayView.getHeight();
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer events are read; x and y are gravity in m/s² along the screen axes,
        // and z is ignored.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            // map gravity direction to a rotation angle, -1 when the tilt is ambiguous
            int orientation = 0;
            // Traced cases: held upright (x=0, y=9.8) the outer test fails and the angle stays 0;
            // x=-8, y=1 gives 270; x=0, y=-9 gives 180; x=8, y=0 gives 90; x=4, y=4 or exactly x=5
            // match no branch and give -1.
            if (x >= 5 || x <= -5 || y <= 5) {
                if (x < -5 && y < 5 && y > -5) {
                    orientation = 270;
                } else if (x < 5 && x > -5 && y < -5) {
                    orientation = 180;
                } else if (x > 5 && y < 5 && y > -5) {
                    orientation = 90;
                } else {
                    orientation = -1;
                }
            }
            // An ambiguous tilt (-1) leaves the previous orientation in place instead of resetting
            // it.
            if (orientation != -1) {
                mOrientation = OrientationUtils.getOrientationByAngle(orientation);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavBar();
        }
    }
    @Override
    public void openChangeLanguageScreen(SelectedLangPosition openSelectedLangPosition, LangType langType) {
        startActivityForResult(LangListActivity.createIntent(this, openSelectedLangPosition, langType), 57);
    }
    @Override
    public void openProScreen() {
        // The camera is restarted before the purchase prompt appears, and the prompt's positive
        // action opens the purchase screen through openPurchaseScreen.
        showCamera();
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.getProVersionScreenAlert(getActivity(), this::openPurchaseScreen);
    }
    @Override
    public void selectFromLang(Language language) {
        mSelectLanguagesWidget.selectFromLang(language);
    }
    @Override
    public void selectToLang(Language language, boolean isObjectDetectionAvailable) {
        mSelectLanguagesWidget.selectToLang(language);

        // Clears the selected state when detection is unavailable, so the toggle does not stay on
        // while hidden; once it is shown again it starts off.
        if (!isObjectDetectionAvailable) {
            mObjectDetectionImageButton.setSelected(false);
        }
        ViewUtils.setViewVisibleOrInvisible(mObjectDetectionImageButton, isObjectDetectionAvailable);
    }
    @Override
    public void setFlashBackground(int drawableId) {
        mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(this, drawableId));
    }
    @Override
    public void setFlashMode(FlashMode flashMode) {
        mSrcCamera.setFlashMode(flashMode);
    }
    @Override
    public void setTranslatedObjectSpeakState(SpeakImageButton.SpeakState speakState) {
        mTranslatedObjectSpeakButton.setSpeakState(speakState);
    }
    @Override
    public void setTranslatedTextSpeakState(SpeakImageButton.SpeakState speakState) {
        mTranslatedTextSpeakButton.setSpeakState(speakState);
    }
    @Override
    public void showCamera() {
        showCameraView();
    }
    @Override
    public void showCameraProgressView() {
        showDoneButton(false, R.drawable.ic_replay_24dp);
        showRecognizedViews(false);
        showTakePhotoViews(false);
        showLangButtons(false);
        showProgressDialog();
        showCloseImageButton(false);
    }
    @Override
    public void showOfflineErrorDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.getOfflineScreenAlert(this);
    }
    @Override
    public void showObjectRecognitionView(boolean show) {
        if (show) {
            // The adapter is told to refresh only after the expand animation finishes, through the
            // completion callback; the collapse needs no callback.
            AnimationUtils2.expandInLinearLayout(mViewBottomWordsOverlay, 5, this::notifyAdapterDataChanged);
        } else {
            AnimationUtils2.collapseInLinearLayout(mViewBottomWordsOverlay, 5, null);
        }
    }
    @Override
    public void showPictureHintDialog() {
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.getPhotoDialog(this);
    }
    @Override
    public void showPreview(final String previewPath, final boolean showRecognizeBtn) {
        // Loads the bitmap from the path asynchronously, then hands it to the Bitmap overload
        // through showLoadedPreview.
        BitmapUtils2.loadRecognizedPicture(this, previewPath, bitmap ->
                showLoadedPreview(showRecognizeBtn, bitmap));
    }
    @Override
    public void showPreview(final Bitmap bitmap, final boolean showRecognizeBtn) {
        ImageView imageView = showPictureView(showRecognizeBtn);
        imageView.setImageBitmap(bitmap);
        // Without the recognize buttons, the picture appears with all controls hidden and any
        // progress indicator left running, for example while a taken photo is being recognized.
        if (showRecognizeBtn) {
            dismissProgressDialog();
        }
    }
    @Override
    public void showProgressDialog() {
        // Visibility is set only when it changes, so repeated calls during the photo sequence cost
        // nothing.
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (mRecognitionProgressTextView.getVisibility() != View.VISIBLE) {
            mRecognitionProgressTextView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showRecognitionError(boolean isThereObjectMode, String errorText) {
        dismissProgressDialog();
        showErrorView(isThereObjectMode, errorText);
    }
    @Override
    public void showRecognizedResult(String originWorld, String translatedWorld, List<DetectedObject> detectedObjectList, boolean isToLanguageIsEnglish) {
        mTvRecognizedWorld.setText(originWorld);
        mTvRecognizedTranslatedWorld.setText(translatedWorld);

        // The speak button appears only for an English target and non-empty recognized text; an
        // empty originWorld hides it whatever the language.
        boolean showSpeabButton = isToLanguageIsEnglish && !TextUtils.isEmpty(originWorld);
        mTranslatedObjectSpeakButton.setVisibility(showSpeabButton ? View.VISIBLE : View.GONE);

        // Detected objects are added to the horizontal list; this method does not clear earlier
        // items itself.
        mWoldsHorizontalRecyclerAdapter.insertAll(detectedObjectList);

        mViewBottomWordsOverlay.setVisibility(View.VISIBLE);
    }
    @Override
    public void takePhoto() {
        // Sequence: on the UI thread the effect view flashes white and appears, a 100 ms pause
        // runs off the UI thread, then the effect turns translucent black and the progress state
        // is shown. The camera captures a bitmap sized to the frame on the IO scheduler, and the
        // result goes to recognizeBitmap, or any failure to onTakePhotoError, on the UI thread.
        // subscribeOn(mUIThread) makes the first view updates run on the UI thread, and each
        // observeOn moves later steps to the needed thread.
        addSubscription(
                Single.just(mPhotoEffect)
                        .doOnSuccess(this::setWhiteBackground)
                        .doOnSuccess(view -> mPhotoEffect.setVisibility(View.VISIBLE))
                        .observeOn(mIOThread)
                        .delay(100, TimeUnit.MILLISECONDS)
                        .observeOn(mUIThread)
                        .doOnSuccess(this::setBlackTransparentBackground)
                        .doOnSuccess(this::showProgressAfterDelay)
                        .observeOn(mIOThread)
                        .flatMap(this::takePhotoFromCamera)
                        .subscribeOn(mUIThread)
                        .observeOn(mUIThread)
                        .subscribe(this::recognizeBitmap, this::onTakePhotoError)
        );
    }





    private void hideNavBar() {
        if (mContentView != null) {
            // Immersive sticky mode hides the status and navigation bars and brings them back only
            // briefly on a swipe. It is reapplied on creation, start, resume, stop and focus gain
            // because the system can clear these flags. A null content view is skipped.
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
    private void initHistory() {
        Bundle extras = getIntent().getExtras();
        // Restores history only when the KEY_HISTORY_ID extra is present; a plain show(Context)
        // launch skips it.
        if (null != extras && extras.containsKey(KEY_HISTORY_ID)) {
            long historyId = extras.getLong(KEY_HISTORY_ID);
            mPresenter.initHistory(historyId);
        }
    }
    private void initHorizontalRecyclerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mHorizontalRvWorlds.setLayoutManager(linearLayoutManager);

        // Taps on a detected object are handled by an empty listener, so the list is display only.
        mWoldsHorizontalRecyclerAdapter = new WoldsHorizontalRecyclerAdapter(detectedObject -> {});
        mHorizontalRvWorlds.setAdapter(mWoldsHorizontalRecyclerAdapter);
    }
    private void initSelectLanguagesWidget() {
        mSelectLanguagesWidget.setOnLeftLanguageClickListener(this::onLeftLanguageClick);
        mSelectLanguagesWidget.setOnToLangClickListener(this::onToLanguageClick);
        mSelectLanguagesWidget.setOnSwapLanguageClickListener(this::onSwapLanguageClick);
    }
    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Without a sensor manager, mSensor stays null and the register and unregister calls are
        // skipped.
        if (null != mSensorManager) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }
    private void initView() {
        hideNavBar();
        initHistory();
        initHorizontalRecyclerAdapter();

        mSrcCamera = new CameraPreviewWidget(getApplicationContext(), mUIThread, mIOThread);
        mCamFrameLayout.addView(mSrcCamera);
        // setClipToOutline exists only from API 21 onward, hence the version check; the frame does
        // not clip its children to its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCamFrameLayout.setClipToOutline(false);
        }
        // The camera reports readiness through onCameraInitialized, which forwards it to the
        // presenter, so the presenter's camera setup waits for the widget.
        mSrcCamera.onCreate(this, this::onCameraInitialized);

        initSelectLanguagesWidget();
    }
    private void onCameraInitialized() {
        mPresenter.onCameraInit();
    }
    private void registerSensorListener() {
        if (null != mSensorManager) {
            // A present manager with a missing accelerometer still reaches this call, with a null
            // sensor.
            mSensorManager.registerListener(this, mSensor, 2);
        }
    }
    private void setSwitchModeListener() {
        // Set in onStart so the toggle is wired again each time the screen becomes visible.
        mObjectDetectionImageButton.setOnClickListener(this::toggleObjectDetection);
    }

    private void showCameraView() {
        mPictureImageView.setVisibility(View.INVISIBLE);
        mPhotoEffect.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);

        dismissProgressDialog();

        mCamFrameLayout.setVisibility(View.VISIBLE);
        // The camera restarts each time this view state is entered, pairing with stopCamera in the
        // picture and error states.
        mSrcCamera.start();

        showDoneButton(true, R.drawable.ic_camera_24dp);
        showTakePhotoViews(true);
        showRecognizedViews(false);
        showLangButtons(true);
        showCloseImageButton(true);
    }
    private void showErrorView(boolean isObjectRecognitionMode, String errorText) {
        // A null or empty message falls back to one of two default strings, chosen by whether
        // object recognition mode is on; onTakePhotoError reaches the presenter with null text.
        if (TextUtils.isEmpty(errorText)) {
            errorText = isObjectRecognitionMode ? getString(R.string.error_recognition_picture_objects_second)
                    : getString(R.string.error_recognition_picture_second);
        }
        mTvPictureRecognitionError.setText(errorText);

        mPhotoEffect.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mCamFrameLayout.setVisibility(View.INVISIBLE);
        mPictureImageView.setVisibility(View.INVISIBLE);

        dismissProgressDialog();

        showDoneButton(true, R.drawable.ic_replay_24dp);
        showPictureButton(false);
        // Hides the flash button; with a null mode, no icon is changed.
        showFlashButton(false, null);
        showLangButtons(true);
        showCloseImageButton(true);
        showObjectDetectionButton(true);

        // The camera stops because the error view replaces the live preview; a retake goes back
        // through showCameraView.
        stopCamera();
    }
    private void showObjectDetectionButton(boolean show) {
        ViewUtils.setViewVisible(mObjectDetectionImageButton, show);
    }
    private void showPictureButton(boolean show) {
        ViewUtils.setViewVisible(mPictureActionButton, show);
    }
    /**
     * Switches to the still picture and returns its ImageView for the caller to fill;
     * showRecognizeButtons controls the done, recognized, close and language views together.
     */
    private ImageView showPictureView(boolean showRecognizeButtons) {
        mViewBottomWordsOverlay.setVisibility(View.GONE);
        mCamFrameLayout.setVisibility(View.INVISIBLE);
        mPictureImageView.setVisibility(View.VISIBLE);
        mPhotoEffect.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);

        showDoneButton(showRecognizeButtons, R.drawable.ic_replay_24dp);
        showTakePhotoViews(false);
        showRecognizedViews(showRecognizeButtons);
        showCloseImageButton(showRecognizeButtons);
        showLangButtons(showRecognizeButtons);
        stopCamera();

        return mPictureImageView;
    }
    private void showLangButtons(boolean show) {
        mLangButtonsRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    private void showTakePhotoViews(boolean visible) {
        ViewUtils.setViewVisibleOrInvisible(mTakePhotoViewsGroup, visible);
    }
    private void showRecognizedViews(boolean visible) {
        ViewUtils.setViewVisibleOrInvisible(mRecognizedViewsGroup, visible);
    }

    private void showDoneButton(boolean show, int iconId) {
        mDoneActionButton.setImageDrawable(ContextCompat.getDrawable(this, iconId));
        ViewUtils.setViewVisibleOrInvisible(mDoneActionButton, show);
        ViewUtils.setViewVisible(mBottomOverlayView, show);
    }

    private void showCloseImageButton(boolean visible) {
        ViewUtils.setViewVisible(mCloseImageButton, visible);
    }
    private void showFlashButton(boolean show, FlashMode flashMode) {
        ViewUtils.setViewVisibleOrInvisible(mFlashActionButton, show);
        // The icon is updated only when the button is shown and a mode is given; otherwise the
        // method returns after setting visibility.
        if (!show || null == flashMode) {
            return;
        }
        switch (flashMode) {
            case FLASH_MODE_AUTO:
                mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_flash_auto_24dp));
                break;
            case FLASH_MODE_OFF:
                mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_flash_off_24dp));
                break;
            case FLASH_MODE_ON:
                mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_flash_on_24dp));
                break;
        }
    }
    private void onLeftLanguageClick(View view) {
        mPresenter.onLanguageFromClick();
    }
    private void onSwapLanguageClick(View view) {
        mPresenter.onReverseLanguageClick();
    }
    private void onToLanguageClick(View view) {
        mPresenter.onLanguageToClick();
    }


    /**
     * A failed capture clears the progress views and asks the presenter to show a recognition
     * error without text, which leads to the default message.
     */
    private void onTakePhotoError(Throwable throwable) throws Exception {
        dismissProgressDialog();
        mPresenter.showRecognitionError(null);
    }
    private void recognizeBitmap(Bitmap bitmap) throws Exception {
        // Guards against a missing presenter before recognition starts.
        if (null != mPresenter) {
            mPresenter.recognize(bitmap);
        }
    }
    private void stopCamera() {
        mSrcCamera.stop();
    }
    private SingleSource<Bitmap> takePhotoFromCamera(View view) throws Exception {
        // Captures at the frame's current pixel size, so the bitmap matches what the preview
        // showed.
        return mSrcCamera.takePhoto(mCamFrameLayout.getWidth(), mCamFrameLayout.getHeight());
    }
    private void toggleObjectDetection(View view) {
        // The button's selected state holds the detection mode; it is flipped, and the new value
        // is reported to the presenter.
        boolean selected = !mObjectDetectionImageButton.isSelected();
        mObjectDetectionImageButton.setSelected(selected);
        mPresenter.onObjectDetectionClick(selected);
    }
    private void unregisterSensorListener() {
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
        }
    }
    private void openPurchaseScreen(DialogInterface dialogInterface, int i) {
        PurchaseActivity.show(getActivity());
    }

    /**
     * Callback target for the asynchronous bitmap load; it reorders the arguments for showPreview.
     */
    private void showLoadedPreview(boolean showRecognizeButtons, Bitmap bitmap) {
        showPreview(bitmap, showRecognizeButtons);
    }
    private void showProgressAfterDelay(View view) throws Exception {
        showCameraProgressView();
    }
    /**
     * Runs after the expand animation so the list refreshes once the overlay has its full size.
     */
    private void notifyAdapterDataChanged() {
        mWoldsHorizontalRecyclerAdapter.tryNotifyDataSetChanged();
    }
    private void setWhiteBackground(View view) throws Exception {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
    }
    private void setBlackTransparentBackground(View view) throws Exception {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black_tr_light));
    }
}
