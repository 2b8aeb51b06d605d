package com.fenmetor.joshuaandroid.mvp.view.widget.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A view drawn over the camera preview that shows graphics for the detected items. Graphics work
 * in preview-frame coordinates; the overlay scales them to its own size (and mirrors them for the
 * front camera).
 *
 * @param <T> the graphic type
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object mLock = new Object();
    /**
     * A set: adding the same graphic twice keeps one, and the drawing order is not fixed.
     */
    private final Set<T> mGraphics = new HashSet<>();
    private int mPreviewWidth;
    private float mWidthScaleFactor = 1.0f;
    private int mPreviewHeight;
    private float mHeightScaleFactor = 1.0f;
    private int mFacing = CameraSource.CAMERA_FACING_BACK;

    /**
     * One item drawn on the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay<?> mOverlay;

        public Graphic(GraphicOverlay<?> overlay) {
            mOverlay = overlay;
        }

        /**
         * Draws the graphic; use the translate and scale helpers to map frame coordinates.
         */
        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            // The scale factors are only updated in onDraw, so they stay 1 until the first draw
            // after setCameraInfo.
            return horizontal * mOverlay.mWidthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * mOverlay.mHeightScaleFactor;
        }

        public float translateX(float x) {
            if (mOverlay.mFacing == CameraSource.CAMERA_FACING_FRONT) {
                // For the front camera, x is mirrored: on a 1080-wide overlay with factor 1.35, x
                // 100 maps to 1080 - 135 = 945.
                return mOverlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context) {
        super(context);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (mLock) {
            mGraphics.clear();
        }
        // postInvalidate may be called from any thread, so graphics can change off the UI thread.
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * A copy of the graphics shown now.
     */
    public List<T> getGraphics() {
        synchronized (mLock) {
            // A copy, so callers can iterate it without holding the lock.
            return new ArrayList<>(mGraphics);
        }
    }

    public float getWidthScaleFactor() {
        return mWidthScaleFactor;
    }

    public float getHeightScaleFactor() {
        return mHeightScaleFactor;
    }

    /**
     * The preview frame size and the camera facing, which set how graphics are scaled.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            // Until a preview size is set (still 0), the previous factors are kept.
            if (mPreviewWidth != 0 && mPreviewHeight != 0) {
                // A 1080x1920 overlay over a 768x1024 frame gives factors 1.406 and 1.875.
                mWidthScaleFactor = (float) getWidth() / (float) mPreviewWidth;
                mHeightScaleFactor = (float) getHeight() / (float) mPreviewHeight;
            }
            // Drawing holds the lock, so add and remove wait until the draw is over.
            for (T graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
