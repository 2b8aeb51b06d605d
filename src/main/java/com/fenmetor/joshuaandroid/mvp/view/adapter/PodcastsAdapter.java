/*
 * Shows podcasts as rows with name and directory, and passes a tapped row's Podcast to the
 * listener given at construction. Each row uses the same layout; holders bind their views once
 * when created and refill the text on every bind, keeping the item for the click handler. Item ids
 * come from the podcast's hash code.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

public class PodcastsAdapter extends BaseRecyclerAdapter<Podcast, PodcastsAdapter.ViewHolder> {

    public PodcastsAdapter(OnItemClickListener<Podcast> onItemClickListener) {
        super(onItemClickListener);
    }


    @Override
    public long getItemId(int position) {
        Podcast item = getItem(position);
        // The int hash code widens to long, so a hash of -7 gives id -7; podcasts with equal hash
        // codes share an id, and a null item falls back to the base id.
        return item != null ? item.hashCode() : super.getItemId(position);
    }


    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position, int itemViewType) {
        if (holder != null) {
            holder.bind(getItem(position));
        }
    }

    @Override
    protected ViewHolder viewHolder(View view, int viewType) {
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_podcast;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mNameTextView;

        @BindView(R.id.tv_dir)
        TextView mDirTextView;

        private Podcast mItem;

        ViewHolder(View view, final OnItemClickListener<Podcast> listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setClickable(true);
            view.setOnClickListener(view1 -> onItemClick(listener, view));
        }

        void bind(Podcast item) {
            mItem = item;
            mNameTextView.setText(item.name());
            mDirTextView.setText(item.dir());
        }

        /**
         * Clicks before the first bind or with no listener are ignored.
         */
        private void onItemClick(OnItemClickListener<Podcast> listener, View v) {
            if (listener != null && mItem != null) {
                listener.onClick(mItem);
            }
        }
    }

}
