/*
 * Binds the widget's view fields to the views in its inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns it to the matching field; unbind
 * nulls every field and the stored target, so each binder can be released only once.
 */
package com.quanotor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class SelectLanguagesWidget_ViewBinding implements Unbinder {
  private SelectLanguagesWidget target;

  public SelectLanguagesWidget_ViewBinding(SelectLanguagesWidget target) {
    // The widget itself serves as the view tree that is searched.
    this(target, target);
  }

  public SelectLanguagesWidget_ViewBinding(SelectLanguagesWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted string names the field in that error message.
    target.mSwapImageView = Utils.findRequiredViewAsType(source, R.id.ib_swap, "field 'mSwapImageView'", ImageView.class);
    target.mFromLangTextView = Utils.findRequiredViewAsType(source, R.id.left_lang_text_view, "field 'mFromLangTextView'", TextView.class);
    target.mLeftLangImageView = Utils.findRequiredViewAsType(source, R.id.left_lang_image_view, "field 'mLeftLangImageView'", ImageView.class);
    target.mToLangTextView = Utils.findRequiredViewAsType(source, R.id.right_lang_text_view, "field 'mToLangTextView'", TextView.class);
    target.mToLangImageView = Utils.findRequiredViewAsType(source, R.id.right_lang_image_view, "field 'mToLangImageView'", ImageView.class);
    target.mLeftLangContainer = Utils.findRequiredViewAsType(source, R.id.left_lang_container, "field 'mLeftLangContainer'", ViewGroup.class);
    target.mRightLangContainer = Utils.findRequiredViewAsType(source, R.id.right_lang_container, "field 'mRightLangContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SelectLanguagesWidget target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwapImageView = null;
    target.mFromLangTextView = null;
    target.mLeftLangImageView = null;
    target.mToLangTextView = null;
    target.mToLangImageView = null;
    target.mLeftLangContainer = null;
    target.mRightLangContainer = null;
  }
}
