/*
 * Wires the seven view fields of SelectLanguagesWidget to the views with matching ids inside a
 * source view, and sets them to null on unbind. The single-argument constructor uses the widget as
 * its own source. A missing id, or a view of the wrong type, fails the lookup and names the field
 * in the message.
 */
package com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget;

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
    this(target, target);
  }

  /**
   * The containers are bound as ViewGroup, so those layout elements must be view groups, while the
   * swap control must be an ImageView.
   */
  public SelectLanguagesWidget_ViewBinding(SelectLanguagesWidget target, View source) {
    this.target = target;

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
    // Unbinding twice throws, because the target reference is cleared on the first call before the
    // fields are set to null.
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
