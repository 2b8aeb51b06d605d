/*
 * Binds the views of a sign-up layout to the activity's fields and sends taps on the sign-up
 * button to the activity's onSignUpClick. The constructor looks up each view by id under the given
 * root and stores it in the target activity. unbind reverses this: it nulls every field and
 * detaches the click listener. A binding can be released once; after that the target is cleared
 * and a second unbind throws.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.TermsOfUseTextView;

public class BaseSignUpActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity while bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private BaseSignUpActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View signUpButton;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * activity window.
     */
    public BaseSignUpActivity_ViewBinding(BaseSignUpActivity baseSignUpActivity) {
        this(baseSignUpActivity, baseSignUpActivity.getWindow().getDecorView());
    }

    public BaseSignUpActivity_ViewBinding(BaseSignUpActivity baseSignUpActivity, View view) {
        this.target = baseSignUpActivity;
        // Each required lookup throws with the quoted field name if the id is absent under the
        // root or the view is of another type, so the layout and these fields must stay in step.
        baseSignUpActivity.mTermsOfUseTextView = Utils.findRequiredViewAsType(view, R.id.privacy_text_view, "field 'mTermsOfUseTextView'", TermsOfUseTextView.class);
        baseSignUpActivity.mNameEditText = Utils.findRequiredViewAsType(view, R.id.name_edit_text, "field 'mNameEditText'", EditText.class);
        baseSignUpActivity.mEmailEditText = Utils.findRequiredViewAsType(view, R.id.email_edit_text, "field 'mEmailEditText'", EditText.class);
        baseSignUpActivity.mPasswordEditText = Utils.findRequiredViewAsType(view, R.id.password_edit_text, "field 'mPasswordEditText'", EditText.class);
        baseSignUpActivity.mNameTextInputLayout = Utils.findRequiredViewAsType(view, R.id.name_text_input_layout, "field 'mNameTextInputLayout'", TextInputLayout.class);
        baseSignUpActivity.mEmailTextInputLayout = Utils.findRequiredViewAsType(view, R.id.email_text_input_layout, "field 'mEmailTextInputLayout'", TextInputLayout.class);
        baseSignUpActivity.mPasswordTextInputLayout = Utils.findRequiredViewAsType(view, R.id.password_text_input_layout, "field 'mPasswordTextInputLayout'", TextInputLayout.class);
        baseSignUpActivity.mCloseImageView = Utils.findRequiredViewAsType(view, R.id.close_image_view, "field 'mCloseImageView'", ImageView.class);
        baseSignUpActivity.mToolbarTitleTextView = Utils.findRequiredViewAsType(view, R.id.toolbar_title_text_view, "field 'mToolbarTitleTextView'", TextView.class);
        baseSignUpActivity.mSocialAuthLayout = Utils.findRequiredView(view, R.id.social_auth_layout, "field 'mSocialAuthLayout'");
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.sign_up_button, "method 'onSignUpClick'");
        this.signUpButton = viewFindRequiredView;
        // A debouncing listener suppresses taps that arrive in quick succession, so a double tap
        // does not call onSignUpClick twice.
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                baseSignUpActivity.onSignUpClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseSignUpActivity baseSignUpActivity = this.target;
        if (baseSignUpActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first marks the binding as spent; the activity's view fields are
        // then nulled so it stops holding views after unbind.
        this.target = null;
        baseSignUpActivity.mTermsOfUseTextView = null;
        baseSignUpActivity.mNameEditText = null;
        baseSignUpActivity.mEmailEditText = null;
        baseSignUpActivity.mPasswordEditText = null;
        baseSignUpActivity.mNameTextInputLayout = null;
        baseSignUpActivity.mEmailTextInputLayout = null;
        baseSignUpActivity.mPasswordTextInputLayout = null;
        baseSignUpActivity.mCloseImageView = null;
        baseSignUpActivity.mToolbarTitleTextView = null;
        baseSignUpActivity.mSocialAuthLayout = null;
        // The listener captures the activity, so it is detached from the button before the binding
        // drops the button.
        this.signUpButton.setOnClickListener(null);
        this.signUpButton = null;
    }
}
