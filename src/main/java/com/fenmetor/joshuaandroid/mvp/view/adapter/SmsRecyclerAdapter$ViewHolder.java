/*
 * Holds the message, address and date views of one SMS row, a Calendar and the SmsItem shown, and
 * forwards a click on the row to a BaseRecyclerAdapter listener.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SmsItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

import java.util.Calendar;

public class SmsRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_message)
    TextView mMessageTextView;

    @BindView(R.id.tv_address)
    TextView mAddressTextView;

    @BindView(R.id.tv_date)
    TextView mDateTextView;

    private Calendar mCalendar;

    private SmsItem mItem;

    protected SmsRecyclerAdapter$ViewHolder() {
        super(null);
    }

    // Forwards a click on the item view to the listener once an item is bound.
    private void onItemClick(BaseRecyclerAdapter.OnItemClickListener<SmsItem> listener, View v) {
        // Both checks guard the click: no listener means nothing to notify, and no item means the
        // row has not been bound yet.
        if (listener != null && mItem != null) {
            listener.onClick(mItem);
        }
    }

}
