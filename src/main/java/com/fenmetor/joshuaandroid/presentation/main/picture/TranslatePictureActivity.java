/*
 * Runs a full-screen camera screen that captures or picks a picture, passes it to the presenter
 * for recognition and translation, and shows the recognized text, its translation and a horizontal
 * list of detected words. User taps and lifecycle events go to the presenter (f4_2), which calls
 * back through the h4_2 methods here to switch the layout between camera, preview, progress and
 * error states. Camera capture runs through mSrcCamera, which is added into camFrameLayout. An
 * accelerometer listener keeps mOrientation current while the screen is resumed, and the presenter
 * reads it through getOrientation. At most one AlertDialog is kept in mAlertDialog; each new
 * dialog dismisses the previous one.
 */
package com.fenmetor.joshuaandroid.presentation.main.picture;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.FlashMode;
import com.fenmetor.joshuaandroid.presentation.lang.LangListActivity;
import com.fenmetor.joshuaandroid.presentation.purchase.main.PurchaseActivity;
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.a_2;
import com.fenmetor.joshuaandroid.utils.AnimationUtils2;
import com.fenmetor.joshuaandroid.utils.s_2;
import com.fenmetor.joshuaandroid_base_mobile.constants.LangType;
import com.fenmetor.joshuaandroid_base_mobile.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.ralbelix.translator.databinding.TranslatePictureBinding;
import y7.e_2;

