package com.fenmetor.joshuaandroid.mvp.view.widget;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;

/**
 * The share sheet's VK sign-in outcome: signed in, it posts through the VK share dialog; a failed
 * sign-in closes the sheet.
 */
class VkLoginCallback implements VKCallback<VKAccessToken> {

    private final ShareChooserDialog mDialog;

    VkLoginCallback(ShareChooserDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onResult(VKAccessToken token) {
        // Only a successful sign-in goes on to the VK share step; the token itself is not read
        // here.
        mDialog.shareVkAfterLogin();
    }

    @Override
    public void onError(VKError error) {
        // Any sign-in error closes the whole sheet instead of going back to the share choices.
        mDialog.dismiss();
    }
}
