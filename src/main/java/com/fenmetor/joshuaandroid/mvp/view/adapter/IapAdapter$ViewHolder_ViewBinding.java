/*
 * Wires a row's title, price, description and icon views into the holder's fields by resource id,
 * and releases all four on unbind.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class IapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IapAdapter$ViewHolder target;

  public IapAdapter$ViewHolder_ViewBinding(IapAdapter$ViewHolder target, View source) {
    this.target = target;

    // Field and id names differ here: mTextTextView takes the tv_title view; the quoted name
    // appears in the error if the lookup fails.
    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    IapAdapter$ViewHolder target = this.target;
    // A binding serves a single unbind; the target is cleared before the fields so a repeat call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTextView = null;
    target.mPriceTextView = null;
    target.mDescriptionTextView = null;
    target.mIconImageView = null;
  }
}
