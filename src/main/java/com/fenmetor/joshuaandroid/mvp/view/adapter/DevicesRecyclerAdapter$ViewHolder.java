package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.Device;

/**
 * Holds the title and MAC text views for one device row. The listener is not stored, so each call
 * must be given it.
 */
public class DevicesRecyclerAdapter$ViewHolder extends RecyclerView.c0 {

    @BindView(R.id.tv_name)
    TextView mTitleTextView;

    @BindView(R.id.tv_mac)
    TextView mMacTextView;

    private Device mItem;

    protected DevicesRecyclerAdapter$ViewHolder() {
        super(null);
    }

    // Forwards a click on the item view to the listener once an item is bound.
    private void onItemClick(j0.c_2<Device> listener, View v) {
        // A click that lands before any item is bound is dropped, not passed on as null.
        if (listener != null && mItem != null) {
            listener.onClick(mItem);
        }
    }

}
