/*
 * Holds the name, phone and photo views of one contact row plus the contact shown, and hands a
 * click to a listener together with the name and photo views.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.PhoneContact;

public class FriendsAdapter$ViewHolder extends RecyclerView.c0 {

    @BindView(R.id.tv_friend_name)
    TextView mTitleTextView;

    @BindView(R.id.tv_phone)
    TextView mPhoneTextView;

    @BindView(R.id.ic_photo)
    ImageView mImageView;

    private PhoneContact item;

    protected FriendsAdapter$ViewHolder() {
        super(null);
    }

    // Passes the name and photo views along with the contact to the listener.
    private void onItemClick(k0 listener, View v) {
        if (listener != null) {
            // The contact is passed without a null check, so the listener gets null if no contact
            // was assigned.
            listener.onClick(mTitleTextView, mImageView, item);
        }
    }

}
