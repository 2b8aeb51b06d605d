/*
 * Shows a list of FileItem rows in a RecyclerView, each inflated from item_file and passed to the
 * supplied listener when tapped. The base adapter calls viewHolder to build a holder, which binds
 * its views with ButterKnife and wires the row click. Then onBindItemViewHolder passes the item at
 * each position to bindItem. bindItem keeps the item for the click handler, writes the file name
 * and picks a tinted icon: a back arrow at position 0, otherwise a folder, audio or generic file
 * icon.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.FileItem;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils;

import java.io.File;

public class FileListAdapter extends BaseRecyclerAdapter<FileItem, FileListAdapter.ViewHolder> {

    public FileListAdapter(OnItemClickListener<FileItem> listener) {
       super(listener);
    }

    @Override
    protected int layoutId(int itemViewType) {
        return R.layout.item_file;
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int position, int viewType) {
        if (viewHolder != null) {
            viewHolder.bindItem(getItem(position));
        }
    }

    @Override
    protected ViewHolder viewHolder(View view, int viewType) {
        return new ViewHolder(view, mOnItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mNameTextView;
        @BindView(R.id.iv_icon)
        ImageView mImageView;
        private FileItem mItem;

        ViewHolder(View itemView, OnItemClickListener<FileItem> listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(view -> onItemClicked(listener, view));
        }

        /**
         * Clicks are ignored when there is no listener or before the first bindItem, because the
         * listener or mItem is still null.
         */
        private void onItemClicked(OnItemClickListener listener, View view) {
            if (listener != null && mItem != null) {
                listener.onClick(mItem);
            }
        }

        void bindItem(FileItem item) {
            mItem = item;
            final int pos = getAdapterPosition();

            final File file = mItem.file();
            final boolean unreadableDir = mItem.unreadableDir();

            if (file != null) {
                mNameTextView.setText(file.getName());
            }

            int resourceId = 0;

            // Position 0 is the entry leading one level up, unless the item is flagged as an
            // unreadable directory; in that case it falls through to the normal icon choice. For
            // example, a readable folder at position 0 gets the arrow, not the folder icon.
            if (pos == 0 && file != null && !unreadableDir) {
                // special item to come back one level up
                resourceId =  R.drawable.ic_subdirectory_arrow_left_24dp;
            } else
                if (file != null) {
                    if (file.isDirectory()) {
                        resourceId = R.drawable.ic_folder_24dp;
                    } else if (FileUtils.isAudio(file)) {
                        resourceId = R.drawable.ic_audiotrack_24dp;
                    } else {
                        resourceId = R.drawable.ic_file_download_24dp;
                    }
                }
            // resourceId stays 0 only when file is null, so then neither the name nor the icon is
            // touched. Otherwise the chosen drawable is tinted with the primary color before it is
            // shown.
            if (resourceId != 0) {
                Drawable drawable = ContextCompat.getDrawable(mImageView.getContext(), resourceId);
                drawable = BitmapUtils2.tintDrawable(mImageView.getContext(), drawable, R.color.color_primary);
                mImageView.setImageDrawable(drawable);
            }
        }
    }
}
