/*
 * Looks up the three views of a phrase category row in the source view and stores them on the
 * holder's fields, then nulls those fields on unbind. Each lookup is required, so a missing id or
 * a view of the wrong type fails when the binding is constructed. Unbind can run once per binding:
 * a second call finds no target and throws.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class PhraseCategoryAdapter$PhraseCategoryViewHolder_ViewBinding implements Unbinder {
  private PhraseCategoryAdapter.PhraseCategoryViewHolder target;

  public PhraseCategoryAdapter$PhraseCategoryViewHolder_ViewBinding(
      PhraseCategoryAdapter.PhraseCategoryViewHolder target, View source) {
    this.target = target;

    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextTextView'", TextView.class);
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.phrase_category_item_container, "field 'mRootContainer'", ViewGroup.class);
    target.mPhraseCategoryImageView = Utils.findRequiredViewAsType(source, R.id.phrase_category_image_view, "field 'mPhraseCategoryImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhraseCategoryAdapter.PhraseCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTextView = null;
    target.mRootContainer = null;
    target.mPhraseCategoryImageView = null;
  }
}
