/*
 * Puts a row's text view and its ib_icon view, typed as ImageView, into the holder's fields, and
 * nulls them again on unbind, which may run only once.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ProAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProAdapter$ViewHolder target;

  public ProAdapter$ViewHolder_ViewBinding(ProAdapter$ViewHolder target, View source) {
    this.target = target;

    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextTextView'", TextView.class);
    // Throws if ib_icon is missing or is not an ImageView.
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.ib_icon, "field 'mIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind fail.
    this.target = null;

    target.mTextTextView = null;
    target.mIconImageView = null;
  }
}
