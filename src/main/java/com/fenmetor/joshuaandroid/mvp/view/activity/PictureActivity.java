/*
 * Runs a full-screen camera screen that captures or loads a picture, hands it to the presenter for
 * recognition, and shows the recognized word, its translation and any detected objects. The
 * activity is the passive side of the pair: clicks and language-widget callbacks go to mPresenter,
 * which calls back into the IPictureView methods to switch among the live-camera, progress,
 * still-picture and error states. Each state is built by helpers that toggle view groups, the done
 * button icon and the preview; the camera state starts mSrcCamera, while the picture and error
 * states stop it. An accelerometer listener, active between onResume and onPause, keeps
 * mOrientation current for the presenter to read through getOrientation. All dialogs share one
 * mAlertDialog slot, which is dismissed before it is replaced and again in onStop.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.FlashMode;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.presentation.view.contract.IPictureView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid.mvp.presenter.PicturePresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.WoldsHorizontalRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.CameraPreviewWidget;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.AnimationUtils2;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.utils.OrientationUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own SensorEventListener, so it registers and unregisters itself with the
 * sensor manager.
 */
public class PictureActivity extends BaseTranslatorPresenterActivity<PicturePresenter> implements IPictureView, SensorEventListener{

    /**
     * Optional launch extra; when it is present, initHistory passes the id to the presenter before
     * the camera is set up.
     */
    public static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";
    /**
     * Result extra written by closeScreen, carrying its success flag back to a caller that used
     * showForResult.
     */
    public static final String KEY_COPIED_TO_CLIPBOARD = "KEY_COPIED_TO_CLIPBOARD";

    @BindView(R.id.take_photo_views_group)
    Group mTakePhotoViewsGroup;
    @BindView(R.id.recognized_views_group)
    Group mRecognizedViewsGroup;
    @BindView(R.id.select_languages_widget)
    SelectLanguagesWidget mSelectLanguagesWidget;
    @BindView(R.id.v_bottom_words_overlay)
    protected View mViewBottomWordsOverlay;
    @BindView(R.id.rv_worlds_horizontal)
    protected RecyclerView mHorizontalRvWorlds;
    @BindView(R.id.fab_picture)
    protected ImageButton mPictureActionButton;
    @BindView(R.id.fab_flash)
    protected ImageButton mFlashActionButton;
    @BindView(R.id.fab_done)
    protected FloatingActionButton mDoneActionButton;
    @BindView(R.id.tv_recognized_world)
    protected TextView mTvRecognizedWorld;
    @BindView(R.id.tv_recognized_translated_world)
    protected TextView mTvRecognizedTranslatedWorld;
    @BindView(R.id.btn_speak_recognized_world)
    protected SpeakImageButton mTranslatedObjectSpeakButton;

    @BindView(R.id.rl_languages)
    View mLangButtonsRoot;

    @BindView(R.id.fl_cam)
    protected FrameLayout mCamFrameLayout;
    @BindView(R.id.iv_image_preview)
    protected ImageView mPictureImageView;

    @BindView(R.id.iv_photo_effect)
    protected View mPhotoEffect;

    @BindView(R.id.pb_work)
    protected ProgressBar mProgressBar;

    @BindView(R.id.v_bottom_overlay)
    protected View mBottomOverlayView;

    @BindView(R.id.tv_recognition_progress)
    protected TextView mRecognitionProgressTextView;

    @BindView(R.id.fl_error)
    protected View mErrorView;
    @BindView(R.id.object_detection_image_button)
    protected ImageButton mObjectDetectionImageButton;
    @BindView(R.id.speak_bottom_button)
    SpeakImageButton mTranslatedTextSpeakButton;
    @BindView(R.id.tv_picture_recognition_error)
    TextView mTvPictureRecognitionError;
    @BindView(R.id.copy_to_clipboard_image_button)
    protected ImageButton mCopyTranslateImageButton;

    @BindView(R.id.close_image_button)
    protected ImageButton mCloseImageButton;

