package com.fenmetor.joshuaandroid.mvp.view.widget.barcode;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the camera preview and feeds its frames to a detector on a background thread, at most the
 * newest frame at a time (frames arriving while the detector is busy are dropped). Also zooms and
 * sets the focus and flash modes.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static final String TAG = "CameraSource";
    /**
     * Ratios within 0.01 count as equal: 1280x720 (1.7778) matches 1920x1080, but 1280x768
     * (1.6667) does not.
     */
    private static final float ASPECT_RATIO_TOLERANCE = 0.01f;

    private final Context mContext;
    private final Object mCameraLock = new Object();
    /**
     * Volatile: the frame thread gives buffers back without the camera lock, which stop holds
     * while it waits for that thread.
     */
    @Nullable
    private volatile Camera mCamera;
    private int mFacing = CAMERA_FACING_BACK;
    /**
     * Frame rotation for the detector: 0..3 for 0, 90, 180 and 270 degrees.
     */
    private int mRotation;
    @Nullable
    private Size mPreviewSize;
    private float mRequestedFps = 30.0f;
    private int mRequestedPreviewWidth = 1024;
    private int mRequestedPreviewHeight = 768;
    @Nullable
    private String mFocusMode;
    @Nullable
    private String mFlashMode;

    @Nullable
    private Thread mProcessingThread;
    private FrameProcessingRunnable mFrameProcessor;
    /**
     * The preview buffers handed to the camera, by identity, with their byte buffers.
     */
    private final Map<byte[], ByteBuffer> mBytesToByteBuffer = new IdentityHashMap<>();

    /**
     * Builds a camera source for a detector.
     */
    public static class Builder {
        private final Detector<?> mDetector;
        private final CameraSource mCameraSource;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            mDetector = detector;
            mCameraSource = new CameraSource(context);
        }

        public Builder setRequestedFps(float fps) {
            if (fps <= 0) {
                throw new IllegalArgumentException("Invalid fps: " + fps);
            }
            mCameraSource.mRequestedFps = fps;
            return this;
        }

        /**
         * The wished preview size; the nearest one the camera supports is used.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            if (width > 0 && height > 0) {
                mCameraSource.mRequestedPreviewWidth = width;
                mCameraSource.mRequestedPreviewHeight = height;
            }
            return this;
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            mCameraSource.mFacing = facing;
            return this;
        }

        /**
         * A Camera.Parameters focus mode, or null for the camera's default.
         */
        public Builder setFocusMode(@Nullable String mode) {
            mCameraSource.mFocusMode = mode;
            return this;
        }

        /**
         * A Camera.Parameters flash mode, or null for the camera's default.
         */
        public Builder setFlashMode(@Nullable String mode) {
            mCameraSource.mFlashMode = mode;
            return this;
        }

        public CameraSource build() {
            // The runnable is an inner instance, so it reads this source's preview size, rotation
            // and camera. Each build call replaces it and returns the same source.
            mCameraSource.mFrameProcessor = mCameraSource.new FrameProcessingRunnable(mDetector);
            return mCameraSource;
        }
    }

    private CameraSource(Context context) {
        // The application context is kept, so the source holds no reference to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Stops the camera and releases the detector; the source cannot be started again.
     */
    public void release() {
        synchronized (mCameraLock) {
            // stop joins the frame thread first, so no frame can reach the detector after it is
            // released.
            stop();
            mFrameProcessor.release();
        }
    }

    /**
     * Opens the camera and starts the preview on the surface and the frame processing.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (mCameraLock) {
            // If the camera is already open, a second start does nothing.
            if (mCamera != null) {
                return this;
            }
            // The camera and preview size are set up here, before the frame thread exists, because
            // that thread reads both.
            mCamera = createCamera();
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();

            // A new thread on every start, because a Thread cannot be started twice.
            mProcessingThread = new Thread(mFrameProcessor, "CameraSource frames");
            // This must come before the thread starts, because a stop leaves the flag false and
            // the loop would return at once.
            mFrameProcessor.setActive(true);
            mProcessingThread.start();
        }
        return this;
    }

    /**
     * Stops the preview and the frame processing and closes the camera; start opens it again.
     */
    public void stop() {
        synchronized (mCameraLock) {
            // This wakes the frame thread out of its wait. If it came after join, join would never
            // return.
            mFrameProcessor.setActive(false);
            if (mProcessingThread != null) {
                try {
                    mProcessingThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "Frame processing thread interrupted on stop.");
                    // The interrupt flag is restored so the caller can still see it.
                    Thread.currentThread().interrupt();
                }
                mProcessingThread = null;
            }
            // The old camera's buffers are forgotten. The next createCamera registers new ones,
            // and frames in old arrays are skipped.
            mBytesToByteBuffer.clear();

            if (mCamera != null) {
                mCamera.stopPreview();
                // Frame callbacks are cut off before the camera is released.
                mCamera.setPreviewCallbackWithBuffer(null);
                try {
                    mCamera.setPreviewDisplay(null);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to clear camera preview: " + e);
                }
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Nullable
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public int getCameraFacing() {
        return mFacing;
    }

    /**
     * Zooms in (scale above 1) or out by the pinch scale; returns the new zoom level, or 0 when the
     * camera is closed or cannot zoom.
     */
    public int doZoom(float scale) {
        synchronized (mCameraLock) {
            if (mCamera == null) {
                return 0;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) {
                return 0;
            }
            int maxZoom = parameters.getMaxZoom();
            // Zoom is handled 1-based here. With maxZoom 30 and zoom 10 (current 11), scale 1.2
            // gives 11 + 1.2 * 3 = 14.6, which becomes 14. Scale 0.5 gives 5.5, which becomes 5.
            int currentZoom = parameters.getZoom() + 1;
            float newZoom = scale > 1 ? currentZoom + scale * (maxZoom / 10f) : currentZoom * scale;
            int zoom = Math.round(newZoom) - 1;
            // The result is always kept within 0..maxZoom.
            zoom = Math.max(0, Math.min(maxZoom, zoom));
            parameters.setZoom(zoom);
            mCamera.setParameters(parameters);
            return zoom;
        }
    }

    private Camera createCamera() throws IOException {
        int cameraId = getIdForRequestedCamera(mFacing);
        // -1 means no camera has the requested facing.
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();

        Size previewSize = selectPreviewSize(parameters, mRequestedPreviewWidth, mRequestedPreviewHeight);
        mPreviewSize = previewSize;
        parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());

        int[] fpsRange = selectPreviewFpsRange(parameters, mRequestedFps);
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // NV21 must match the buffer size in createPreviewBuffer and the format given to each
        // Frame.
        parameters.setPreviewFormat(ImageFormat.NV21);

        setRotation(camera, parameters, cameraId);

        // A mode that is null or unsupported is skipped without an error, leaving the camera's
        // default.
        if (mFocusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(mFocusMode)) {
            parameters.setFocusMode(mFocusMode);
        }
        if (mFlashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(mFlashMode)) {
            parameters.setFlashMode(mFlashMode);
        }
        camera.setParameters(parameters);

        // Four buffers: one being filled, one being detected, two spare.
        camera.setPreviewCallbackWithBuffer(this::onPreviewFrame);
        // Every buffer is sized for the chosen preview size. The camera only fills buffers that
        // are large enough.
        for (int i = 0; i < 4; i++) {
            camera.addCallbackBuffer(createPreviewBuffer(previewSize));
        }
        return camera;
    }

    private void onPreviewFrame(byte[] data, Camera camera) {
        mFrameProcessor.setNextFrame(data, camera);
    }

    private static int getIdForRequestedCamera(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The first camera with a matching facing wins; any later ones are never used.
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size nearest to the wished one, preferring sizes of the same aspect ratio as
     * a picture size (so the preview is not distorted).
     */
    private static Size selectPreviewSize(Camera.Parameters parameters, int desiredWidth, int desiredHeight) {
        // The camera's sizes are landscape; the wished size may come in portrait.
        int width = Math.max(desiredWidth, desiredHeight);
        int height = Math.min(desiredWidth, desiredHeight);
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size best = null;
        int minDiff = Integer.MAX_VALUE;
        // Pass 0 considers only sizes with a matching picture ratio. Pass 1, run only if pass 0
        // found none, considers all sizes. For a wish of 1024x768, 960x720 (diff 112) beats
        // 1280x720 (diff 304).
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Camera.Size size : previewSizes) {
                if (pass == 0 && !hasPictureSizeOfSameRatio(size, pictureSizes)) {
                    continue;
                }
                int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < minDiff) {
                    best = size;
                    minDiff = diff;
                }
            }
        }
        // This is reached only when no preview sizes are offered; the camera's current size is
        // used then.
        if (best == null) {
            Camera.Size size = parameters.getPreviewSize();
            return new Size(size.width, size.height);
        }
        return new Size(best.width, best.height);
    }

    private static boolean hasPictureSizeOfSameRatio(Camera.Size previewSize, @Nullable List<Camera.Size> pictureSizes) {
        // With no picture sizes listed, every preview size qualifies.
        if (pictureSizes == null) {
            return true;
        }
        float previewRatio = (float) previewSize.width / (float) previewSize.height;
        for (Camera.Size pictureSize : pictureSizes) {
            float pictureRatio = (float) pictureSize.width / (float) pictureSize.height;
            if (Math.abs(previewRatio - pictureRatio) < ASPECT_RATIO_TOLERANCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The supported frame-rate range nearest to the wished rate.
     */
    @Nullable
    private static int[] selectPreviewFpsRange(Camera.Parameters parameters, float desiredFps) {
        // Ranges are in fps times 1000. For 30 fps (30000), [30000,30000] scores 0 and
        // [15000,30000] scores 15000.
        int desiredScaled = (int) (desiredFps * 1000.0f);
        int[] selected = null;
        int minDiff = Integer.MAX_VALUE;
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        // With no list, the camera keeps its default rate.
        if (ranges == null) {
            return null;
        }
        for (int[] range : ranges) {
            int diff = Math.abs(desiredScaled - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(desiredScaled - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                selected = range;
                minDiff = diff;
            }
        }
        return selected;
    }

    /**
     * Turns the preview to the screen's orientation and keeps the frame rotation for the detector.
     */
    private void setRotation(Camera camera, Camera.Parameters parameters, int cameraId) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        // Without a window manager, the screen is treated as unrotated.
        int rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int angle;
        int displayAngle;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front: sensor orientation 270 on an unrotated screen gives angle 270 and display
            // angle 90. Back: orientation 90 with the screen at 90 gives angle 0.
            angle = (cameraInfo.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360; // compensate for the mirror
        } else {
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // Sensor orientations are multiples of 90, so this is 0..3.
        mRotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
    }

    private byte[] createPreviewBuffer(Size previewSize) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        long sizeInBits = (long) previewSize.getHeight() * previewSize.getWidth() * bitsPerPixel;
        // For 1024x768 at 12 bits per pixel: 9,437,184 bits, which is 1,179,648 bytes, plus 1
        // makes 1,179,649.
        int bufferSize = (int) Math.ceil(sizeInBits / 8.0d) + 1;
        byte[] byteArray = new byte[bufferSize];
        ByteBuffer buffer = ByteBuffer.wrap(byteArray);
        // The map is looked up by the array the camera hands back, so the wrapper must be backed
        // by this very array.
        if (!buffer.hasArray() || buffer.array() != byteArray) {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
        mBytesToByteBuffer.put(byteArray, buffer);
        return byteArray;
    }

    /**
     * Hands the newest preview frame to the detector, one at a time, and gives each buffer back
     * to the camera.
     */
    private class FrameProcessingRunnable implements Runnable {
        private Detector<?> mDetector;
        private final long mStartTimeMillis = SystemClock.elapsedRealtime();
        private final Object mLock = new Object();
        private boolean mActive = true;
        private long mPendingTimeMillis;
        private int mPendingFrameId = 0;
        @Nullable
        private ByteBuffer mPendingFrameData;

        FrameProcessingRunnable(Detector<?> detector) {
            mDetector = detector;
        }

        void release() {
            if (mDetector != null) {
                mDetector.release();
                mDetector = null;
            }
        }

        void setActive(boolean active) {
            synchronized (mLock) {
                mActive = active;
                mLock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera camera) {
            synchronized (mLock) {
                if (mPendingFrameData != null) {
                    // The detector has not taken the previous frame: drop it.
                    camera.addCallbackBuffer(mPendingFrameData.array());
                    mPendingFrameData = null;
                }
                // An array that is not in the map, such as one from before a stop, is not given
                // back to the camera.
                ByteBuffer buffer = mBytesToByteBuffer.get(data);
                if (buffer == null) {
                    Log.d(TAG, "Skipping frame: no buffer for this data.");
                    return;
                }
                // Timestamps and ids count from when the runnable was built, so they keep rising
                // across stop and start.
                mPendingTimeMillis = SystemClock.elapsedRealtime() - mStartTimeMillis;
                mPendingFrameId++;
                mPendingFrameData = buffer;
                mLock.notifyAll();
            }
        }

        @Override
        public void run() {
            Frame outputFrame;
            ByteBuffer data;
            while (true) {
                synchronized (mLock) {
                    // The thread sleeps until a frame arrives or it is deactivated; setNextFrame
                    // and setActive both notify.
                    while (mActive && mPendingFrameData == null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Frame processing loop terminated.", e);
                            return;
                        }
                    }
                    // Deactivation wins over a pending frame, which is then left unprocessed.
                    if (!mActive) {
                        return;
                    }
                    // The Frame is built under the lock so its data, id and timestamp all belong
                    // to the same frame.
                    Size previewSize = mPreviewSize;
                    outputFrame = new Frame.Builder()
                            .setImageData(mPendingFrameData, previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(mPendingFrameId)
                            .setTimestampMillis(mPendingTimeMillis)
                            .setRotation(mRotation)
                            .build();
                    data = mPendingFrameData;
                    // Clearing this keeps setNextFrame from handing the buffer back while the
                    // detector is still reading it.
                    mPendingFrameData = null;
                }
                try {
                    // The detector runs outside the lock, so new frames can be queued, and
                    // replaced, in the meantime.
                    if (mDetector != null) {
                        mDetector.receiveFrame(outputFrame);
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "Exception thrown from receiver.", t);
                } finally {
                    // The buffer goes back even when the detector throws. The camera field is read
                    // once because stop may clear it.
                    Camera camera = mCamera;
                    if (camera != null) {
                        camera.addCallbackBuffer(data.array());
                    }
                }
            }
        }
    }
}
