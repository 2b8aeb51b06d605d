package com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space between a list's rows: spacing pixels between two rows, and with includeEdge also
 * before the first row, after the last one and on both sides of each row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final boolean mIncludeEdge;
    private final boolean mVertical;

    public SpacingItemDecoration(int spacing, boolean includeEdge, boolean vertical) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int edge = mIncludeEdge ? mSpacing : 0;
        // Example: spacing 8 without includeEdge gives the rows 0, 8, 8, … before them and nothing
        // after, which is 8 between each pair.
        int before = position == 0 ? edge : mSpacing;
        // With no items the last index is -1, so the count check keeps a view without an adapter
        // position (-1) from taking the end spacing.
        int after = state.getItemCount() > 0 && position == state.getItemCount() - 1 ? edge : 0;
        if (mVertical) {
            outRect.set(edge, before, edge, after);
        } else {
            outRect.set(before, edge, after, edge);
        }
    }
}
