package com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.domain.supportmail.SendEmail;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * Presenter of the support mail screen: fills in the signed-in user's e-mail, checks the input and
 * sends the mail to support; once it is sent the screen closes.
 */
public class SupportMailPresenter extends BasePresenter<SupportMailView> {
    private final SendEmail mSendEmail;
    private final AccountRepository mAccountRepository;

    @Inject
    public SupportMailPresenter(PresenterEnvironment environment, SendEmail sendEmail,
                                AccountRepository accountRepository) {
        super(environment);
        mSendEmail = sendEmail;
        mAccountRepository = accountRepository;
    }

    @Override
    public void onCreate(SupportMailView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        User user = mAccountRepository.getUser();
        // Filled in only on a fresh start; after recreation the field keeps what the user typed.
        // Nothing is filled in without a user.
        if (savedState == null && user != null) {
            view.setCurrentUserEmail(user.email());
        }
    }

    public void onSendClick(String subject, String email, String message) {
        // The e-mail may be left empty; only a non-empty one has to match the address pattern.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showSimpleError(R.string.error_invalid_email);
            return;
        }
        // A message of only whitespace counts as empty. The message must not be null.
        if (TextUtils.isEmpty(message.trim())) {
            showSimpleError(R.string.support_mail_empty_message);
            return;
        }
        withNonNullView(SupportMailView::showProgressDialog);
        // An empty e-mail is passed as null, not as "".
        addSubscription(mSendEmail.execute(subject, message, TextUtils.isEmpty(email) ? null : email)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doFinally(() -> withNonNullView(SupportMailView::dismissProgressDialog))
                .subscribe(() -> withNonNullView(view -> {
                    view.showToast(R.string.support_mail_sent, Toast.LENGTH_LONG);
                    // The screen closes only after a successful send; after an error it stays, so
                    // the user can send again.
                    view.finishScreen();
                }), error -> {
                    logger.e("SupportMail", "sending failed", error);
                    showSimpleError(R.string.cant_send_message);
                }));
    }
}
