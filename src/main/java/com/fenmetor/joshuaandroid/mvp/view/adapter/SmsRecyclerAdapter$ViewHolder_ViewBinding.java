/*
 * Binds the message, address and date text views of an SMS row to the holder by resource id and
 * clears all three on unbind, which the binding allows only once.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class SmsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmsRecyclerAdapter$ViewHolder target;

  public SmsRecyclerAdapter$ViewHolder_ViewBinding(SmsRecyclerAdapter$ViewHolder target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view is not a TextView, naming the quoted field.
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessageTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsRecyclerAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target nulled before the fields, so a repeat unbind throws.
    this.target = null;

    target.mMessageTextView = null;
    target.mAddressTextView = null;
    target.mDateTextView = null;
  }
}
