/*
 * Drives the legacy camera API from a SurfaceView. A camera is opened off the UI thread and
 * configured for the screen's rotation, and its preview runs only while four things hold at once:
 * camera open, surface alive, start() called, preview not already running. startPreviewIfReady()
 * checks these on every event that can change them: the surface callbacks, openCamera() and
 * start() all lead there, while stop(), surfaceDestroyed() and onDestroy() undo it. A photo is
 * taken on the UI scheduler, then decoded, turned upright, cropped and scaled on the IO scheduler.
 * Calls come as onCreate(), start()/stop() pairs, then onDestroy().
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.FlashMode;

import java.io.IOException;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * The back camera's live picture for the photo screen (android.hardware.Camera), with its flash
 * setting, and taking a photo of what the preview shows.
 *
 * The camera is opened on the IO scheduler and used on the UI scheduler. stop() releases it, so
 * other apps can have it while the screen is stopped or shows a result; start() opens it again.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewWidget extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreviewWidget";
    /** The longest side of a photo handed on (the recognition needs no more). */
    private static final int MAX_PHOTO_SIDE = 2048;
    /** The longest side of the picture the camera is asked for. */
    private static final int MAX_PICTURE_SIDE = 3264;

    /**
     * mIOThread runs the blocking open and the photo decoding; the open's result and the photo
     * capture are brought to mUIThread, where the camera fields are set.
     */
    private final Scheduler mUIThread;
    private final Scheduler mIOThread;

    @Nullable
    private Camera mCamera;
    /**
     * Written on the IO thread by openBackCamera() and read in configure() after observeOn has
     * moved the result to mUIThread; it keeps the last id after release.
     */
    private int mCameraId = -1;
    /** Surface.ROTATION_* of the screen the preview is shown on. */
    private int mDisplayRotation = Surface.ROTATION_0;
    /** Degrees a taken picture is turned clockwise to look as the preview did. */
    private int mPictureRotation;
    /**
     * Kept across stop()/start(), so a reopened camera gets it back in configure().
     */
    private FlashMode mFlashMode = FlashMode.FLASH_MODE_AUTO;
    /**
     * True while an open is in flight; a second start() then does nothing, and the first open's
     * callback starts the preview.
     */
    private boolean mOpening;
    private boolean mSurfaceReady;
    /** The preview should run (between start() and stop()). */
    private boolean mStarted;
    /**
     * Guards against a second startPreview(); cleared by stopPreview() and by the photo callback.
     */
    private boolean mPreviewRunning;
    /**
     * Once set, start() is ignored and a camera that finishes opening later is released at once.
     */
    private boolean mDestroyed;

    public CameraPreviewWidget(Context context, Scheduler uiThread, Scheduler ioThread) {
        super(context);
        mUIThread = uiThread;
        mIOThread = ioThread;
        // Surface events drive the preview from here on, until onDestroy() removes the callback.
        getHolder().addCallback(this);
    }

    /**
     * Opens the camera for the activity's screen; onInitialized runs on the UI scheduler once that is
     * done, also when the camera could not be had (no camera, no permission): the screen stays
     * usable then, with the gallery, and a photo fails.
     */
    public void onCreate(@NonNull Activity activity, @Nullable Runnable onInitialized) {
        // Read once here; configure() turns every later camera by this value, so a later screen
        // rotation is not seen unless onCreate() runs again.
        mDisplayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Opening does not set mStarted, so the preview waits for start().
        openCamera(onInitialized);
    }

    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    /**
     * Sets the next flash mode (auto, on, off) and gives it.
     */
    public FlashMode changeFlashMode() {
        setFlashMode(mFlashMode.next());
        return mFlashMode;
    }

    /**
     * Sets the flash for the next photo; a camera without this mode keeps its own.
     */
    public void setFlashMode(@NonNull FlashMode flashMode) {
        mFlashMode = flashMode;
        Camera camera = mCamera;
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Pushed only when the camera supports the mode; mFlashMode is stored either way and
            // applied again by configure() when a camera is next opened.
            if (applyFlashMode(parameters)) {
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "setFlashMode() ERROR", e);
        }
    }

    /**
     * Runs the preview (opening the camera again after stop()).
     */
    public void start() {
        if (mDestroyed) {
            return;
        }
        mStarted = true;
        // There is no camera after stop() or a failed open; openCamera() itself returns early if
        // an open is already running.
        if (mCamera == null) {
            openCamera(null);
        } else {
            startPreviewIfReady();
        }
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void stop() {
        // mStarted is cleared first, so a surface event after this cannot restart the preview.
        mStarted = false;
        releaseCamera();
    }

    public void onDestroy() {
        mDestroyed = true;
        mStarted = false;
        releaseCamera();
        // Without this, surface callbacks after destroy would still reach the widget.
        getHolder().removeCallback(this);
    }

    /**
     * Takes a photo and gives it as the preview showed it: upright for the screen and cut to the
     * proportions of the frame (width x height) the preview fills, at most MAX_PHOTO_SIDE pixels on
     * its longer side. The preview stops; start() runs it again. Fails when the camera is not
     * running.
     */
    public Single<Bitmap> takePhoto(int width, int height) {
        return Single.<byte[]>create(emitter -> {
            Camera camera = mCamera;
            // Checked when the Single is subscribed, not when takePhoto() is called; a stopped or
            // still-opening camera fails at once.
            if (camera == null || !mPreviewRunning) {
                emitter.onError(new IllegalStateException("The camera is not running"));
                return;
            }
            // The shutter and raw callbacks are null; only the JPEG callback is used, matching the
            // format set in configure().
            camera.takePicture(null, null, (data, takenBy) -> {
                // The camera stops its preview for a photo.
                mPreviewRunning = false;
                if (data == null || data.length == 0) {
                    emitter.onError(new IOException("The camera gave no picture"));
                } else {
                    emitter.onSuccess(data);
                }
            });
        })
                .subscribeOn(mUIThread)
                .observeOn(mIOThread)
                .map(jpeg -> toFrameBitmap(jpeg, width, height));
    }

    //region SurfaceHolder.Callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change does not restart a running preview; it only starts one that is not running
        // yet.
        startPreviewIfReady();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The camera is kept; surfaceCreated() starts the preview again if start() is still in
        // force.
        stopPreview();
    }
    //endregion

    //region camera
    private void openCamera(@Nullable Runnable onOpened) {
        // One open at a time, and none while a camera is held.
        if (mOpening || mCamera != null) {
            return;
        }
        mOpening = true;
        // Not disposed at destroy: the camera opened meanwhile must still be delivered and released.
        Single.fromCallable(this::openBackCamera)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(camera -> {
                    mOpening = false;
                    if (mDestroyed) {
                        // onDestroy() ran while the camera was opening, so the camera is released
                        // rather than left held.
                        camera.release();
                        return;
                    }
                    // mCamera is set before startPreviewIfReady(), which reads it; onOpened runs
                    // after the preview attempt.
                    mCamera = camera;
                    configure(camera);
                    startPreviewIfReady();
                    runIfSet(onOpened);
                }, throwable -> {
                    mOpening = false;
                    Log.e(TAG, "openCamera() ERROR", throwable);
                    if (!mDestroyed) {
                        // A failure still ends the caller's wait, except after destroy.
                        runIfSet(onOpened);
                    }
                });
    }

    private static void runIfSet(@Nullable Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * The first back-facing camera, else the first camera.
     */
    private Camera openBackCamera() {
        // Runs on mIOThread. Camera.open() throws when the camera is in use or not allowed, and
        // every throw here reaches openCamera()'s error branch.
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new IllegalStateException("The device has no camera");
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With camera 0 front and camera 1 back, the id is 1; with no back camera the id stays 0.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        Camera camera = Camera.open(id);
        if (camera == null) {
            throw new IllegalStateException("The camera could not be opened");
        }
        mCameraId = id;
        return camera;
    }

    private void configure(Camera camera) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so this gives 0, 90, 180 or 270.
            int screenDegrees = mDisplayRotation * 90;
            int displayOrientation;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // A front camera at 270 on a screen at ROTATION_0 gives display (360 - 270) % 360
                // = 90 and picture 270, so for this camera the preview and the picture turn
                // differently.
                displayOrientation = (360 - (info.orientation + screenDegrees) % 360) % 360;
                mPictureRotation = (info.orientation + screenDegrees) % 360;
            } else {
                // A back camera at 90 on a screen at ROTATION_0 gives (90 - 0 + 360) % 360 = 90;
                // at ROTATION_90 it gives (90 - 90 + 360) % 360 = 0. The picture needs the same
                // turn.
                displayOrientation = (info.orientation - screenDegrees + 360) % 360;
                mPictureRotation = displayOrientation;
            }
            // Set before the parameters, so it holds even if setParameters() below throws.
            camera.setDisplayOrientation(displayOrientation);

            Camera.Parameters parameters = camera.getParameters();
            // At 90 or 270 the landscape sizes are shown upright, so the view's ratio is compared
            // turned.
            boolean sideways = displayOrientation % 180 != 0;
            Camera.Size preview = choosePreviewSize(parameters.getSupportedPreviewSizes(), sideways);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            // Chosen after the preview so the photo keeps the preview's proportions where the
            // camera allows.
            Camera.Size picture = choosePictureSize(parameters.getSupportedPictureSizes(), preview);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // An unsupported mode is left out, and the camera keeps its default flash.
            applyFlashMode(parameters);
            parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            // All parameter changes go in this single call; if it throws, none of them apply.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // The camera keeps its defaults.
            Log.e(TAG, "configure() ERROR", e);
        }
    }

    /**
     * True when the camera has the flash mode and it was set in the parameters.
     */
    private boolean applyFlashMode(Camera.Parameters parameters) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mFlashMode.getCameraValue())) {
            parameters.setFlashMode(mFlashMode.getCameraValue());
            return true;
        }
        return false;
    }

    /**
     * The biggest preview whose proportions are nearest to this view's (the camera's sizes are
     * landscape; sideways: the view shows them turned).
     */
    @Nullable
    private Camera.Size choosePreviewSize(@Nullable List<Camera.Size> sizes, boolean sideways) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Before layout getWidth() is 0, and the screen's size is used instead.
        int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int viewHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        double target = sideways ? (double) viewHeight / viewWidth : (double) viewWidth / viewHeight;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - target);
            // A size wins when its ratio is nearer by more than 0.01, or about as near (within
            // 0.01) and bigger. With target 1920/1080 ≈ 1.778, 1280x720 and 1920x1080 both differ
            // by 0, so 1920x1080 wins by area, and 1440x1080 (1.333) loses.
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * The biggest picture no longer than MAX_PICTURE_SIDE with the preview's proportions, else the
     * biggest no longer than that, else the smallest.
     */
    @Nullable
    private static Camera.Size choosePictureSize(@Nullable List<Camera.Size> sizes, @Nullable Camera.Size preview) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size sameShape = null;
        Camera.Size fitting = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            // Counted before the size limit, so smallest is the answer when every size is over
            // MAX_PICTURE_SIDE.
            if (smallest == null || size.width * size.height < smallest.width * smallest.height) {
                smallest = size;
            }
            if (Math.max(size.width, size.height) > MAX_PICTURE_SIDE) {
                continue;
            }
            if (fitting == null || size.width * size.height > fitting.width * fitting.height) {
                fitting = size;
            }
            // With a 1920x1080 preview, a list of 4032x3024, 3264x2448 and 1920x1080 gives
            // 1920x1080: 4032x3024 is too long, and 3264x2448 (1.333) is not within 0.05 of 1.778.
            boolean shapeMatches = preview != null && Math.abs((double) size.width / size.height
                    - (double) preview.width / preview.height) < 0.05;
            if (shapeMatches && (sameShape == null || size.width * size.height > sameShape.width * sameShape.height)) {
                sameShape = size;
            }
        }
        return sameShape != null ? sameShape : fitting != null ? fitting : smallest;
    }

    private void startPreviewIfReady() {
        Camera camera = mCamera;
        if (camera == null || !mSurfaceReady || !mStarted || mPreviewRunning) {
            return;
        }
        try {
            // The holder is attached each time, since the preview may start after the surface was
            // recreated.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            // Set only on success, so a failed start is tried again on the next event.
            mPreviewRunning = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview() ERROR", e);
        }
    }

    private void stopPreview() {
        Camera camera = mCamera;
        if (camera != null && mPreviewRunning) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stopPreview() ERROR", e);
            }
        }
        // Cleared even if stopPreview() threw, so a released camera is not counted as previewing.
        mPreviewRunning = false;
    }

    private void releaseCamera() {
        stopPreview();
        Camera camera = mCamera;
        // The field is cleared before release(), and start() then reopens the camera.
        mCamera = null;
        if (camera != null) {
            camera.release();
        }
    }
    //endregion

    //region photo
    /**
     * Decodes the JPEG (sampled down to about twice MAX_PHOTO_SIDE), turns it upright and cuts the
     * middle part with the frame's proportions out of it.
     */
    private Bitmap toFrameBitmap(byte[] jpeg, int frameWidth, int frameHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only fills outWidth and outHeight; no pixels are decoded.
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        int sample = 1;
        // Doubles the sample while halving again would still leave MAX_PHOTO_SIDE or more. An
        // 8000-wide picture gives 8000/2 = 4000 ≥ 2048, so the sample becomes 2; then 8000/4 =
        // 2000 stops the loop, and the decoded side is 4000. A 4000 side stays at sample 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_PHOTO_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (decoded == null) {
            throw new IOException("The camera's picture could not be read");
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        // At 90 or 270 the upright picture's sides are the decoded ones swapped.
        if (mPictureRotation % 180 != 0) {
            width = decoded.getHeight();
            height = decoded.getWidth();
        }
        // The part of the (upright) picture the frame showed, in picture pixels.
        int cropWidth = width;
        int cropHeight = height;
        // A frame with a zero side leaves the whole picture.
        if (frameWidth > 0 && frameHeight > 0) {
            // Long products avoid int overflow. An upright 3000x4000 picture and a 1080x1920 frame
            // give 3000*1920 > 4000*1080, so the picture is too wide: cropWidth = 4000*1080/1920 =
            // 2250, giving 2250x4000.
            if ((long) width * frameHeight > (long) height * frameWidth) {
                cropWidth = (int) ((long) height * frameWidth / frameHeight);
            } else {
                cropHeight = (int) ((long) width * frameHeight / frameWidth);
            }
        }
        // Shrinks only: 2250x4000 gives 2048/4000 = 0.512 and a result of about 1152x2048.
        float scale = Math.min(1f, (float) MAX_PHOTO_SIDE / Math.max(cropWidth, cropHeight));

        Matrix matrix = new Matrix();
        matrix.postRotate(mPictureRotation);
        Bitmap upright = mPictureRotation == 0 ? decoded
                : Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        Matrix scaling = new Matrix();
        scaling.postScale(scale, scale);
        // Cuts the middle of the upright bitmap and scales it in one step; Math.min keeps the cut
        // inside the bitmap.
        Bitmap result = Bitmap.createBitmap(upright, (upright.getWidth() - cropWidth) / 2,
                (upright.getHeight() - cropHeight) / 2, Math.min(cropWidth, upright.getWidth()),
                Math.min(cropHeight, upright.getHeight()), scaling, true);
        // createBitmap() can hand back its source unchanged, so a bitmap is recycled only when a
        // new one replaced it.
        if (upright != decoded) {
            decoded.recycle();
        }
        if (result != upright) {
            upright.recycle();
        }
        return result;
    }
    //endregion
}
