/*
 * Finds the name and MAC text views in a device row and assigns them to the holder's fields;
 * unbind later drops them, and works only once per binding.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class DevicesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicesRecyclerAdapter$ViewHolder target;

  public DevicesRecyclerAdapter$ViewHolder_ViewBinding(DevicesRecyclerAdapter$ViewHolder target, View source) {
    this.target = target;

    // Lookup fails if the id is absent or its view is not a TextView; the quoted field name labels
    // that error.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTitleTextView'", TextView.class);
    target.mMacTextView = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'mMacTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesRecyclerAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.mTitleTextView = null;
    target.mMacTextView = null;
  }
}
