package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal divider drawable above list rows, across the list's padded width. Space for
 * it is reserved above each row that gets one. An optional rule decides, per adapter position,
 * whether a row gets a divider; without a rule every row except the first does.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Whether the row at position (of itemCount rows in the adapter) gets a divider above it.
     */
    public interface DividerRule {
        boolean hasDivider(int position, int itemCount);
    }

    @Nullable
    private final Drawable mDivider;
    private final DividerRule mRule;

    public DividerItemDecoration(@Nullable Drawable divider) {
        // By default every row but the first gets a divider.
        this(divider, (position, itemCount) -> position > 0);
    }

    public DividerItemDecoration(@Nullable Drawable divider, @NonNull DividerRule rule) {
        mDivider = divider;
        mRule = rule;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (mDivider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        // Rows without an adapter position, such as ones being removed, get no divider and no
        // space.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the rule is asked with 0 rows.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        return mRule.hasDivider(position, itemCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            // A drawable with no intrinsic height (a plain colour reports -1) still gets 1 pixel.
            outRect.set(0, mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1, 0, 0);
        } else {
            // outRect is cleared because it can hold earlier values.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider fills the space above the row's top margin. translationY keeps it on
            // rows that are being animated.
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            int top = bottom - height;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
