/*
 * Holds the title, price, description and icon views of one row and the j item it shows,
 * forwarding clicks on the row to a listener.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.l.a.m.j;

public class IapAdapter$ViewHolder extends RecyclerView.c0 {

    @BindView(R.id.tv_title)
    TextView mTextTextView;

    @BindView(R.id.tv_price)
    TextView mPriceTextView;

    @BindView(R.id.tv_description)
    TextView mDescriptionTextView;

    @BindView(R.id.iv_icon)
    ImageView mIconImageView;

    private j mItem;

    protected IapAdapter$ViewHolder() {
        super(null);
    }

    // Forwards a click on the item view to the listener once an item is bound.
    private void onItemClick(j0.c_2<j> listener, View v) {
        // A click before any item is assigned, or with no listener, does nothing.
        if (listener != null && mItem != null) {
            listener.onClick(mItem);
        }
    }

}
