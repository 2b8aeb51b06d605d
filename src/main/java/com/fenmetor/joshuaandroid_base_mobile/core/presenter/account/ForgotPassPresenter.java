package com.fenmetor.joshuaandroid_base_mobile.core.presenter.account;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.core.view.contract.account.ForgotPassView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.AccountErrors;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.AccountInputValidator;

import javax.inject.Inject;

/**
 * Password reset: checks the address and asks the backend (auth/password/forgot) to mail a new
 * password to it.
 */
public class ForgotPassPresenter extends BasePresenter<ForgotPassView> {

    private static final String TAG = "ForgotPass";
    private static final String SCREEN = "Restore Password screen";

    private final AccountRepository mAccountRepository;

    @Inject
    public ForgotPassPresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment);
        mAccountRepository = accountRepository;
    }

    public void onResetPasswordClick(String email) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Reset");
        // The address is checked and sent in its normalized form, so the check matches what the
        // backend receives.
        String normalizedEmail = AccountInputValidator.normalizeEmail(email);
        Integer emailError = AccountInputValidator.checkEmail(normalizedEmail);
        if (emailError != null) {
            // A bad address shows the validator's message, sends nothing and opens no progress
            // dialog.
            showSimpleError(getString(emailError));
            return;
        }

        withNonNullView(view -> {
            view.hideKeyboard();
            view.showProgressDialog();
        });
        // Runs on the IO scheduler; success and error come back on the UI scheduler before they
        // touch the view.
        addSubscription(mAccountRepository.forgotPassword(normalizedEmail)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(() -> {
                    mAnalitycsTracker.trackEvent(SCREEN, "Reset success");
                    withNonNullView(ForgotPassView::showSuccess);
                }, this::onResetError));
    }

    private void onResetError(Throwable error) {
        // The error is logged and its message built even when the view is gone. The view then
        // closes the progress dialog opened for this click and shows the message AccountErrors
        // makes from the error.
        logger.e(TAG, "forgotPassword() failed", error);
        String message = AccountErrors.getMessage(mContext, error);
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.showSimpleError(message);
        });
    }
}
