package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.app.Activity;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.SignInView;

import javax.inject.Inject;

/**
 * E-mail sign-in: checks the fields, logs in on the backend (the session is stored by the
 * repository) and moves on; Facebook sign-in leads to the same screen.
 */
public class SignInPresenter extends BaseAccountPresenter<SignInView> {

    @Inject
    public SignInPresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment, accountRepository);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Signin screen";
    }

    public void login(String email, String password) {
        // Tracked before validation, so clicks that fail the field checks are counted too.
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Click Signin");
        // The same normalized e-mail is both checked and sent, so what passed the check is what
        // reaches the backend.
        String normalizedEmail = AccountInputValidator.normalizeEmail(email);
        Integer emailError = AccountInputValidator.checkEmail(normalizedEmail);
        // Sign-up runs the same password check with true.
        Integer passwordError = AccountInputValidator.checkPassword(password, false);
        // Every field error is shown at once, not just the first one.
        withNonNullView(view -> {
            if (emailError != null) {
                view.showEmailError(emailError);
            }
            if (passwordError != null) {
                view.showPasswordError(passwordError);
            }
        });
        if (emailError != null || passwordError != null) {
            return;
        }

        withNonNullView(view -> {
            view.hideKeyboard();
            view.showProgressDialog();
        });
        // Errors go to showAccountError.
        addSubscription(mAccountRepository.login(normalizedEmail, password)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(user -> {
                    // Counted only after the backend accepted the login.
                    mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Signin success");
                    withNonNullView(view -> {
                        view.dismissProgressDialog();
                        view.openScreenAfterSignIn();
                    });
                }, this::showAccountError));
    }

    public void onFbButtonClick(Activity activity) {
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Click Signin by Facebook");
        // Facebook sign-in leads to the same screen as e-mail sign-in.
        signInWithFacebook(activity, SignInView::openScreenAfterSignIn);
    }
}
