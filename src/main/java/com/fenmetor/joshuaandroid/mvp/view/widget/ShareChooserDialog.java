/*
 * A bottom sheet that shares the app's link and share message through Facebook, VK or Twitter, and
 * dismisses itself when a share finishes. setupDialog inflates the sheet, injects the analytics
 * tracker and binds the three buttons. VK starts with a login. Its result, like the Facebook and
 * Twitter results, comes back to onActivityResult, which offers it first to the VK SDK with a
 * VkLoginCallback for this dialog. Otherwise it goes to the Facebook callback manager, or request
 * code 60 is treated as the Twitter composer. Successful shares are reported to the tracker along
 * with the network name.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookException;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelix.translator.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.ShareUtils;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.vk.sdk.VKSdk;
import com.vk.sdk.dialogs.VKShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URL;

import javax.inject.Inject;

public class ShareChooserDialog extends BottomSheetDialogFragment {

    /**
     * Created in the constructor, so each instance has one callback manager that shareFb registers
     * with and onActivityResult feeds.
     */
    private com.facebook.CallbackManager mCallbackManager;
    @Inject
    AnalyticsTracker mAnalitycsTracker;

    public ShareChooserDialog() {
        mCallbackManager = com.facebook.CallbackManager.Factory.create();
    }

    /**
     * @param fragmentManager {@link FragmentManager}
     * @return new or existing instance of ShareChooserDialog
     */
    private static BottomSheetDialogFragment newInstance(FragmentManager fragmentManager) {

        // Reuses a sheet already registered under the class's simple name, otherwise creates a new
        // one.
        BottomSheetDialogFragment dialogFragment = (BottomSheetDialogFragment) fragmentManager.findFragmentByTag(ShareChooserDialog.class.getSimpleName());

        if (dialogFragment == null) {
            dialogFragment = new ShareChooserDialog();
        }

        return dialogFragment;
    }

    /**
     * Opens the VK share dialog as a child fragment; every outcome dismisses the sheet, but only
     * completion is tracked.
     */
    final void shareVkAfterLogin() {
        VKShareDialog shareDialog = new VKShareDialog();
        shareDialog.setAttachmentLink(getString(R.string.share_message), ShareUtils.getShareLink(getActivity()));
        shareDialog.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
            @Override
            public void onVkShareComplete(int postId) {
                mAnalitycsTracker.trackEvent("SHARING", "SUCCESS", "VK");
                dismiss();
            }

            @Override
            public void onVkShareCancel() {
                dismiss();
            }

            @Override
            public void onVkShareError(com.vk.sdk.api.VKError error) {
                dismiss();
            }
        });
        shareDialog.show(getChildFragmentManager(), "VK_SHARE_DIALOG");
    }

    public static void show(FragmentManager fragmentManager) {
        newInstance(fragmentManager).show(fragmentManager, ShareChooserDialog.class.getSimpleName());
    }

    @OnClick(R.id.btn_fb)
    void shareFb() {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(ShareUtils.getShareLink(getActivity())))
                .setQuote(getString(R.string.share_message))
                .build();
        com.facebook.internal.FacebookDialogBase<ShareContent, com.facebook.share.Sharer.Result> shareDialog;
        shareDialog = new ShareDialog(this);
        // Success and error are tracked and cancel is not; all three dismiss the sheet.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
            @Override
            public void onSuccess(com.facebook.share.Sharer.Result result) {
                mAnalitycsTracker.trackEvent("SHARING", "SUCCESS", "FB");
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onError(FacebookException error) {
                mAnalitycsTracker.trackEvent("SHARING", "ERROR", "FB");
                dismiss();
            }
        });

        shareDialog.show(content);
    }

    @OnClick(R.id.btn_vk)
    void shareVk() {
        // Only starts the login with the wall scope; the sheet stays open and the result arrives
        // in onActivityResult.
        VKSdk.login(getActivity(), "wall");
    }

    final void testFun(com.vk.sdk.api.VKError e) {
        String str = e.captchaImg;
    }

    @OnClick(R.id.btn_twitter)
    void shareTw() {
        URL url = null;
        // If the share link is not a valid URL, the exception is printed and nothing is shared.
        try {
            url = new URL(ShareUtils.getShareLink(getActivity()));
        }catch (Exception e){
            e.printStackTrace();
        }
        if ( url == null ) return;

        Intent twIntent = new TweetComposer.Builder(getContext())
                .text(getString(R.string.share_message))
                .url(url)
                .createIntent();

        // onActivityResult checks for request code 60 to recognise the Twitter composer's result.
        startActivityForResult(twIntent, 60);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Wraps the three values in a Single so the routing runs on the main thread, and any
        // exception thrown inside reaches the error handler instead of propagating.
        io.reactivex.Single.zip(
                io.reactivex.Single.just(requestCode),
                io.reactivex.Single.just(resultCode),
                io.reactivex.Single.just(data==null ? new Intent():data),
                (requestCodeRx, resultCodeRx, dataRx) -> {
                    boolean isVkResult = VKSdk.onActivityResult(requestCodeRx, resultCodeRx, dataRx, new VkLoginCallback(this));

                    String result = "onActivityResult isVk = " + isVkResult;

                    // For example, request 60 with RESULT_OK is declined by VK, tracked as a TW
                    // success and returns true, so the sheet is dismissed; any other non-VK code
                    // goes to the Facebook callback manager, whose callbacks dismiss on their own.
                    if (!isVkResult) {
                        if (requestCodeRx != 60) {
                            mCallbackManager.onActivityResult(requestCodeRx, resultCodeRx, dataRx);
                        }else {
                            if (resultCodeRx == Activity.RESULT_OK) {
                                mAnalitycsTracker.trackEvent("SHARING", "SUCCESS", "TW");
                            }
                        }
                    }

                    // True dismisses the sheet; a VK result returns false and leaves the sheet
                    // open.
                    return !isVkResult;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFinishedSuccess -> {
                    if (isFinishedSuccess) {
                        dismiss();
                    }
                }, e -> {
                    e.printStackTrace();
                });


    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Injection happens before the buttons are bound, so the tracker is set before any share
        // handler can run.
        View dialogView = View.inflate(getContext(), R.layout.layout_bottom_sheet_share_chooser, null);
        AppComponentProvider.getAppComponent().inject(this);
        ButterKnife.bind(this, dialogView);
        dialog.setContentView(dialogView);
    }
}
