/*
 * Looks up the title and flag views by id for a spinner dropdown row and stores them on
 * DropdownHolder. Both ids must exist in the layout, or the lookup fails with an error naming the
 * field. unbind clears both fields and throws if called a second time.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class LangWithImagesAdapter$DropdownHolder_ViewBinding implements Unbinder {
  private LangWithImagesAdapter.DropdownHolder target;

  public LangWithImagesAdapter$DropdownHolder_ViewBinding(LangWithImagesAdapter.DropdownHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mFlagImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LangWithImagesAdapter.DropdownHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mFlagImageView = null;
  }
}
