/*
 * Base screen for account registration. A sign-up tap sends the name, email and password text to
 * the presenter's register, and the presenter's per-field errors appear on the name, email and
 * password input layouts. Sign-in and close are abstract navigation hooks, and the fb button and
 * terms/privacy links go to the presenter. Subclasses decide where to go after fb or email
 * sign-up. show starts a concrete subclass, and its flag decides whether the close icon is
 * visible.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.TermsOfUseTextView;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.SignUpPresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.SignUpView;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

public abstract class BaseSignUpActivity extends BasePresenterActivity<SignUpPresenter>
                                            implements SignUpView {

    /**
     * Written by show and read in initView; a launch without it hides the close icon.
     */
    private static final String EXTRA_SHOW_CLOSE_ICON = "extraShowCloseIcon";

    @BindView(R.id.privacy_text_view)        TermsOfUseTextView mTermsOfUseTextView;
    /**
     * The edit texts are read directly on the sign-up tap, while the input layouts below display
     * the error messages.
     */
    @BindView(1784)                             EditText mEmailEditText;
    @BindView(1857)                             EditText mNameEditText;
    @BindView(1884)                             EditText mPasswordEditText;

    @BindView(R.id.email_text_input_layout)  TextInputLayout mEmailTextInputLayout;
    @BindView(1858)                             TextInputLayout mNameTextInputLayout;
    @BindView(R.id.password_text_input_layout)   TextInputLayout mPasswordTextInputLayout;
    @BindView(R.id.close_image_view) ImageView mCloseImageView;
    @BindView(R.id.toolbar_title_text_view) TextView mToolbarTitleTextView;
    @BindView(R.id.social_auth_layout)  View mSocialAuthLayout;

    @Override
    protected int getContentLayoutResId() {
        return R.id.v_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate so the decor-view lookups find the views that initView
        // then uses.
        ButterKnife.bind(this);

        initView();
        initTermsTextView();
    }

    private void initTermsTextView() {
        mTermsOfUseTextView.initTermsOfUse(this::handlePrivacyClick,this::handleTermsClick);
    }

    private void initView() {
        mTermsOfUseTextView = findViewById(R.id.privacy_text_view);
        findViewById(R.id.btn_sign_in).setOnClickListener(this::handleSignInClick);
        // Wired with findViewById rather than @OnClick, so this tap is tracked before the
        // presenter call and passes through no debouncing listener.
        findViewById(R.id.fb_sign_up_button).setOnClickListener(this::handleFbClick);
        boolean showCloseIcon = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE_ICON, false);
        // GONE takes no layout space, so a launch without the flag leaves no gap where the icon
        // would be.
        mCloseImageView.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        mCloseImageView.setOnClickListener(this::handleCloseClick);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbarWithBackButton(toolbar);
        // Reads the action bar title after setupToolbarWithBackButton and copies it into the
        // layout's own title view.
        String title = getSupportActionBar().getTitle().toString();
        mToolbarTitleTextView.setText(title);
        // These are the three layouts that showEmailError, showNameError and showPasswordError
        // write to.
        ViewUtils.resetTextInputErrorsOnTextChanged(mEmailTextInputLayout, mNameTextInputLayout, mPasswordTextInputLayout);
    }

    private void handlePrivacyClick(View view) {
        mPresenter.onPrivacyClick();
    }
    private void handleTermsClick(View view) {
        mPresenter.onTermsClick();
    }

    private void handleSignInClick(View v) {
        mTracker.trackEvent("Signup screen","Click Signin");
        openSignInActivity();
    }

    protected abstract void openSignInActivity();

    /**
     * The event is tracked before delegating, so the close tap is recorded whatever the subclass
     * hook does.
     */
    private void handleCloseClick (View v) {
        mTracker.trackEvent("Signup screen","Click Close");
        onCloseButtonClick();
    }

    /**
     * Sends this activity to the presenter after tracking the event; navigation after fb sign-up
     * goes through openScreenAfterFbSignUp.
     */
    private void handleFbClick(View view) {
        mTracker.trackEvent("Signup screen","Click Signin by Facebook");
        mPresenter.onFbBtnClick(this);
    }

    @OnClick(1927)
    void onSignUpClick() {
        // Arguments go in the order name, email, password, read at tap time; an empty field
        // arrives as an empty string, and swapping the order would send the wrong field to
        // register.
        mPresenter.register(mNameEditText.getText().toString(),
                            mEmailEditText.getText().toString(),
                            mPasswordEditText.getText().toString());
    }

    protected abstract void onCloseButtonClick();

    @Override
    public abstract void openScreenAfterFbSignUp();

    @Override
    public abstract void openScreenAfterEmailSignUp();

    protected void setSocialLoginVisible(boolean visible) {
        ViewUtils.setViewVisible(mSocialAuthLayout, visible);
    }


    @Override
    public void showEmailError(int errorResId) {
        mEmailTextInputLayout.setError(getString(errorResId));

    }

    @Override
    public void showNameError(int errorResId) {
        // errorResId is resolved with getString, so it must be a string resource id; the message
        // appears on the name input layout.
        mNameTextInputLayout.setError(getString(errorResId));
    }

    @Override
    public void showPasswordError(int errorResId) {
        mPasswordTextInputLayout.setError(getString(errorResId));
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Signup screen";
    }

    /**
     * clash must be a concrete subclass; for example, show(a, X.class, true) makes X's close icon
     * visible.
     */
    public static void show(Activity activity, Class<? extends BaseSignUpActivity> clash, boolean showCloseIcon) {
        Intent intent = new Intent(activity, clash);
        intent.putExtra(EXTRA_SHOW_CLOSE_ICON, showCloseIcon);
        activity.startActivity(intent);
    }
}
