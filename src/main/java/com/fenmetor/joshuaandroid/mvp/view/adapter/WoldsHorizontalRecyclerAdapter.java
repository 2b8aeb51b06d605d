/*
 * Horizontal RecyclerView adapter that shows one DetectedObject per row, using its objectName.
 * Clicks on a row go to the OnItemClickListener given to the constructor. The base class stores
 * that listener, and viewHolder() passes it to each new holder.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.utils.errors.ErrorUtils;

public class WoldsHorizontalRecyclerAdapter extends BaseRecyclerAdapter<DetectedObject, WoldsHorizontalRecyclerAdapter.ViewHolder> {
    /**
     * Simple class name, passed as the tag to ErrorUtils when a refresh fails.
     */
    private static final String TAG = WoldsHorizontalRecyclerAdapter.class.getSimpleName();
    public WoldsHorizontalRecyclerAdapter(OnItemClickListener<DetectedObject> onItemClickListener) {
        super(onItemClickListener);
    }

    /**
     * Any Throwable thrown by notifyDataSetChanged is caught and passed to
     * ErrorUtils.throwErrorSafe instead of escaping to the caller.
     */
    public void tryNotifyDataSetChanged() {
        try {
            notifyDataSetChanged();
        } catch (Throwable throwable) {
            ErrorUtils.throwErrorSafe(TAG, "tryNotifyDataSetChanged()", throwable);
        }
    }

    /**
     * Static, so it holds only the listener and its current item, not the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.tv_horizontal_world)
        TextView mTextTextView;
        /**
         * The item most recently passed to bind(). The click handler reads it when the click
         * happens, so a recycled holder reports its current item.
         */
        private DetectedObject mDetectedObject;

        public ViewHolder(View itemView, OnItemClickListener<DetectedObject> onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setClickable(true);
            // The listener is installed once per holder rather than per bind. A click before the
            // first bind, or with no listener, does nothing.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null && mDetectedObject != null) {
                    onItemClickListener.onClick(mDetectedObject);
                }
            });
        }

        public void bind(DetectedObject detectedObject) {
            mDetectedObject = detectedObject;
            mTextTextView.setText(detectedObject.objectName());
        }
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position, int payloads) {
        if (holder != null){
            holder.bind(getItem(position));
        }
    }

    @Override
    protected WoldsHorizontalRecyclerAdapter.ViewHolder viewHolder(View view, int viewType) {
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_horizontal_world;
    }
}
