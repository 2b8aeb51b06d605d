package com.fenmetor.joshuaandroid_base_mobile.core.view.contract.account;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The password-reset screen: tells the user the new password is on its way.
 */
public interface ForgotPassView extends MvpView {

    /**
     * Called after the backend accepts the reset; the progress dialog is still shown.
     */
    void showSuccess();
}
