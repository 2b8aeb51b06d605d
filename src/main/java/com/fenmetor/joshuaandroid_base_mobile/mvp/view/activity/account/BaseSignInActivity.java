/*
 * Base screen for email sign-in. A done tap reads the email and password from two input layouts
 * and hands them to the presenter's login; errors the presenter reports back appear on the
 * matching input layout. Forgot-password opens ForgotPassActivity directly, while the fb button
 * and the terms/privacy links go to the presenter. Close and the post-sign-in navigation are
 * abstract hooks for subclasses. The close icon is visible only when show launched the screen with
 * its flag set.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.SignInPresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.SignInView;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.InputTextUtils;

public abstract class BaseSignInActivity extends BasePresenterActivity<SignInPresenter> implements SignInView {


    /**
     * Written by show and read in initView; a launch without this extra hides the close icon.
     */
    private static final String EXTRA_SHOW_CLOSE_ICON = "extraShowCloseIcon";

    @BindView(R.id.privacy_text_view)         TermsOfUseTextView mTermsOfUseTextView;
    @BindView(R.id.email_text_input_layout)    TextInputLayout    mEmailTextInputLayout;
    @BindView(R.id.password_text_input_layout)    TextInputLayout    mPasswordTextInputLayout;
    @BindView(R.id.close_image_view) ImageView mCloseImageView;
    @BindView(R.id.toolbar_title_text_view) TextView mToolbarTitleTextView;
    @BindView(R.id.social_auth_layout)  View            mSocialAuthLayout;


    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, and initView below relies on the bound fields.
        ButterKnife.bind(this);

        initView();
        initTermsTextView();
    }

    private void initTermsTextView() {
        mTermsOfUseTextView.initTermsOfUse(this::handlePrivacyClick,this::handleTermsClick);
    }

    private void initView() {
        findViewById(R.id.ib_done).setOnClickListener(this::handleDoneClick);
        findViewById(R.id.btn_forgot).setOnClickListener(this::handleForgotPasswordClick);
        boolean showCloseIcon = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE_ICON, false);
        // GONE rather than INVISIBLE, so a hidden icon takes no space; for example, show(a,
        // X.class, false) leaves the icon gone.
        mCloseImageView.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        mCloseImageView.setOnClickListener(this::handleCloseClick);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbarWithBackButton(toolbar);
        // Runs after setupToolbarWithBackButton and copies the action bar's title into the
        // layout's own title view.
        String title = getSupportActionBar().getTitle().toString();
        mToolbarTitleTextView.setText(title);
        // Registers both input layouts, the ones showEmailError and showPasswordError write to,
        // with ViewUtils.
        ViewUtils.resetTextInputErrorsOnTextChanged(mEmailTextInputLayout, mPasswordTextInputLayout);
    }

    private void handlePrivacyClick(View view) {
        mPresenter.onPrivacyClick();
    }
    private void handleTermsClick(View view) {
        mPresenter.onTermsClick();
    }

    private void handleForgotPasswordClick(View v) {
        mTracker.trackEvent("Signin screen","Click Forgot Password");
        // Navigates directly without the presenter; only the tracker sees this tap.
        ForgotPassActivity.show(this);
    }

    private void handleCloseClick(View v) {
        mTracker.trackEvent("Signin screen","Click Close");
        onCloseButtonClick();
    }

    protected abstract void onCloseButtonClick();

    private void handleDoneClick(View v) {
        // No checks happen here: the raw text of both fields goes to login, and the view offers
        // showEmailError and showPasswordError for reporting problems back.
        String email = InputTextUtils.getInputtedText(mEmailTextInputLayout);
        String pass = InputTextUtils.getInputtedText(mPasswordTextInputLayout);

        mPresenter.login(email, pass);
    }

    /**
     * Passes this activity to the presenter; the ViewBinding class attaches a debounced listener
     * that calls this method.
     */
    @OnClick(R.id.fb_sign_up_button)
    void onFbButtonClick() {
        mPresenter.onFbButtonClick(this);
    }

    @Override
    public abstract void openScreenAfterSignIn();

    protected void setSocialLoginVisible(boolean visible) {
        ViewUtils.setViewVisible(mSocialAuthLayout, visible);
    }

    @Override
    public void showEmailError(int errorResId) {
        // errorResId must be a string resource id; getString resolves it before setError shows the
        // message on the email field.
        mEmailTextInputLayout.setError(getString(errorResId));

    }

    @Override
    public void showPasswordError(int errorResId) {
        mPasswordTextInputLayout.setError(getString(errorResId));
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Signin screen";
    }


    /**
     * clash must be a concrete subclass; in initView, showCloseIcon decides whether the close icon
     * is visible.
     */
    public static void show(Activity activity, Class<? extends BaseSignInActivity> clash, boolean showCloseIcon) {
        Intent intent = new Intent(activity, clash);
        intent.putExtra(EXTRA_SHOW_CLOSE_ICON, showCloseIcon);
        activity.startActivity(intent);
    }
}
