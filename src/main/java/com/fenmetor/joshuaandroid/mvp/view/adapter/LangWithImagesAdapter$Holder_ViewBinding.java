/*
 * Stores the flag image view found by id on a spinner Holder; unbind clears it and throws if run
 * twice, since the target is dropped on the first call.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class LangWithImagesAdapter$Holder_ViewBinding implements Unbinder {
  private LangWithImagesAdapter.Holder target;

  public LangWithImagesAdapter$Holder_ViewBinding(LangWithImagesAdapter.Holder target,
      View source) {
    this.target = target;

    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mFlagImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LangWithImagesAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlagImageView = null;
  }
}
