/*
 * Binds the divider row's single text view into its holder when the holder is built, and clears it
 * again on unbind.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class OfflineRecyclerAdapter$DividerViewHolder_ViewBinding implements Unbinder {
  private OfflineRecyclerAdapter.DividerViewHolder target;

  public OfflineRecyclerAdapter$DividerViewHolder_ViewBinding(
      OfflineRecyclerAdapter.DividerViewHolder target, View source) {
    this.target = target;

    target.mDividerTextView = Utils.findRequiredViewAsType(source, R.id.divider_text_view, "field 'mDividerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineRecyclerAdapter.DividerViewHolder target = this.target;
    // A second unbind throws, so the target is released exactly once before its view reference is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerTextView = null;
  }
}
