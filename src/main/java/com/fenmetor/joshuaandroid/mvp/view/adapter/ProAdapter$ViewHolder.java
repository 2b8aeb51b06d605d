/*
 * Holds the text and icon views of one ProMode row and the mode it shows, handing the mode to a
 * listener when the row is clicked.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ProMode;

public class ProAdapter$ViewHolder extends RecyclerView.c0 {

    @BindView(R.id.tv_text)
    TextView mTextTextView;

    @BindView(R.id.ib_icon)
    ImageView mIconImageView;

    private ProMode mItem;

    protected ProAdapter$ViewHolder() {
        super(null);
    }

    // Forwards a click on the item view to the listener once an item is bound.
    private void onItemClick(j0.c_2<ProMode> listener, View v) {
        // A click arriving before any mode is assigned is ignored.
        if (listener != null && mItem != null) {
            listener.onClick(mItem);
        }
    }

}
