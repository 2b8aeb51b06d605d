package com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.fenmetor.joshuaandroid_base_mobile.ui.AdListItem;

/**
 * Content adapter whose ad rows are the AdListItems that the ads code put in the list.
 */
public abstract class BaseAdRecyclerAdapter<T extends HistoryListItem, VH extends RecyclerView.ViewHolder>
        extends BaseContentRecyclerAdapter<T, VH> {

    @Override
    protected boolean isAdItem(int position) {
        // A row is an ad exactly when it is an AdListItem; every other row counts as content.
        return getItem(position) instanceof AdListItem;
    }

    @Override
    protected void onBindAdViewHolder(AdViewHolder holder, int position) {
        // The cast holds only at positions where isAdItem is true.
        AdListItem ad = (AdListItem) getItem(position);
        holder.bind(ad.getType(), ad.getAdId());
    }
}
