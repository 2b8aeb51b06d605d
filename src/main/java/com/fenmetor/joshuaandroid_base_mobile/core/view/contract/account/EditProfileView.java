package com.fenmetor.joshuaandroid_base_mobile.core.view.contract.account;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The edit-profile screen: fills its fields from the signed-in user.
 */
public interface EditProfileView extends MvpView {

    /**
     * Called from onStart, and only with a non-null user.
     */
    void showUser(User user);
}
