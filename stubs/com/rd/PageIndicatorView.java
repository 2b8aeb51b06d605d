package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * STAND-IN for PageIndicatorView (com.romandanylyk:pageindicatorview), which is not served.
 *
 * A row of dots, one per page, with the selected page's dot highlighted; while a swipe is under
 * way the highlight moves towards the page being selected.
 */
public class PageIndicatorView extends View {
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;
    private static final int SELECTED_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mSelected;
    private int mSelecting = -1;
    private float mProgress;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        // Unlike the library, no XML attributes are read: radius 3dp, spacing 8dp and the colours
        // are fixed.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = Math.max(0, count);
        if (mSelected >= mCount) {
            mSelected = 0;
        }
        mSelecting = -1;
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return mSelected;
    }

    /** Highlights the dot of this page (0-based). */
    public void setSelected(int position) {
        if (position < 0 || position >= mCount) {
            return;
        }
        mSelected = position;
        mSelecting = -1;
        mProgress = 0f;
        invalidate();
    }

    /** A swipe towards page selectingPosition has come this far (0..1). */
    public void setProgress(int selectingPosition, float progress) {
        if (selectingPosition < 0 || selectingPosition >= mCount) {
            return;
        }
        mSelecting = selectingPosition;
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            float highlight = 0f;
            if (i == mSelected) {
                highlight = mSelecting >= 0 && mSelecting != mSelected ? 1f - mProgress : 1f;
            } else if (i == mSelecting) {
                highlight = mProgress;
            }
            mPaint.setColor(blend(UNSELECTED_COLOR, SELECTED_COLOR, highlight));
            canvas.drawCircle(startX + mRadius + i * (2 * mRadius + mSpacing), centerY, mRadius, mPaint);
        }
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
