/*
 * Attaches a contact row's name, phone and photo views to the holder by id, and on unbind detaches
 * all three so the holder no longer references them.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class FriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter$ViewHolder target;

  public FriendsAdapter$ViewHolder_ViewBinding(FriendsAdapter$ViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'mTitleTextView'", TextView.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTextView'", TextView.class);
    // The photo is looked up as an ImageView; a wrong view type or a missing id fails here rather
    // than at first use.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ic_photo, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendsAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.mTitleTextView = null;
    target.mPhoneTextView = null;
    target.mImageView = null;
  }
}
