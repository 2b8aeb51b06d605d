/*
 * Fills BaseProfileActivity's four text-view fields from a root view and nulls them on unbind. It
 * attaches no listeners, since the activity wires the profile buttons itself. Each lookup throws
 * if its id is missing or if the view found is not a TextView.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class BaseProfileActivity_ViewBinding implements Unbinder {
  private BaseProfileActivity target;

  public BaseProfileActivity_ViewBinding(BaseProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseProfileActivity_ViewBinding(BaseProfileActivity target, View source) {
    this.target = target;

    target.mTvHeyUserMessage = Utils.findRequiredViewAsType(source, R.id.tv_hey_user_message, "field 'mTvHeyUserMessage'", TextView.class);
    target.mInformationHintTextView = Utils.findRequiredViewAsType(source, R.id.tv_information_hint, "field 'mInformationHintTextView'", TextView.class);
    target.mInformationTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_information_text, "field 'mInformationTextTextView'", TextView.class);
    target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'mEmailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseProfileActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeyUserMessage = null;
    target.mInformationHintTextView = null;
    target.mInformationTextTextView = null;
    target.mEmailTextView = null;
  }
}
