package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.app.Activity;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.SignUpView;

import javax.inject.Inject;

/**
 * Registration: checks name, e-mail and password, registers on the backend (which signs the new
 * user in) and moves on; or signs up with Facebook.
 */
public class SignUpPresenter extends BaseAccountPresenter<SignUpView> {

    @Inject
    public SignUpPresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment, accountRepository);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Signup screen";
    }

    public void register(String name, String email, String password) {
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Click Signup");
        // A null name becomes an empty string, so checkName always gets a string. Spaces are
        // trimmed before the check and the send.
        String trimmedName = name != null ? name.trim() : "";
        String normalizedEmail = AccountInputValidator.normalizeEmail(email);
        Integer nameError = AccountInputValidator.checkName(trimmedName);
        Integer emailError = AccountInputValidator.checkEmail(normalizedEmail);
        // True here, where sign-in passes false.
        Integer passwordError = AccountInputValidator.checkPassword(password, true);
        // Every field error is shown at once, so one click reports all the fields to fix.
        withNonNullView(view -> {
            if (nameError != null) {
                view.showNameError(nameError);
            }
            if (emailError != null) {
                view.showEmailError(emailError);
            }
            if (passwordError != null) {
                view.showPasswordError(passwordError);
            }
        });
        if (nameError != null || emailError != null || passwordError != null) {
            return;
        }

        withNonNullView(view -> {
            view.hideKeyboard();
            view.showProgressDialog();
        });
        // The trimmed name and the normalized e-mail are sent: the same values that passed the
        // checks.
        addSubscription(mAccountRepository.register(trimmedName, normalizedEmail, password)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(user -> {
                    mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Signup success");
                    withNonNullView(view -> {
                        view.dismissProgressDialog();
                        // E-mail sign-up goes on to its own screen; the Facebook path uses
                        // openScreenAfterFbSignUp.
                        view.openScreenAfterEmailSignUp();
                    });
                }, this::showAccountError));
    }

    public void onFbBtnClick(Activity activity) {
        signInWithFacebook(activity, SignUpView::openScreenAfterFbSignUp);
    }
}
