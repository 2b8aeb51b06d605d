/*
 * ButterKnife binding for the support screen. The constructor finds both input layouts and the
 * send button, assigns them to the activity and wires a debounced click to send(); unbind clears
 * every reference.
 */
package com.fenmetor.joshuaandroid_base_mobile.feature.supportmail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;

public class SettingsSupportMailActivity_ViewBinding implements Unbinder {
  private SettingsSupportMailActivity target;

  private View sendButtonView;

  public SettingsSupportMailActivity_ViewBinding(SettingsSupportMailActivity target) {
    // Uses the window's decor view as the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsSupportMailActivity_ViewBinding(final SettingsSupportMailActivity target,
      View source) {
    this.target = target;

    // These lookups throw when an id is missing or has the wrong type, and the quoted field name
    // is used in that error.
    target.mTILMessage = Utils.findRequiredViewAsType(source, R.id.til_message, "field 'mTILMessage'", TextInputLayout.class);
    target.mTILEmail = Utils.findRequiredViewAsType(source, R.id.til_mail, "field 'mTILEmail'", TextInputLayout.class);

    sendButtonView = Utils.findRequiredView(source, R.id.btn_send_to_support, "method 'send'");
    // The debouncing listener ignores a second click arriving before the first is handled, so a
    // double tap sends once.
    sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsSupportMailActivity target = this.target;
    // Nulling target records that bindings are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTILMessage = null;
    target.mTILEmail = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
