/*
 * Shows the current user's name and email in two input fields that do not accept keyboard input.
 * When the done button is pressed, it hands the text of both fields to the injected presenter's
 * edit call. The presenter pushes a user in through showUser and receives the edit request back.
 * onCreate must inject dependencies, then run the base class's creation, and only then look up
 * views.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.account.EditProfilePresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.view.contract.account.EditProfileView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.utils.InputTextUtils;

public class EditProfileActivity extends BasePresenterActivity<EditProfilePresenter> implements EditProfileView {

    TextInputLayout            nameInputLayout;
    TextInputLayout            emailInputLayout;

    private void initView() {
        nameInputLayout = (TextInputLayout) findViewById(R.id.til_name);
        emailInputLayout = (TextInputLayout) findViewById(R.id.til_mail);
        // Keyboard input is turned off only when both layouts wrap an edit text; if either lacks
        // one, neither field is changed.
        if (emailInputLayout.getEditText() != null && nameInputLayout.getEditText() != null) {
            nameInputLayout.getEditText().setKeyListener(null);
            emailInputLayout.getEditText().setKeyListener(null);
        }
        findViewById(R.id.ib_done).setOnClickListener(view -> onDoneClick(view));
        setupToolbarWithBackButton((Toolbar) findViewById(R.id.toolbar));
    }

    private void onDoneClick(View v) {
        // Reads each field's text at the moment of the tap, so what showUser last filled in is
        // what the presenter receives.
        mPresenter.edit(InputTextUtils.getInputtedText(nameInputLayout), InputTextUtils.getInputtedText(emailInputLayout));
    }
    /**
     * A null activity is ignored instead of starting the screen.
     */
    public static void show(Activity context) {
        if (context != null) {
            context.startActivity(new Intent(context, EditProfileActivity.class));
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.v_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter and other dependencies are in
        // place before the base class's own setup runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate because findViewById only finds these views once the
        // layout from getLayoutResId is in place.
        initView();
    }

    @Override
    public void showUser(User user) {
        // The user's name and email overwrite whatever the two fields held.
        InputTextUtils.setInputtedText(nameInputLayout, user.username());
        InputTextUtils.setInputtedText(emailInputLayout, user.email());
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Edit Profile screen";
    }
}
