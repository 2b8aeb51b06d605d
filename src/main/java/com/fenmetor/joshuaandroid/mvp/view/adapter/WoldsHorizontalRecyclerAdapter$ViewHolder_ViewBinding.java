/*
 * ButterKnife binding for a horizontal word row: it looks up the single required text view and
 * stores it on the holder. unbind() clears it again.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class WoldsHorizontalRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WoldsHorizontalRecyclerAdapter.ViewHolder target;

  public WoldsHorizontalRecyclerAdapter$ViewHolder_ViewBinding(
      WoldsHorizontalRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no such id, or if the view is not a TextView.
    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_world, "field 'mTextTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WoldsHorizontalRecyclerAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTextView = null;
  }
}
