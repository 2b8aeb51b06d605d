package com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.account;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The profile screen: shows the signed-in user and leaves after logout.
 */
public interface ProfileView extends MvpView {

    void showUser(User user);

    /**
     * Also called with no session, or when the server refused the token, not only after a logout.
     */
    void openScreenAfterLogout();
}
