package com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account;

import androidx.annotation.StringRes;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The e-mail sign-in screen: field errors and the screen after a successful sign-in.
 */
public interface SignInView extends MvpView {

    /**
     * Takes a string resource id from AccountInputValidator, not text.
     */
    void showEmailError(@StringRes int errorResId);

    void showPasswordError(@StringRes int errorResId);

    void openScreenAfterSignIn();
}
