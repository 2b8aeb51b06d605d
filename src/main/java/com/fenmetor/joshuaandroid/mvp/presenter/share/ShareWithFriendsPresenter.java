/*
 * Offers two share paths and one entry point for their activity results. shareFb hands the view a
 * Facebook dialog with the FB label. onActivityResult first offers every result to the VK SDK, and
 * a successful VK sign-in asks the view to show the VK share dialog. Only results that VK does not
 * claim go on to the Facebook handling.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.share;

import android.content.Intent;

import com.fenmetor.joshuaandroid.presentation.view.contract.share.ShareWithFriendsView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

import javax.inject.Inject;

/**
 * Shares the app's link on Facebook, or on VK once the VK sign-in that the screen starts has come
 * back signed in.
 */
public class ShareWithFriendsPresenter extends FacebookSharePresenter<ShareWithFriendsView> {

    @Inject
    public ShareWithFriendsPresenter(PresenterEnvironment environment, DataRepository dataRepository) {
        super(environment, dataRepository);
    }

    public void shareFb() {
        withNonNullView(view -> view.showFbShareDialog(mCallbackManager, shareCallback("FB")));
    }

    /**
     * A VK sign-in result opens the VK share dialog; any other result is the Facebook dialog's.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned flag says whether VK recognised the request as its own; this callback runs
        // only for such results.
        boolean isVkResult = VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken token) {
                withNonNullView(view -> view.showVkShareDialog(new VKShareDialog.VKShareDialogListener() {
                    @Override
                    public void onVkShareComplete(int postId) {
                        // Only a completed VK post is tracked; postId is not used.
                        mAnalitycsTracker.trackEvent("SHARING", "SUCCESS", "VK");
                    }

                    @Override
                    public void onVkShareCancel() {
                    }

                    @Override
                    public void onVkShareError(VKError error) {
                    }
                }));
            }

            @Override
            public void onError(VKError error) {
            }
        });
        // A VK result skips the base handling, so neither the Facebook callback manager nor
        // AppPresenter sees it.
        if (!isVkResult) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
