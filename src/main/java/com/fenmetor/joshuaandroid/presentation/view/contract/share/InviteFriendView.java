/*
 * Declares the invite screen, which opens the Facebook message dialog for the app's link.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.share;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The invite screen: sends the app's link to friends through Messenger.
 */
public interface InviteFriendView extends BaseActivityView {

    /**
     * The caller owns the callback manager and passes it in, so the screen's activity result can
     * reach the callback with the share result.
     */
    void showFbShareMessageDialog(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback);
}
