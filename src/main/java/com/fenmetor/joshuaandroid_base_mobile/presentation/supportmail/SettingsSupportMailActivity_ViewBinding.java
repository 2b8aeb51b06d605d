/*
 * Connects an activity's two input-layout fields and its send button to views found under a root
 * view. The button's clicks are routed to the activity's send method. unbind reverses this, and it
 * may run only once per binding.
 */
package com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail;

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
    // The activity's window decor view is used as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsSupportMailActivity_ViewBinding(final SettingsSupportMailActivity target, View source) {
    this.target = target;

    View view;
    target.mTILMessage = Utils.findRequiredViewAsType(source, R.id.til_message, "field 'mTILMessage'", TextInputLayout.class);
    target.mTILEmail = Utils.findRequiredViewAsType(source, R.id.til_mail, "field 'mTILEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_to_support, "method 'send'");
    sendButtonView = view;
    // The debouncing listener is meant to keep quick repeat taps from calling send more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsSupportMailActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTILMessage = null;
    target.mTILEmail = null;

    // Detaching the listener drops the button's reference to the activity.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
