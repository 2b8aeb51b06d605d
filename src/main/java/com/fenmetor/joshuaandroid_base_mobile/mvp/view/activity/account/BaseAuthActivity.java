/*
 * Base screen for the account entry point. It shows the authorization layout and binds its views.
 * Taps on sign-in, sign-up, the fb button, close and the terms/privacy links each record a tracker
 * event and then call either the presenter or an abstract navigation hook that a subclass
 * supplies. The show helper starts a concrete subclass with a close-icon flag in the intent, and
 * initView reads that flag back into showCloseIcon. onCreate injects, runs the superclass setup,
 * then binds views, and only then do initView and initTermsTextView touch the bound fields.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.TermsOfUseTextView;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.AuthPresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.AuthView;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

public abstract class BaseAuthActivity extends BasePresenterActivity<AuthPresenter> implements AuthView {


    /**
     * Intent extra key: show writes it and initView reads it, so both sides must use this exact
     * constant or the flag reads as false.
     */
    private static final String EXTRA_SHOW_CLOSE_ICON = "extraShowCloseIcon";

    @BindView(R.id.privacy_text_view)         TermsOfUseTextView mTermsOfUseTextView;
    @BindView(R.id.close_image_view)          ImageView mCloseImageView;
    @BindView(R.id.social_auth_layout)  View            mSocialAuthLayout;

    /**
     * Filled from the intent in initView and false when the activity was started without the
     * extra; it is protected, so subclasses can read it.
     */
    protected boolean showCloseIcon = false;

    @Override
    protected int getContentLayoutResId() {
        return R.id.constraint_layout_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authorization;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The bindings look views up in the window's decor view, so binding follows
        // super.onCreate; initView and initTermsTextView dereference bound fields and would fail
        // if they ran before this line.
        ButterKnife.bind(this);
        initView();
        initTermsTextView();
    }

    private void initTermsTextView() {
        // Two method references let the text view send privacy and terms link taps back through
        // the handlers below to the presenter.
        mTermsOfUseTextView.initTermsOfUse(this::handlePrivacyClick,this::handleTermsClick);
    }

    private void initView() {
        mTermsOfUseTextView = findViewById(R.id.privacy_text_view);
        showCloseIcon = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE_ICON, false);
        mCloseImageView.setOnClickListener(this::handleCloseClick);
    }

    private void handlePrivacyClick(View view) {
        mPresenter.onPrivacyClick();
    }
    private void handleTermsClick(View view) {
        mPresenter.onTermsClick();
    }

    /**
     * The event is tracked before delegating, so a close tap is recorded whatever the subclass
     * hook then does.
     */
    private void handleCloseClick(View v) {
        mTracker.trackEvent("Auth screen","Click Close");
        onCloseButtonClick();
    }

    protected abstract void onCloseButtonClick();


    @OnClick(R.id.login_button)
    void onLoginClick() {
        mTracker.trackEvent("Auth screen", "Click Signin");
        openSignInScreen();
    }

    @Override
    public abstract void openSignInScreen();

    @OnClick(R.id.register_button)
    void onRegisterClick() {
        mTracker.trackEvent("Auth screen", "Click Signup");
        openSignUpScreen();
    }

    @Override
    public abstract void openSignUpScreen();

    /**
     * This tap goes to the presenter, which receives this activity, rather than to a navigation
     * hook the way sign-in and sign-up do.
     */
    @OnClick(R.id.fb_sign_up_button)
    void onFbClick() {
        mTracker.trackEvent("Auth screen", "Click Signin by Facebook");
        mPresenter.onFbBtnClick(this);
    }

    @Override
    public abstract void openScreenAfterFbSignUp();

    /**
     * Hands the social-login container and the flag to ViewUtils; subclasses call this to switch
     * that option on or off.
     */
    protected void setSocialLoginVisible(boolean visible) {
        ViewUtils.setViewVisible(mSocialAuthLayout, visible);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Auth screen";
    }

    /**
     * clash must be a concrete subclass because this class is abstract; for example, show(a,
     * X.class, true) makes X's initView set showCloseIcon to true.
     */
    public static void show(Activity activity, Class<? extends BaseAuthActivity> clash, boolean showCloseIcon) {
        Intent intent = new Intent(activity, clash);
        intent.putExtra(EXTRA_SHOW_CLOSE_ICON, showCloseIcon);
        activity.startActivity(intent);
    }
}
