/*
 * Attaches the title, description and icon views of a more-apps row to
 * MoreAppsRecyclerAdapter.ViewHolder, whose bind method writes into those fields, and detaches
 * them again on unbind.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class MoreAppsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAppsRecyclerAdapter.ViewHolder target;

  public MoreAppsRecyclerAdapter$ViewHolder_ViewBinding(MoreAppsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has another view type.
    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreAppsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind twice throws instead of nulling the fields again.
    this.target = null;

    target.mTextTextView = null;
    target.mDescriptionTextView = null;
    target.mIconImageView = null;
  }
}