public class TranslatePictureActivity extends BaseTranslatorPresenterActivity<f4_2>
        implements h4_2, SensorEventListener {

    /**
     * Result extra key holding the boolean that closeScreen passes back to the caller when the
     * screen finishes.
     */
    public static final String KEY_COPIED_TO_CLIPBOARD = "KEY_COPIED_TO_CLIPBOARD";

    /**
     * Intent extra key for a saved history entry; initHistory reads it so the presenter can load
     * that entry.
     */
    public static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";
    private TranslatePictureBinding binding;

    /**
     * Camera view owned by this screen: created in initView, started and stopped as the layout
     * switches state, and released in onDestroy.
     */
    private h_2 mSrcCamera;

    private j4_2 mWordsHorizontalRecyclerAdapter;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Last value from a_2.getOrientationByAngle. It stays 1 until the accelerometer reports a tilt
     * that onSensorChanged recognizes, and it keeps its old value for any unmatched tilt.
     */
    private int mOrientation = 1;
    /**
     * Single slot for the dialog on screen. Each show method dismisses the old dialog before
     * replacing it, and onStop dismisses it so it does not outlive the visible screen.
     */
    private AlertDialog mAlertDialog;

    public static void show(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TranslatePictureActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Same as show(Context) but adds the history id, so initHistory asks the presenter to restore
     * that entry instead of starting empty.
     */
    public static void show(Context context, long historyId) {
        if (context != null) {
            Intent intent = new Intent(context, TranslatePictureActivity.class);
            intent.putExtra(KEY_HISTORY_ID, historyId);
            context.startActivity(intent);
        }
    }

    /**
     * Starts the screen for a result. On close, the result intent carries KEY_COPIED_TO_CLIPBOARD,
     * set by closeScreen.
     */
    public static void showForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(
                new Intent(fragment.getActivity(), TranslatePictureActivity.class), requestCode);
    }

    /**
     * Sets immersive-sticky full-screen flags. The system can bring the bars back after focus
     * changes or dialogs, so this is called again from onStart, onResume, onStop and on regaining
     * window focus. It does nothing while mContentView is null.
     */
    private void hideNavBar() {
        if (mContentView != null) {
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Injection runs before super.onCreate and before initView, because initView already calls
        // mPresenter (initHistory and the camera init callback).
        y5.a_2
                .getAppComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
        binding = TranslatePictureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        initSensor();
    }

    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    private void initView() {
        hideNavBar();
        initHistory();
        initHorizontalRecyclerAdapter();
        initClickListeners();
        // The camera view gets the UI and IO schedulers. When the camera reports it is ready, the
        // callback tells the presenter through onCameraInit.
        mSrcCamera = new h_2(getApplicationContext(),mUIThread, mIOThread);
        binding.camFrameLayout.addView(mSrcCamera);
        binding.camFrameLayout.setClipToOutline(false);
        mSrcCamera.onCreate(TranslatePictureActivity.this, () -> mPresenter.onCameraInit());
        initSelectLanguagesWidget();
    }

    private void initSelectLanguagesWidget() {
        binding.selectLanguagesWidget.setOnLeftLanguageClickListener(v ->
                mPresenter.onLanguageFromClick());
        binding.selectLanguagesWidget.setOnToLangClickListener(v ->
                mPresenter.onLanguageToClick());
        binding.selectLanguagesWidget.setOnSwapLanguageClickListener(v ->
                mPresenter.onReverseLanguageClick());
    }

    private void initClickListeners() {

        binding.translatedObjectSpeakButton.setOnClickListener(v -> {
            String recognizedText = binding.recognizedWorldTextView.getText().toString();
            mPresenter.onSpeakObjectTextClick(recognizedText,
                    binding.translatedObjectSpeakButton.isInProgress());
        });

        binding.translatedObjectSpeakButton.setOnClickListener(v -> {
            String recognizedText = binding.recognizedWorldTextView.getText().toString();
            mPresenter.onSpeakObjectTextClick(recognizedText,
                    binding.translatedObjectSpeakButton.isInProgress());
        });

        binding.shareButton.setOnClickListener(v -> mPresenter.onShareClick());

        binding.closeImageButton.setOnClickListener(v -> mPresenter.onCloseClick());

        // One button serves two roles; makePhoto picks the action from the current layout state.
        binding.doneActionButton.setOnClickListener(v -> makePhoto());

        binding.pictureActionButton.setOnClickListener(v -> mPresenter.onChoosePictureClick(TranslatePictureActivity.this));

        binding.flashActionButton.setOnClickListener(v -> mPresenter.onChangeFlashModeClick(mSrcCamera.getFlashMode()));

        binding.copyTranslateImageButton.setOnClickListener(v -> mPresenter.onCopyToClipboardClick());

        binding.translatedTextSpeakButton.setOnClickListener(v ->
                mPresenter.onSpeakTranslatedTextClick(binding.translatedTextSpeakButton.isInProgress()));

    }

    /**
     * camFrameLayout is visible only in the camera state; preview and error states make it
     * INVISIBLE. So a visible frame means take a photo, and otherwise the same button retakes.
     * This matches the camera or replay icon set by showDoneButton.
     */
    private void makePhoto() {
        if (binding.camFrameLayout.getVisibility() == View.VISIBLE) {
            mPresenter.onTakePhotoClick();
        } else {
            mPresenter.onRetakePhotoClick();
        }
    }

    private void initHistory() {
        Bundle extras = getIntent().getExtras();
        // containsKey is checked first so a missing extra is not read as the default id 0.
        if (extras != null && extras.containsKey(KEY_HISTORY_ID)) {
            long historyItemId = extras.getLong(KEY_HISTORY_ID);
            mPresenter.initHistory(historyItemId);
        }
    }

    private void initHorizontalRecyclerAdapter() {
        binding.horizontalWorldsRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        mWordsHorizontalRecyclerAdapter = new j4_2(word -> {
            // item clicks are ignored
        });
        binding.horizontalWorldsRecyclerView.setAdapter(mWordsHorizontalRecyclerAdapter);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // unused
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only accelerometer events are handled; any other sensor type is ignored.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;

        int orientation = -1;

        // map the device tilt to a rotation angle in degrees
        float x = event.values[0], y = event.values[1];
        // Uses a ±5 threshold on the x and y gravity components to pick one of four angles. For
        // example, x=0.3, y=9.8 (held upright) gives 0; x=-9.8, y=0.2 gives 270; x=0.1, y=-9.7
        // gives 180; x=9.6, y=0.4 gives 90. A phone lying flat (x and y near 0), or a value
        // exactly at 5, matches no branch and leaves orientation at -1.
        if (x < 5 && x > -5 && y > 5) orientation = 0;
        else if (x < -5 && y < 5 && y > -5) orientation = 270;
        else if (x < 5 && x > -5 && y < -5) orientation = 180;
        else if (x > 5 && y < 5 && y > -5) orientation = 90;

        // -1 means no branch matched, so the previous mOrientation is kept instead of being reset.
        if (orientation != -1) {
            mOrientation = a_2.getOrientationByAngle(orientation);
        }
    }

    @Override
    protected void onPause() {
        // The listener is unregistered while paused and registered again in onResume, so sensor
        // events arrive only while the screen is in the foreground.
        unregisterSensorListener();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerSensorListener();
        hideNavBar();
    }

    private void registerSensorListener() {
        if (mSensorManager != null) {
            // Registered at UI rate. If no accelerometer exists, mSensor is null but this is still
            // called whenever the manager exists.
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The camera view is detached from the layout before mSrcCamera.onDestroy releases it.
        binding.camFrameLayout.removeAllViews();
        mSrcCamera.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back action does not finish the activity directly;
        // the presenter decides, for example through closeScreen.
        mPresenter.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideNavBar();
    }

    @Override
    protected void onStop() {
        // Dismissed here so the dialog is not left attached when the screen stops; the camera is
        // stopped in the same step.
        if (mAlertDialog != null) mAlertDialog.dismiss();
        hideNavBar();
        stopCamera();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavBar();
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Translate Picture screen";
    }

    @Override
    public void closeScreen(boolean coppiedToClipboard) {
        // Always returns RESULT_OK. The caller tells outcomes apart only by the boolean under
        // KEY_COPIED_TO_CLIPBOARD.
        Intent intent = new Intent();
        intent.putExtra(KEY_COPIED_TO_CLIPBOARD, coppiedToClipboard);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getCamFrameHeight() {
        return binding.camFrameLayout.getHeight();
    }

    @Override
    public void selectFromLang(Language language) {
        binding.selectLanguagesWidget.selectFromLang(language);
    }

    @Override
    public void selectToLang(Language language) {
        binding.selectLanguagesWidget.selectToLang(language);
    }

    @Override
    public void takePhoto() {
        // Shows a capture flash: photoEffectView turns white and visible, waits 100 ms on the IO
        // scheduler, then switches back to the UI thread to set a light translucent tint and show
        // progress. Only after that is the photo taken at the current frame size, on IO. The
        // bitmap comes back on the UI thread for recognition. The subscription goes through
        // addSubscription.
        addSubscription(Single.just(binding.photoEffectView)
                .doOnSuccess(imageView -> imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white)))
                .doOnSuccess(imageView -> imageView.setVisibility(View.VISIBLE))
                .observeOn(mIOThread)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(mUIThread)
                .doOnSuccess(imageView -> imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black_tr_light)))
                .doOnSuccess(imageView -> showCameraProgressView())
                .observeOn(mIOThread)
                .flatMap(imageView -> mSrcCamera.takePhoto(binding.camFrameLayout.getWidth(), binding.camFrameLayout.getHeight()))
                .subscribeOn(mUIThread)
                .observeOn(mUIThread)
                .subscribe(bitmap -> {
                            // The presenter is checked for null because the result arrives
                            // asynchronously after the capture.
                            if (mPresenter != null) {
                                mPresenter.recognize(bitmap);
                            }
                        },
                        throwable -> {
                            // Any failure in the chain, including the capture itself, hides the
                            // progress views and reports a recognition error with no message, so
                            // the generic text from showErrorView is used.
                            dismissProgressDialog();
                            mPresenter.showRecognitionError(null);
                        }));
    }

    @Override
    public void showCamera() {
        showCameraView();
    }

    @Override
    public void showOfflineErrorDialog() {
        if (mAlertDialog != null) mAlertDialog.dismiss();
        mAlertDialog = com.fenmetor.joshuaandroid_base_mobile.utils.h_2.getOfflineScreenAlert(this);
    }

    @Override
    public void openProScreen() {

        // The camera state is restored before the upgrade dialog appears. The dialog's listener
        // opens PurchaseActivity.
        showCamera();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        mAlertDialog = com.fenmetor.joshuaandroid_base_mobile.utils.h_2.getProVersionScreenAlert(getActivity(),
                (di, i) -> PurchaseActivity.show(getActivity()));
    }

    @Override
    public void showCameraProgressView() {
        // Enters the busy state: every action button and the close button are hidden, so the user
        // cannot start another capture while recognition runs. The done button's icon is still set
        // to replay for when it reappears.
        showDoneButton(false, R.drawable.ic_replay_24dp);
        showRecognizedViews(false);
        showTakePhotoViews(false);
        showLangButtons(false);
        showProgressDialog();
        showCloseImageButton(false);
    }

    private void showCloseImageButton(boolean show) {
        e_2.setViewVisible(binding.closeImageButton, show);
    }

    @Override
    public void showPictureHintDialog() {
        if (mAlertDialog != null) mAlertDialog.dismiss();
        mAlertDialog = com.fenmetor.joshuaandroid_base_mobile.utils.h_2.getPhotoDialog(this);
    }

    @Override
    public void showObjectRecognitionView(boolean show) {
        if (show) {
            // Expands the words overlay and refreshes the adapter only in the completion callback,
            // so the list binds once the view has its expanded size.
            AnimationUtils2.expandInLinearLayout(binding.viewBottomWordsOverlay, 5,
                    () -> mWordsHorizontalRecyclerAdapter.tryNotifyDataSetChanged());
        } else {
            AnimationUtils2.collapseInLinearLayout(binding.viewBottomWordsOverlay, 5, null);
        }
    }

    @Override
    public int getRecognitionHeight() {
        // Area above the bottom controls. For example, a 1600 px frame with a 300 px overlay gives
        // 1300.
        return binding.camFrameLayout.getHeight() - binding.bottomOverlayView.getHeight();
    }

    @Override
    public void showProgressDialog() {
        // Visibility is checked first, so calling this again while progress is already shown
        // changes nothing.
        if (binding.progressBar.getVisibility() != View.VISIBLE) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        if (binding.recognitionProgressTextView.getVisibility() != View.VISIBLE) {
            binding.recognitionProgressTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgressDialog() {
        binding.progressBar.setVisibility(View.GONE);
        binding.recognitionProgressTextView.setVisibility(View.GONE);
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public void showRecognizedResult(String recognizedText, String translatedText,
                                     List<DetectedObject> items,boolean objectRecognitionEnabled) {
        binding.recognizedWorldTextView.setText(recognizedText);
        binding.translatedWorldTextView.setText(translatedText);
        // The speak button for the recognized word is shown only when object recognition is on and
        // there is text to speak. Otherwise it is GONE so it takes no space.
        binding.translatedObjectSpeakButton
                .setVisibility(objectRecognitionEnabled && !TextUtils.isEmpty(recognizedText)
                        ? View.VISIBLE : View.GONE);
        mWordsHorizontalRecyclerAdapter.insertAll(items);
        binding.viewBottomWordsOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFlashMode(FlashMode flashMode) {
        mSrcCamera.setFlashMode(flashMode);
    }

    @Override
    public void setFlashBackground(int resId) {
        binding.flashActionButton.setImageDrawable(ContextCompat.getDrawable(this, resId));
    }

    @Override
    public void setTranslatedObjectSpeakState(SpeakImageButton.SpeakState speakState) {
        binding.translatedObjectSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void setTranslatedTextSpeakState(SpeakImageButton.SpeakState speakState) {
        binding.translatedTextSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void openChangeLanguageScreen(SelectedLangPosition position, LangType langType) {
        // Opens the language list for the given side and type, with request code 57.
        startActivityForResult(LangListActivity.createIntent(this, position, langType),
                57);
    }

    @Override
    public void showRecognitionError(boolean recognizeObjects, @Nullable String message) {
        dismissProgressDialog();
        showErrorView(recognizeObjects, message);
    }

    private void showErrorView(boolean recognizeObjects, @Nullable String message) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to a built-in message
        // chosen by recognition mode: the object-recognition message when recognizeObjects is
        // true, otherwise the picture-recognition message.
        if (TextUtils.isEmpty(message)) {
            final int resId;
            if (recognizeObjects) {
                resId = R.string.error_recognition_picture_objects_second;
            } else {
                resId = R.string.error_recognition_picture_second;
            }
            message = getString(resId);
        }

        binding.recognitionErrorTextView.setText(message);
        binding.photoEffectView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.VISIBLE);
        // Camera and picture are made INVISIBLE rather than GONE, which also makes makePhoto treat
        // the done button as retake. The camera is stopped at the end because it is no longer
        // shown.
        binding.camFrameLayout.setVisibility(View.INVISIBLE);
        binding.pictureImageView.setVisibility(View.INVISIBLE);
        dismissProgressDialog();
        showDoneButton(true, R.drawable.ic_replay_24dp);
        showPictureButton(false);
        showFlashButton(false, null);
        showLangButtons(true);
        showCloseImageButton(true);
        stopCamera();
    }

    @Override
    public void showPreview(@NonNull Bitmap bitmap, boolean isRecognizedImage) {
        ImageView imageView = showPictureView(isRecognizedImage);
        imageView.setImageBitmap(bitmap);
        // Progress is hidden only for the recognized image. A plain preview shown during
        // recognition leaves the progress views up until a result or error arrives.
        if (isRecognizedImage) {
            dismissProgressDialog();
        }
    }

    @Override
    public void showPreview(@Nullable String origPhotoPath, boolean isRecognizedImage) {
        // Loads the picture from the saved path; the callback hands the bitmap to the Bitmap
        // overload with the same flag.
        s_2.loadRecognizedPicture(this, origPhotoPath,
                bitmap -> showPreview(bitmap, isRecognizedImage));
    }


    /**
     * Switches to still-picture mode and returns the image view to fill. The done (replay) button,
     * close button, language buttons and recognized views appear only for a recognized preview,
     * and the capture views are hidden either way. The camera is stopped because its frame is
     * hidden.
     */
    private ImageView showPictureView(boolean recognizedPreview) {

        binding.viewBottomWordsOverlay.setVisibility(View.GONE);
        binding.camFrameLayout.setVisibility(View.INVISIBLE);
        binding.pictureImageView.setVisibility(View.VISIBLE);
        binding.photoEffectView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        showDoneButton(recognizedPreview, R.drawable.ic_replay_24dp);
        showTakePhotoViews(false);
        showRecognizedViews(recognizedPreview);
        showCloseImageButton(recognizedPreview);
        showLangButtons(recognizedPreview);
        stopCamera();

        return binding.pictureImageView;
    }

    private void stopCamera() {
        mSrcCamera.stop();
    }

    /**
     * Leaves the preview or error state for live capture. Any leftover overlay and progress views
     * are hidden, and the frame is made visible before the camera starts. The done button gets the
     * camera icon, which matches makePhoto's take-photo branch.
     */
    private void showCameraView() {

        binding.pictureImageView.setVisibility(View.INVISIBLE);
        binding.photoEffectView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        dismissProgressDialog();
        binding.camFrameLayout.setVisibility(View.VISIBLE);
        mSrcCamera.start();
        showDoneButton(true, R.drawable.ic_camera_24dp);
        showTakePhotoViews(true);
        showRecognizedViews(false);
        showLangButtons(true);
        showCloseImageButton(true);
    }

    private void showLangButtons(boolean visible) {
        binding.langButtonsRoot.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * The done button and the bottom overlay share one visibility flag, so hiding the button also
     * hides its background area. This also changes getRecognitionHeight when the overlay changes.
     */
    private void showDoneButton(boolean show, @DrawableRes int imageResId) {
        binding.doneActionButton.setImageDrawable(ContextCompat.getDrawable(this, imageResId));
        e_2.setViewVisibleOrInvisible(binding.doneActionButton, show);
        e_2.setViewVisible(binding.bottomOverlayView, show);
    }

    private void showTakePhotoViews(boolean show) {
        e_2.setViewVisibleOrInvisible(binding.takePhotoViewsGroup, show);
    }

    private void showRecognizedViews(boolean show) {
        e_2.setViewVisibleOrInvisible(binding.recognizedViewsGroup, show);
    }

    /**
     * The icon is updated only when the button is shown and a mode is given; otherwise the current
     * drawable stays as it is. Modes outside the three listed cases also leave it unchanged.
     */
    private void showFlashButton(boolean show, @Nullable FlashMode flashMode) {
        e_2.setViewVisibleOrInvisible(binding.flashActionButton, show);
        if (show && flashMode != null) {
            switch (flashMode) {
                case FLASH_MODE_AUTO:
                    binding.flashActionButton
                            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_auto_24dp));
                    break;
                case FLASH_MODE_OFF:
                    binding.flashActionButton
                            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off_24dp));
                    break;
                case FLASH_MODE_ON:
                    binding.flashActionButton
                            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on_24dp));
                    break;
                default:
                    break;
            }
        }
    }

    private void showPictureButton(boolean show) {
        e_2.setViewVisible(binding.pictureActionButton, show);
    }
}
