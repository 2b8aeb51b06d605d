/*
 * Fills BaseSignInActivity's six bound view fields from a root view and connects the fb button to
 * onFbButtonClick through a debounced listener. The other buttons are absent here because the
 * activity wires them with findViewById. unbind clears the fields and detaches that listener.
 * Because it nulls target first, a repeated call is rejected.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.TermsOfUseTextView;

public class BaseSignInActivity_ViewBinding implements Unbinder {
  private BaseSignInActivity target;

  private View fbSignUpButtonView;

  public BaseSignInActivity_ViewBinding(BaseSignInActivity target) {
    // The lookup root defaults to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseSignInActivity_ViewBinding(final BaseSignInActivity target, View source) {
    this.target = target;

    View view;
    target.mTermsOfUseTextView = Utils.findRequiredViewAsType(source, R.id.privacy_text_view, "field 'mTermsOfUseTextView'", TermsOfUseTextView.class);
    target.mEmailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_text_input_layout, "field 'mEmailTextInputLayout'", TextInputLayout.class);
    target.mPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'mPasswordTextInputLayout'", TextInputLayout.class);
    target.mCloseImageView = Utils.findRequiredViewAsType(source, R.id.close_image_view, "field 'mCloseImageView'", ImageView.class);
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text_view, "field 'mToolbarTitleTextView'", TextView.class);
    // The social layout is fetched as a plain View, so any view type with that id is accepted.
    target.mSocialAuthLayout = Utils.findRequiredView(source, R.id.social_auth_layout, "field 'mSocialAuthLayout'");
    view = Utils.findRequiredView(source, R.id.fb_sign_up_button, "method 'onFbButtonClick'");
    fbSignUpButtonView = view;
    // Debounced: a burst of taps made before clicks are re-enabled reaches onFbButtonClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFbButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsOfUseTextView = null;
    target.mEmailTextInputLayout = null;
    target.mPasswordTextInputLayout = null;
    target.mCloseImageView = null;
    target.mToolbarTitleTextView = null;
    target.mSocialAuthLayout = null;

    // Detaching the listener drops its captured reference to the activity.
    fbSignUpButtonView.setOnClickListener(null);
    fbSignUpButtonView = null;
  }
}
