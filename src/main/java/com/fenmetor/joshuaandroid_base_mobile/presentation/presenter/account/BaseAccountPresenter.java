package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Consumer;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;
import com.ralbelix.translator.R;

/**
 * What the sign-in, sign-up and account entry screens share: the privacy policy and terms links
 * under their forms, Facebook sign-in, and showing a failed request.
 */
public abstract class BaseAccountPresenter<V extends MvpView> extends BasePresenter<V> {

    public static final String PRIVACY_POLICY_URL = "https://translator.example/privacy-policy";
    public static final String TERMS_OF_USE_URL = "https://translator.example/terms-of-use";

    private static final String TAG = "Account";

    protected final AccountRepository mAccountRepository;
    /**
     * One per presenter; it is released in onDestroy.
     */
    private final FacebookSignIn mFacebookSignIn = new FacebookSignIn();

    protected BaseAccountPresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment);
        mAccountRepository = accountRepository;
    }

    /**
     * The analytics category of the screen (same as its activity's screen name).
     */
    protected abstract String getAnalyticsScreenName();

    public void onPrivacyClick() {
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Click Privacy Policy");
        withNonNullView(view -> view.openWebViewActivity(PRIVACY_POLICY_URL, R.string.privacy_policy,
                "Privacy Policy screen"));
    }

    public void onTermsClick() {
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Click Terms and Conditions");
        withNonNullView(view -> view.openWebViewActivity(TERMS_OF_USE_URL, R.string.terms_and_conditions,
                "Terms and Conditions screen"));
    }

    /**
     * Logs in with Facebook, then signs in on the backend with the Facebook token; afterSignIn runs
     * on the view once the session is stored.
     */
    protected void signInWithFacebook(Activity activity, Consumer<V> afterSignIn) {
        // With no activity nothing happens: no error is shown and no event is sent.
        if (activity == null) {
            return;
        }
        mFacebookSignIn.start(activity, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // A success without a token is handled as an error, so the user still sees a
                // message.
                AccessToken token = result != null ? result.getAccessToken() : null;
                if (token == null) {
                    showAccountError(new FacebookException("Facebook returned no access token"));
                    return;
                }
                onFacebookToken(token, afterSignIn);
            }

            @Override
            public void onCancel() {
                // A cancelled login is only tracked; the user sees no message.
                mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                showAccountError(error);
            }
        });
    }

    private void onFacebookToken(AccessToken token, Consumer<V> afterSignIn) {
        // The dialog is closed again on success or through showAccountError.
        withNonNullView(view -> view.showProgressDialog());
        addSubscription(mAccountRepository.loginWithFacebook(token)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(user -> {
                    mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Signin by Facebook success");
                    // With no view attached, afterSignIn is skipped.
                    withNonNullView(view -> {
                        view.dismissProgressDialog();
                        afterSignIn.accept(view);
                    });
                }, this::showAccountError));
    }

    /**
     * Closes the progress dialog and shows what went wrong.
     */
    protected void showAccountError(Throwable error) {
        logger.e(TAG, getAnalyticsScreenName() + ": account request failed", error);
        // The event names the exception class, e.g. "Error IOException".
        mAnalitycsTracker.trackEvent(getAnalyticsScreenName(), "Error " + error.getClass().getSimpleName());
        String message = AccountErrors.getMessage(mContext, error);
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.showSimpleError(message);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login answer comes back as an activity result, so it has to be passed on to
        // mFacebookSignIn.
        mFacebookSignIn.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Released before the base teardown runs.
        mFacebookSignIn.release();
        super.onDestroy();
    }
}
