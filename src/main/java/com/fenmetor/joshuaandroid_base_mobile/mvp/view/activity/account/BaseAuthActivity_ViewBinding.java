/*
 * Connects BaseAuthActivity's annotated fields and click methods to views under a root view. The
 * constructor looks up each required view and attaches debounced listeners to three buttons,
 * keeping those button views in fields. unbind later nulls the activity's fields and removes those
 * listeners. target doubles as the bound marker, so unbind works once and a second call throws.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.TermsOfUseTextView;

public class BaseAuthActivity_ViewBinding implements Unbinder {
  private BaseAuthActivity target;

  private View registerButtonView;

  private View loginButtonView;

  private View fbSignUpButtonView;

  public BaseAuthActivity_ViewBinding(BaseAuthActivity target) {
    // With no explicit root, every lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseAuthActivity_ViewBinding(final BaseAuthActivity target, View source) {
    this.target = target;

    View view;
    target.mTermsOfUseTextView = Utils.findRequiredViewAsType(source, R.id.privacy_text_view, "field 'mTermsOfUseTextView'", TermsOfUseTextView.class);
    target.mCloseImageView = Utils.findRequiredViewAsType(source, R.id.close_image_view, "field 'mCloseImageView'", ImageView.class);
    target.mSocialAuthLayout = Utils.findRequiredView(source, R.id.social_auth_layout, "field 'mSocialAuthLayout'");
    // Each click view is kept in a field so unbind can detach its listener; findRequiredView
    // throws if the id is absent, and the quoted description names the method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    registerButtonView = view;
    // The debouncing listener ignores taps that arrive before clicks are re-enabled, so a fast
    // double tap calls onRegisterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_sign_up_button, "method 'onFbClick'");
    fbSignUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFbClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseAuthActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsOfUseTextView = null;
    target.mCloseImageView = null;
    target.mSocialAuthLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reference it.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    fbSignUpButtonView.setOnClickListener(null);
    fbSignUpButtonView = null;
  }
}
