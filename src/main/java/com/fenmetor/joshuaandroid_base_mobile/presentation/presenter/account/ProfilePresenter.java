package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import com.facebook.login.LoginManager;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AuthApiException;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.ProfileView;

import javax.inject.Inject;

/**
 * The profile: shows the stored user at once and then the server's fresh copy; logout ends the
 * session on the server and on the device. Without a session (never signed in, or the server
 * refused the token) the screen leaves as after a logout.
 */
public class ProfilePresenter extends BasePresenter<ProfileView> {

    private static final String TAG = "Profile";
    private static final String SCREEN = "Profile screen";

    private final AccountRepository mAccountRepository;

    @Inject
    public ProfilePresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment);
        mAccountRepository = accountRepository;
    }

    /**
     * The user is shown from onStart: the screen binds its views only after onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A null stored user means there is no session: the screen leaves at once, and no refresh
        // is made.
        User user = mAccountRepository.getUser();
        if (user == null) {
            withNonNullView(ProfileView::openScreenAfterLogout);
            return;
        }
        withNonNullView(view -> view.showUser(user));
        // Runs only after the stored user is shown, so the server's copy replaces it when it
        // arrives.
        refreshUser();
    }

    private void refreshUser() {
        addSubscription(mAccountRepository.refreshUser()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(user -> withNonNullView(view -> view.showUser(user)),
                        this::onRefreshError));
    }

    private void onRefreshError(Throwable error) {
        // Only an unauthorized AuthApiException closes the screen; every other failure falls
        // through to the log.
        if (error instanceof AuthApiException && ((AuthApiException) error).isUnauthorized()) {
            // The repository has already dropped the refused session.
            withNonNullView(ProfileView::openScreenAfterLogout);
            return;
        }
        // Offline or a server hiccup: the stored user stays on screen.
        logger.e(TAG, "refreshUser() failed", error);
    }

    public void onLogoutClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Logout");
        withNonNullView(view -> view.showProgressDialog());
        // The Facebook logout is local and runs before the server call, so it happens even if the
        // server logout fails.
        LoginManager.getInstance().logOut();
        // Success and failure both leave the screen, so the user is never kept on the profile
        // waiting on the server.
        addSubscription(mAccountRepository.logout()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(() -> withNonNullView(view -> {
                    view.dismissProgressDialog();
                    view.openScreenAfterLogout();
                }), error -> withNonNullView(view -> {
                    view.dismissProgressDialog();
                    view.openScreenAfterLogout();
                })));
    }
}
