/*
 * Lets the user ask for a password reset. The reset button passes the typed email to the injected
 * presenter. When the presenter reports success through showSuccess, the progress dialog is
 * dismissed and a message dialog is shown. Confirming that dialog closes the screen through
 * onBackPressed. onCreate injects dependencies, runs the base class's setup and only then looks up
 * views.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.account.ForgotPassPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.view.contract.account.ForgotPassView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.InputTextUtils;

public class ForgotPassActivity extends BasePresenterActivity<ForgotPassPresenter> implements ForgotPassView {

    TextInputLayout emailInputLayout;

    private void initView() {
        emailInputLayout = (TextInputLayout) findViewById(R.id.til_mail);
        findViewById(R.id.btn_reset).setOnClickListener(view -> onResetClick(view));
        setupToolbarWithBackButton((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * The email is forwarded exactly as typed; any checking of it is left to the presenter.
     */
    private void onResetClick(View v) {
        String email = InputTextUtils.getInputtedText(emailInputLayout);
        mPresenter.onResetPasswordClick(email);
    }

    /**
     * Confirming the success message leaves the screen as a back press would.
     */
    private void onDialogOk(DialogInterface dialog, int which) {
        onBackPressed();
    }

    /**
     * Any context can start the screen; a null context does nothing.
     */
    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ForgotPassActivity.class));
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_pass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void showSuccess() {
        // The progress dialog is dismissed first so it is not left showing under the message.
        dismissProgressDialog();
        Activity activity = getActivity();
        // The dialog needs an activity; if getActivity returns null, the success message is
        // skipped and the screen stays open.
        if (activity != null) {
            // The OK listener leads to onDialogOk, so confirming the message also closes this
            // screen.
            DialogUtils.showMessageDialog(activity, getString(R.string.password_was_send_to_mail), getString(android.R.string.ok)
                    , null, false, (dialog, which) -> onDialogOk(dialog, which), null);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Restore Password screen";
    }
}
