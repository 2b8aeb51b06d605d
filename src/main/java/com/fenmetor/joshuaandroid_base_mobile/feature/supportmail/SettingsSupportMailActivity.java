/*
 * Support-mail screen. show() starts it with a subject extra. onCreate injects dependencies, binds
 * the views and reads that subject. The send button passes the subject and the text of the email
 * and message fields to the presenter, which can prefill the email field through
 * setCurrentUserEmail.
 */
package com.fenmetor.joshuaandroid_base_mobile.feature.supportmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.app.BaseComponentHolder;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.utils.TextInputUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.bundle.BundleUtils;

public class SettingsSupportMailActivity extends BasePresenterActivity<SupportMailPresenter> implements SupportMailView {

    private static final String SUBJECT_EXTRA = "subject";
    private String subject;

    @BindView(R.id.til_mail)
    TextInputLayout mTILEmail;

    @BindView(R.id.til_message)
    TextInputLayout mTILMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate so injected fields are set before the base class's
        // setup.
        BaseComponentHolder.getBaseComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate because the bound views must already be in the inflated
        // layout.
        ButterKnife.bind(this);
        // The activity expects the subject extra; start it through show() so the extra is present.
        subject = BundleUtils.getStringArgumentOrThrow(SUBJECT_EXTRA, getIntent().getExtras());
        setupToolbarWithBackButton((Toolbar) findViewById(R.id.toolbar));
    }

    public static void show(Context context, String subject) {
        // A null context starts nothing.
        if (context != null) {
            Intent intent = new Intent(context, SettingsSupportMailActivity.class);
            intent.putExtra(SUBJECT_EXTRA, subject);
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.btn_send_to_support)
    void send() {
        mPresenter.onSendClick(
                subject,
                TextInputUtils.getInputtedText(mTILEmail),
                TextInputUtils.getInputtedText(mTILMessage));
    }

    @Override
    public void setCurrentUserEmail(String email) {
        // The layout may hold no EditText, in which case the email is not shown.
        if (mTILEmail.getEditText() != null)
            mTILEmail.getEditText().setText(email);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.v_root;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Support screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_support_mail;
    }
}
