/*
 * Lists other apps as rows showing name, description and icon, and reports a tapped row's
 * AdditionalAppInfo to the click listener passed in. The adapter gives BaseRecyclerAdapter one
 * layout for every view type, creates holders that share its listener, and binds each position's
 * item into a holder. A holder binds its views in its constructor, so bind can fill them, and
 * keeps the last bound item for the click handler.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.AdditionalAppInfo;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

public class MoreAppsRecyclerAdapter extends BaseRecyclerAdapter<AdditionalAppInfo, MoreAppsRecyclerAdapter.ViewHolder> {

    public MoreAppsRecyclerAdapter(OnItemClickListener<AdditionalAppInfo> onItemClickListener) {
        super(onItemClickListener);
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
        return R.layout.item_more_apps;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTextTextView;

        @BindView(R.id.tv_description)
        TextView mDescriptionTextView;

        @BindView(R.id.iv_icon)
        ImageView mIconImageView;

        private AdditionalAppInfo mItem;

        ViewHolder(View view, final OnItemClickListener<AdditionalAppInfo> listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setClickable(true);
            // The handler reads mItem when tapped, so a recycled holder reports whichever item it
            // was last bound to.
            view.setOnClickListener(view1 -> onItemClick(listener, view));
        }

        void bind(AdditionalAppInfo item) {
            mItem = item;
            mTextTextView.setText(item.name());
            mDescriptionTextView.setText(item.description());
            // The icon is loaded from the item's path through BitmapUtils2, scaled to fit the
            // centre of the view.
            BitmapUtils2.loadImageFitCenter(mIconImageView.getContext(), mIconImageView,
                    mItem.iconPath());
        }

        private void onItemClick(OnItemClickListener<AdditionalAppInfo> listener, View v) {
            if (listener != null && mItem != null) {
                listener.onClick(mItem);
            }
        }
    }

}
