/*
 * Connects ChangeLanguageWidget's two view fields to the views with matching ids under a source
 * view, and clears them again on unbind. The lookup fails, naming the field, if an id is absent or
 * its view has another type.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ChangeLanguageWidget_ViewBinding implements Unbinder {
  private ChangeLanguageWidget target;

  public ChangeLanguageWidget_ViewBinding(ChangeLanguageWidget target) {
    // The widget serves as its own source view.
    this(target, target);
  }

  public ChangeLanguageWidget_ViewBinding(ChangeLanguageWidget target, View source) {
    this.target = target;

    target.mLanguageImageView = Utils.findRequiredViewAsType(source, R.id.language_image_view, "field 'mLanguageImageView'", ImageView.class);
    target.mLanguageNameTextView = Utils.findRequiredViewAsType(source, R.id.language_name_text_view, "field 'mLanguageNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageWidget target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageImageView = null;
    target.mLanguageNameTextView = null;
  }
}