    /**
     * Created and attached to mCamFrameLayout in initView, started by showCameraView, stopped by
     * stopCamera and released in onDestroy.
     */
    private CameraPreviewWidget mSrcCamera;
    private WoldsHorizontalRecyclerAdapter mWoldsHorizontalRecyclerAdapter;

    /**
     * Single slot shared by the pro, offline and hint dialogs; each of them dismisses the previous
     * one before storing its own.
     */
    private AlertDialog mAlertDialog;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * Stays portrait until an accelerometer reading falls clearly into one of the four zones in
     * onSensorChanged; readings outside those zones leave it unchanged.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;


    public static void show(Context context){
        if (context != null){
            context.startActivity(new Intent(context,PictureActivity.class));
        }
    }

    public static void show(Context context, long historyId){
        if (context != null){
            Intent intent = new Intent(context,PictureActivity.class);
            intent.putExtra(KEY_HISTORY_ID,historyId);
            context.startActivity(intent);
        }
    }

    /**
     * Started for a result so that the RESULT_OK intent built in closeScreen reaches this fragment
     * under requestCode.
     */
    public static void showForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureActivity.class), requestCode);
    }

    @Override protected String getAnalyticScreenName() {
        return "picture";
    }

    @Override protected int getContentLayoutResId() {
        return R.id.cl_root;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_picture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Injection happens before super.onCreate so injected members are already set when the
        // base class's creation code runs.
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and @OnClick handlers; initView below depends on these views
        // being bound.
        ButterKnife.bind(this);

        initView();
        // Only looks up the sensor here; the listener is registered in onResume and removed in
        // onPause.
        initSensor();
    }

    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    /**
     * Overridden with an empty body so no orientation is applied from here; the current
     * orientation comes from the accelerometer instead.
     */
    @Override
    protected void setOrientation() {
        // do nothing
    }
    /**
     * Does nothing without extras or without KEY_HISTORY_ID; otherwise the presenter is asked to
     * load that history entry.
     */
    private void initHistory() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        if (extras.containsKey(KEY_HISTORY_ID)){
            long id = extras.getLong(KEY_HISTORY_ID);
            mPresenter.initHistory(id);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onDestroy() {
        // The preview view is taken out of its container before the widget itself is torn down.
        mCamFrameLayout.removeAllViews();
        mSrcCamera.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Immersive flags are reapplied on start, resume, stop and focus gain because the system
        // can bring the bars back while the screen is in use.
        hideNavBar();
        // Runs on every start and replaces the previous click listener on the mode button.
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
        // Pairs with registerSensorListener in onResume, so no readings arrive while the screen is
        // paused.
        unregisterSensorListener();

        super.onPause();
    }

    @Override protected void onStop() {
        if (mAlertDialog != null){
            mAlertDialog.dismiss();
        }
        hideNavBar();
        // The preview is stopped when the screen leaves view; it only restarts through
        // showCameraView.
        stopCamera();
        super.onStop();
    }

    @Override
    public int getCamFrameHeight() {
        return mCamFrameLayout.getHeight();
    }

    @Override
    public int getRecognitionHeight() {
        // Height of the camera frame above the bottom controls, e.g. a 1920 px frame with a 300 px
        // overlay gives 1620; both heights read 0 before layout.
        return mCamFrameLayout.getHeight() - mBottomOverlayView.getHeight();
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            hideNavBar();
        }
    }

    private void hideNavBar() {
        if(mContentView!=null) {
            // With IMMERSIVE_STICKY, a swipe shows the bars only briefly and they hide again
            // without this method being called.
            mContentView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
        }
    }

    private void initView() {
        hideNavBar();
        initHistory();
        initHorizontalRecyclerAdapter();
        // Built with the application context and the base class's UI and IO schedulers, then
        // hosted inside mCamFrameLayout.
        mSrcCamera = new CameraPreviewWidget(this.getApplicationContext(), mUIThread, mIOThread);
        mCamFrameLayout.addView(mSrcCamera);
        // setClipToOutline only exists from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mCamFrameLayout.setClipToOutline(false);
        }
        mSrcCamera.onCreate(this, null);
        initSelectLanguagesWidget();
    }

    @SuppressLint("CheckResult")
    private void initHorizontalRecyclerAdapter() {
        mHorizontalRvWorlds.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The item listener has an empty body, so tapping a detected object in the list has no
        // effect.
        mWoldsHorizontalRecyclerAdapter = new WoldsHorizontalRecyclerAdapter(detectedObject -> {
        });
        mHorizontalRvWorlds.setAdapter(mWoldsHorizontalRecyclerAdapter);
    }

    private void initSelectLanguagesWidget() {
        mSelectLanguagesWidget.setOnLeftLanguageClickListener(leftLangView
                -> mPresenter.changeLanguage(SelectedLangPosition.FIRST));
        mSelectLanguagesWidget.setOnToLangClickListener(rightLangView
                -> mPresenter.changeLanguage(SelectedLangPosition.SECOND));
        mSelectLanguagesWidget.setOnSwapLanguageClickListener(swapLangView -> mPresenter.swap());
    }


    @OnClick(R.id.fab_done) void  makePhoto(){
        // The done button has two roles: while the camera frame is visible it captures, and
        // otherwise (picture or error on screen, with the replay icon) it asks the presenter to go
        // back to the camera. A capture shows a white overlay, waits 100 ms on the IO scheduler,
        // returns to the UI thread to dim the overlay and show progress, then takes a photo sized
        // to the frame on IO and hands the bitmap to recognize on the UI thread. On failure the
        // progress is hidden and the presenter reports an error with no message.
        if(mCamFrameLayout.getVisibility()==View.VISIBLE) {

            // short white flash, then take the photo and pass it to recognition
            addSubscription(Single.just(mPhotoEffect)
                    .doOnSuccess(photoEffect -> photoEffect
                            .setBackgroundColor(ContextCompat.getColor(PictureActivity.this, R.color.color_white)))
                    .doOnSuccess(photoEffect -> photoEffect.setVisibility(View.VISIBLE))
                    .observeOn(mIOThread)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(mUIThread)
                    .doOnSuccess(photoEffect -> photoEffect
                            .setBackgroundColor(ContextCompat.getColor(PictureActivity.this,
                                    R.color.color_black_tr_light)))
                    .doOnSuccess(photoEffect -> showCameraProgressView())
                    .observeOn(mIOThread)
                    .flatMap(photoEffect -> mSrcCamera.takePhoto(mCamFrameLayout.getWidth(),
                            mCamFrameLayout.getHeight()))
                    .subscribeOn(mUIThread)
                    .observeOn(mUIThread)
                    .subscribe(bitmap -> {
                        if (mPresenter != null) {
                            mPresenter.recognize(bitmap);
                        }
                    }, throwable -> {
                        dismissProgressDialog();
                        mPresenter.showRecognitionError(null);
                    }));
        } else {
            mPresenter.showCamera();
        }
    }

    @OnClick(R.id.btn_speak_recognized_world) void speakRecognizedWorld() {
        String textToSpeak = mTvRecognizedWorld.getText().toString();
        // Sends the displayed word together with whether the speak button is currently in
        // progress, so the presenter has both when handling the tap.
        mPresenter.onSpeakObjectTextClick(textToSpeak, mTranslatedObjectSpeakButton.isInProgress());
    }

    @Override
    public void closeScreen(boolean success) {
        // The result code is RESULT_OK in every case; success is carried only in the
        // KEY_COPIED_TO_CLIPBOARD extra.
        Intent intent = new Intent();
        intent.putExtra(KEY_COPIED_TO_CLIPBOARD, success);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.fab_flash) void onFlashClick(){
        // Changes the camera's flash mode and updates the button icon to match the returned mode.
        switch (mSrcCamera.changeFlashMode()){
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

    @Override
    public void showPreview(String imagePath, boolean doRecognizeFirst) {
        // Loads the image from the path asynchronously, then continues in the Bitmap overload once
        // it is ready.
        BitmapUtils2.loadRecognizedPicture(this, imagePath,
                image -> showPreview(image, doRecognizeFirst));
    }

    @Override
    public void showPreview(Bitmap image, boolean doRecognizeFirst) {
        // doRecognizeFirst decides whether the bottom controls are shown with the picture; the
        // progress indicator is dismissed only when it is true.
        showPictureView(doRecognizeFirst).setImageBitmap(image);
        if (doRecognizeFirst){
            dismissProgressDialog();
        }
    }

    @Override
    public void openProScreen() {
        // Returns to the live camera before showing the pro dialog; its button callback opens
        // ProActivity.
        showCamera();
        if (mAlertDialog != null){
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.getProVersionScreenAlert(getActivity(), (dialog, which) ->
                ProActivity.show(getActivity())
        );
    }

    @Override
    public void showOfflineErrorDialog() {
        if (mAlertDialog != null){
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.getOfflineScreenAlert(this);
    }

    @Override
    public void showCameraProgressView() {
        // Hides every control while recognition runs; the done button is hidden here but already
        // carries the replay icon.
        showDoneButton(false, R.drawable.ic_replay_24dp);
        showRecognizedViews(false);
        showTakePhotoViews(false);
        showLangButtons(false);
        showProgressDialog();
        showCloseImageButton(false);
    }

    @Override
    public void showRecognitionError(boolean isObjectMode, String msg) {
        dismissProgressDialog();
        showErrorView(isObjectMode, msg);
    }

    @Override
    public void setTranslatedTextSpeakState(SpeakImageButton.SpeakState speakState) {
        mTranslatedTextSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void showCamera() {
        showCameraView();
    }

    private void setSwitchModeListener() {
        mObjectDetectionImageButton.setOnClickListener(view -> {
            // The new mode is the opposite of the button's current selected state; the button and
            // the presenter are both updated with it.
            boolean isObjectMode = !mObjectDetectionImageButton.isSelected();
            mObjectDetectionImageButton.setSelected(isObjectMode);
            mPresenter.setIsObjectDetectingMode(isObjectMode);
        });
    }
      @Override
      public void selectRightLanguage(Language subModel, boolean isObjectRecognitionEnable) {
        mSelectLanguagesWidget.selectToLang(subModel);

       // A target language without object recognition clears the toggle and hides the button; a
       // supporting language only makes the button visible again and leaves its selected state as
       // it was.
       if (!isObjectRecognitionEnable){
           mObjectDetectionImageButton.setSelected(false);
       }
       ViewUtils.setViewVisibleOrInvisible(mObjectDetectionImageButton, isObjectRecognitionEnable);

      }

    @Override
    public void selectLeftLanguage(Language subModel) {
        mSelectLanguagesWidget.selectFromLang(subModel);
    }

    @Override
    public void setTranslatedObjectSpeakState(SpeakImageButton.SpeakState speakState) {
        mTranslatedObjectSpeakButton.setSpeakState(speakState);
    }

    @OnClick(R.id.copy_to_clipboard_image_button)
    void onCopyToClipboardClick() {
        mPresenter.onCopyToClipboardClick();
    }

    @OnClick(R.id.close_image_button)
    void onCloseClick() {
        // Closing goes through onBackPressed, so the presenter decides what happens instead of the
        // activity finishing directly.
        onBackPressed();
    }

    @SuppressLint("CheckResult")
    private void requestOnlyStorageRationale() {
        // When the system says a rationale is due, an indefinite snackbar explains it and its OK
        // action makes the request; otherwise the permission is requested at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSnackBar(getString(R.string.permission_storage_rationale), getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE, v -> requestOnlyStoragePermission());
        } else {
            requestOnlyStoragePermission();
        }
    }

    private void requestOnlyStoragePermission() {
        // The permission alert is reported to the tracker before the system dialog is requested.
        mTracker.trackAlert(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                156);
    }

    @Override
    public void checkOnlyStoragePermissions() {
        // Does nothing when storage permission is already granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestOnlyStorageRationale();
        }
    }

    @OnClick(R.id.speak_bottom_button) void onSpeakTranslatedTextClick() {
        mPresenter.onSpeakTranslatedTextClick(mTranslatedTextSpeakButton.isInProgress());
    }

    @OnClick(R.id.fab_picture) void choosePicture(){
        mPresenter.choosePicture(this);
    }

    private void unregisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    private void registerSensorListener() {
        if (mSensorManager != null) {
            // Readings are delivered at the SENSOR_DELAY_UI rate while the screen is resumed.
            mSensorManager.registerListener(
                    this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Classifies the device pose from the gravity components on x and y, using ±5 as
        // thresholds: x≈0 with y≈9.8 gives 0, x≈9.8 with y≈0 gives 90, y≈-9.8 gives 180, and
        // x≈-9.8 gives 270. A phone lying flat (x≈0, y≈0) or tilted diagonally (x=6, y=6) matches
        // no branch, so angle stays -1 and the previous orientation is kept. The comparisons are
        // strict, so a value of exactly 5 matches nothing.
        int angle = -1;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            final float xValue = event.values[0];
            final float yValue = event.values[1];
            if (xValue < 5 && xValue > -5 && yValue > 5) {//portrait normal
                angle = 0;
            } else if (xValue > 5 && yValue < 5 && yValue > -5) {//from left to right landscape
                angle = 90;
            } else if (xValue < 5 && xValue > -5 && yValue < -5) {//portrait upside down
                angle = 180;
            } else if (xValue < -5 && yValue < 5 && yValue > -5) {//from right to left landscape
                angle = 270;
            }
            if (angle != -1) {
                // The angle is converted to an orientation value and stored; the presenter reads
                // it later through getOrientation.
                int orientation = OrientationUtils.getOrientationByAngle(angle);
                mOrientation = orientation;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back only closes the screen if the presenter goes on to
        // finish it, for example through closeScreen.
        mPresenter.onBackPressed();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showRecognizedResult(String word, String translatedWord, List<DetectedObject> detectedObjects
            ,boolean isObjectMode) {
        mTvRecognizedWorld.setText(word);
        mTvRecognizedTranslatedWorld.setText(translatedWord);
        // The word's speak button appears only in object mode when a word was actually recognized;
        // otherwise it is GONE and takes no space.
        mTranslatedObjectSpeakButton.setVisibility(isObjectMode && !TextUtils.isEmpty(word)
                ? View.VISIBLE
                : View.GONE);
        // Detected objects are added to the horizontal list, and the overlay that holds it is made
        // visible.
        mWoldsHorizontalRecyclerAdapter.insertAll(detectedObjects);
        mViewBottomWordsOverlay.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.share_button) void onShareClick(){
        mPresenter.onShareClick();
    }

    @Override
    public void openChangeLanguageScreen(SelectedLangPosition langPosition, LangType type) {
        startActivityForResult(LangListActivity.createIntent(this, langPosition, type), 57);
    }

    private void showErrorView(final boolean isObjectRecognizingMode, String message) {
        // A null or empty message is replaced by a default error text chosen according to whether
        // object mode was on.
        if (TextUtils.isEmpty(message)){
            message = getString(isObjectRecognizingMode ?
                    R.string.error_recognition_picture_objects_second :
                    R.string.error_recognition_picture_second);
        }
        mTvPictureRecognitionError.setText(message);
        mPhotoEffect.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the frame's layout size, and because the frame is no
        // longer VISIBLE, the next tap on done goes back to the camera instead of capturing.
        mCamFrameLayout.setVisibility(View.INVISIBLE);
        mPictureImageView.setVisibility(View.INVISIBLE);

        dismissProgressDialog();

        // The replay icon signals that tapping done returns to the camera.
        showDoneButton(true, R.drawable.ic_replay_24dp);
        showPictureButton(false);
        // Passing a null flash mode hides the button without changing its icon.
        showFlashButton(false, null);

        showLangButtons(true);
        showCloseImageButton(true);
        showObjectDetectionButton(true);
        stopCamera();
    }

    @Override
    public void showProgressDialog() {
        // Safe to call repeatedly; a view's visibility is only changed when it is not already
        // visible.
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        if (mRecognitionProgressTextView.getVisibility() != View.VISIBLE) {
            mRecognitionProgressTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgressDialog() {
        mProgressBar.setVisibility(View.GONE);
        mRecognitionProgressTextView.setVisibility(View.GONE);
    }

    @Override
    public void showPictureHintDialog() {
        if (mAlertDialog != null){
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.getPhotoDialog(this);
    }

    /**
     * Brings back the live preview and restarts the camera; the camera icon on done, together with
     * the visible frame, makes the next tap capture a photo.
     */
    private void showCameraView() {
        mPictureImageView.setVisibility(View.INVISIBLE);
        mPhotoEffect.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);

        dismissProgressDialog();
        mCamFrameLayout.setVisibility(View.VISIBLE);
        mSrcCamera.start();

        showDoneButton(true, R.drawable.ic_camera_24dp);
        showTakePhotoViews(true);
        showRecognizedViews(false);
        showLangButtons(true);
        showCloseImageButton(true);
    }

    /**
     * Returns the image view so the caller can set the bitmap; with showBottomViews false, every
     * control is hidden and only the picture stays on screen.
     */
    private ImageView showPictureView(final boolean showBottomViews) {
        mViewBottomWordsOverlay.setVisibility(View.GONE);
        mCamFrameLayout.setVisibility(View.INVISIBLE);
        mPictureImageView.setVisibility(View.VISIBLE);
        mPhotoEffect.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);

        showDoneButton(showBottomViews, R.drawable.ic_replay_24dp);
        showTakePhotoViews(false);
        showRecognizedViews(showBottomViews);
        showCloseImageButton(showBottomViews);
        showLangButtons(showBottomViews);
        stopCamera();

        return mPictureImageView;
    }

    private void stopCamera() {
        mSrcCamera.stop();
    }

    private void showCloseImageButton(boolean visible) {
        ViewUtils.setViewVisible(mCloseImageButton, visible);
    }

    private void showDoneButton(boolean visible, int drawableId) {
        mDoneActionButton.setImageDrawable(ContextCompat.getDrawable(PictureActivity.this, drawableId));
        ViewUtils.setViewVisibleOrInvisible(mDoneActionButton, visible);
        ViewUtils.setViewVisible(mBottomOverlayView, visible);
    }

    private void showObjectDetectionButton(boolean visible) {
        ViewUtils.setViewVisible(mObjectDetectionImageButton, visible);
    }

    private void showPictureButton(boolean visible) {
        ViewUtils.setViewVisible(mPictureActionButton, visible);
    }

    /**
     * The icon is only refreshed when the button is shown and a mode is given; otherwise the
     * button keeps its current image.
     */
    private void showFlashButton(boolean visible, FlashMode flashMode) {
        ViewUtils.setViewVisibleOrInvisible(mFlashActionButton, visible);

        if (visible && flashMode != null) {

            switch (flashMode) {
                case FLASH_MODE_AUTO:
                    mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(PictureActivity.this,
                            R.drawable.ic_flash_auto_24dp));
                    break;
                case FLASH_MODE_OFF:
                    mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(PictureActivity.this,
                            R.drawable.ic_flash_off_24dp));
                    break;
                case FLASH_MODE_ON:
                    mFlashActionButton.setImageDrawable(ContextCompat.getDrawable(PictureActivity.this,
                            R.drawable.ic_flash_on_24dp));
                    break;
            }
        }
    }

    private void showLangButtons(boolean visible) {
        // GONE rather than INVISIBLE, so the language bar gives up its space in the layout when
        // hidden.
        mLangButtonsRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showTakePhotoViews(boolean visible) {
        ViewUtils.setViewVisibleOrInvisible(mTakePhotoViewsGroup, visible);
    }

    private void showRecognizedViews(boolean visible) {
        ViewUtils.setViewVisibleOrInvisible(mRecognizedViewsGroup, visible);
    }

    @Override
    public void showObjectRecognitionView(boolean visible) {
        // Expanding the words overlay refreshes the list through the adapter once the expand
        // animation is done; collapsing runs with no follow-up action.
        if (visible) {
             AnimationUtils2.expandInLinearLayout(mViewBottomWordsOverlay, 5,
                     () -> mWoldsHorizontalRecyclerAdapter.tryNotifyDataSetChanged());
        } else {
             AnimationUtils2.collapseInLinearLayout(mViewBottomWordsOverlay, 5,
                     null);
        }
    }
}
