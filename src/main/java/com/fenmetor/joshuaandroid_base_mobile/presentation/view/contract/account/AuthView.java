package com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The account entry screen: leads to sign-in, sign-up, or on after a Facebook sign-in.
 */
public interface AuthView extends MvpView {

    void openSignInScreen();

    void openSignUpScreen();

    /**
     * The same step that the sign-up screen takes after a Facebook sign-up.
     */
    void openScreenAfterFbSignUp();
}
