package com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account;

import androidx.annotation.StringRes;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The registration screen: field errors and the screens after an e-mail or a Facebook sign-up.
 */
public interface SignUpView extends MvpView {

    void showEmailError(@StringRes int errorResId);

    void showNameError(@StringRes int errorResId);

    void showPasswordError(@StringRes int errorResId);

    /**
     * Facebook and e-mail sign-up lead to different screens; SignUpPresenter picks by the path
     * taken.
     */
    void openScreenAfterFbSignUp();

    void openScreenAfterEmailSignUp();
}
