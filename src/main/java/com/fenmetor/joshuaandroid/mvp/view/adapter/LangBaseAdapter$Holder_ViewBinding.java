/*
 * Binds the language row's title TextView into the holder from the given view and clears it on
 * unbind. A second unbind throws because the target has already been nulled.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class LangBaseAdapter$Holder_ViewBinding implements Unbinder {
  private LangBaseAdapter.Holder target;

  public LangBaseAdapter$Holder_ViewBinding(LangBaseAdapter.Holder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LangBaseAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
  }
}
