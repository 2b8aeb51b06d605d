package com.fenmetor.joshuaandroid.utils.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.view.widget.barcode.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * One detected barcode on the overlay: its frame drawn around it, and the barcode itself for the
 * screen to pick on a tap.
 */
public class GraphicItem extends GraphicOverlay.Graphic {

    private static final float STROKE_WIDTH = 4.0f;

    private final Paint mRectPaint;
    /**
     * updateItem can run off the UI thread (it uses postInvalidate) while draw reads on the UI
     * thread, so volatile makes the newest barcode visible to draw.
     */
    private volatile Barcode mBarcode;

    public GraphicItem(GraphicOverlay<?> overlay) {
        super(overlay);
        mRectPaint = new Paint();
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Nullable
    public Barcode getBarcode() {
        return mBarcode;
    }

    /**
     * Takes the barcode's latest position and redraws.
     */
    public void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    /**
     * The barcode's frame in overlay coordinates, or null before the first detection.
     */
    @Nullable
    public RectF getBoundingBox() {
        // The field is read once so that an update arriving between the null check and the use
        // cannot swap the barcode.
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return null;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        float left = translateX(rect.left);
        float right = translateX(rect.right);
        // If translateX flips the axis, the translated left lands right of the translated right.
        // min/max keeps left <= right.
        rect.left = Math.min(left, right);
        rect.right = Math.max(left, right);
        rect.top = translateY(rect.top);
        rect.bottom = translateY(rect.bottom);
        return rect;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = getBoundingBox();
        if (rect != null) {
            canvas.drawRect(rect, mRectPaint);
        }
    }
}
