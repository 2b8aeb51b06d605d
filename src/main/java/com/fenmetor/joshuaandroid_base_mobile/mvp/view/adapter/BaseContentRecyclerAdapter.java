package com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of rows whose content rows are of type T; the other rows are ad rows.
 */
public abstract class BaseContentRecyclerAdapter<T extends HistoryListItem, VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerAdapter<HistoryListItem, VH> {

    /**
     * The content row at this item position.
     */
    @SuppressWarnings("unchecked")
    protected T getContentItem(int position) {
        // The cast to T is unchecked, so at an ad position a wrong type fails only later, where
        // the caller uses the row as T.
        return (T) getItem(position);
    }

    /**
     * The content rows in their order, without the ad rows.
     */
    @SuppressWarnings("unchecked")
    protected List<T> getContentItems() {
        List<T> content = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Uses the subclass's own ad test for each index, so this list always agrees with
            // isAdItem.
            if (!isAdItem(i)) {
                content.add((T) items.get(i));
            }
        }
        return content;
    }
}
