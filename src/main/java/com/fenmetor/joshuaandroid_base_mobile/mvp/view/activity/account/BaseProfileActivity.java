/*
 * Base screen for the signed-in user's profile. It binds the profile layout's text views, wires
 * logout to the presenter and edit to EditProfileActivity, and sets up a toolbar with a back
 * button. showUser renders the shared name and email, then passes the User to the abstract
 * showAppUserInfo for app-specific fields. Subclasses also supply openScreenAfterLogout, which
 * ProfileView requires.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.ProfilePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.ProfileView;

public abstract class BaseProfileActivity extends BasePresenterActivity<ProfilePresenter> implements ProfileView {


    @BindView(R.id.tv_hey_user_message)              TextView mTvHeyUserMessage;
    /**
     * Unlike the other bound views, these two are protected so subclasses can fill them, for
     * example in showAppUserInfo.
     */
    @BindView(R.id.tv_information_hint)    protected TextView mInformationHintTextView;
    @BindView(R.id.tv_information_text)    protected TextView mInformationTextTextView;
    @BindView(R.id.email_text_view)            TextView mEmailTextView;

    @Override
    protected int getContentLayoutResId() {
        return R.id.v_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate because the views are found in the window's decor view,
        // and initView needs the window ready.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The logout and edit buttons get listeners here through findViewById rather than
        // @OnClick, so the ViewBinding class has no listeners for them.
        findViewById(R.id.btn_logout).setOnClickListener(this::handleLogoutClick);
        findViewById(R.id.btn_edit_profile).setOnClickListener(v -> EditProfileActivity.show(this));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbarWithBackButton(toolbar);
    }

    private void handleLogoutClick(View v) {
        mPresenter.onLogoutClick();
    }

    @Override
    public void showUser(User user) {
        // A null username is shown as an empty string; the email is passed to setText without a
        // null check.
        mTvHeyUserMessage.setText(user.username() != null ? user.username() : "");
        mEmailTextView.setText(user.email());
        // The subclass hook runs last, after the shared name and email are on screen.
        showAppUserInfo(user);

    }

    protected abstract void showAppUserInfo(User user);

    @Override
    public abstract void openScreenAfterLogout();

    @Override
    protected String getAnalyticScreenName() {
        return "Profile screen";
    }
}
