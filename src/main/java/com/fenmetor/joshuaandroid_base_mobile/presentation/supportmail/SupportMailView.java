package com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The support mail screen: the sender's e-mail and a message.
 */
public interface SupportMailView extends MvpView {

    /**
     * Called only on a fresh start and only with a user signed in, to fill in that user's e-mail.
     */
    void setCurrentUserEmail(String email);
}
