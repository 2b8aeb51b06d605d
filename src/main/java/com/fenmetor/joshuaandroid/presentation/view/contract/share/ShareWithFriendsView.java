/*
 * Declares the share screen's two dialogs: the Facebook post dialog and the VK post dialog.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.share;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.vk.sdk.dialogs.VKShareDialog;

/**
 * The share screen: posts the app's link on Facebook or, after a VK sign-in, on VK.
 */
public interface ShareWithFriendsView extends BaseActivityView {

    /**
     * The result comes back through the callback that the callback manager dispatches to.
     */
    void showFbShareDialog(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback);

    /**
     * The listener hears whether the VK post went through or was cancelled.
     */
    void showVkShareDialog(VKShareDialog.VKShareDialogListener listener);
}
