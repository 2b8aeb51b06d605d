/*
 * Finds the title view by id and stores it in ViewHolder.mTitleTextView; unbind clears it once and
 * rejects any later call.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class LangRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LangRecyclerAdapter.ViewHolder target;

  public LangRecyclerAdapter$ViewHolder_ViewBinding(LangRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LangRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the field is cleared, so any later unbind sees null
    // and throws.
    this.target = null;

    target.mTitleTextView = null;
  }
}
