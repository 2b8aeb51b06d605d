package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.app.Activity;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account.AuthView;

import javax.inject.Inject;

/**
 * The account entry screen: sign-in and sign-up are opened by the screen itself; here the legal
 * links and the Facebook sign-in.
 */
public class AuthPresenter extends BaseAccountPresenter<AuthView> {

    @Inject
    public AuthPresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment, accountRepository);
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Every event this screen sends goes under this category.
        return "Auth screen";
    }

    public void onFbBtnClick(Activity activity) {
        // After the backend sign-in, the screen goes on to the screen that follows a Facebook
        // sign-up.
        signInWithFacebook(activity, AuthView::openScreenAfterFbSignUp);
    }
}
