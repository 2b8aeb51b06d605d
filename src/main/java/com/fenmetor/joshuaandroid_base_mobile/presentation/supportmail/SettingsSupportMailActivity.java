/*
 * A screen where the user writes a support message: show starts it with a subject extra, and
 * onCreate reads that subject back from the intent extras. Pressing the send button passes the
 * subject, the entered email and the entered message to the presenter. The presenter can prefill
 * the email field through setCurrentUserEmail.
 */
package com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.utils.InputTextUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.bundle.Arguments;

public class SettingsSupportMailActivity extends BasePresenterActivity<SupportMailPresenter> implements SupportMailView {

    private static final String SUBJECT_EXTRA = "subject";
    private String subject;

    @BindView(R.id.til_mail)
    TextInputLayout mTILEmail;
    @BindView(R.id.til_message)
    TextInputLayout mTILMessage;

    public static void show(Context context, String subject) {
        // A null context makes this a silent no-op, and no screen is started.
        if (context != null) {
            Intent intent = new Intent(context, SettingsSupportMailActivity.class);
            intent.putExtra(SUBJECT_EXTRA, subject);

            context.startActivity(intent);

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_support_mail;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.v_root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // activity's onCreate uses them.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, because the views found by id must already be in the
        // window.
        ButterKnife.bind(this);
        subject = Arguments.getStringArgumentOrThrow(SUBJECT_EXTRA, getIntent().getExtras());
        setupToolbarWithBackButton((Toolbar) findViewById(R.id.toolbar));
    }


    @Override
    protected String getAnalyticScreenName() {
        return "Support screen";
    }

    @OnClick(R.id.btn_send_to_support)
    void send() {
        // The arguments go in a fixed order: subject, then email, then message.
        mPresenter.onSendClick(subject, InputTextUtils.getInputtedText(mTILEmail), InputTextUtils.getInputtedText(mTILMessage));
    }

    @Override
    public void setCurrentUserEmail(String email) {
        // getEditText can return null when the layout holds no edit text, and the prefill is then
        // skipped.
        if(mTILEmail.getEditText() != null) {
            mTILEmail.getEditText().setText(email);
        }
    }
}
