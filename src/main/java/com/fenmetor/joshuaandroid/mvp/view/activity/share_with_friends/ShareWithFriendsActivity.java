/*
 * Share screen with a back button and three share buttons, each going through a different SDK. The
 * Facebook button goes to mPresenter, and showFbShareDialog later builds a ShareDialog from the
 * share link and message. The VK button starts a VK login with the "wall" scope, and
 * showVkShareDialog shows a VK share dialog with a listener supplied by the caller. The Twitter
 * button builds a tweet composer intent in place. All three use ShareUtils.getShareLink and the
 * share_message string.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ralbelix.translator.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.fenmetor.joshuaandroid.mvp.presenter.share.ShareWithFriendsPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.ShareUtils;
import com.vk.sdk.VKSdk;

import java.net.URL;

public class ShareWithFriendsActivity extends BaseTranslatorPresenterActivity<ShareWithFriendsPresenter>
implements com.fenmetor.joshuaandroid.presentation.view.contract.share.ShareWithFriendsView {

    public static void show(Context context){
        if (context != null){
            context.startActivity(new Intent(context, ShareWithFriendsActivity.class));
        }
    }

    @OnClick(R.id.ib_back)
    void back(){onBackPressed();}

    @OnClick(R.id.btn_share_fb)
    void shareFb(){mPresenter.shareFb();}

    @OnClick(R.id.btn_share_vk)
    void shareVk(){
        // Only the login starts here. showVkShareDialog is the contract entry that shows the
        // dialog once a caller supplies a listener.
        VKSdk.login(getActivity(), "wall");
    }
    @OnClick(R.id.btn_share_tw)
    void shareTw(){
        // Any exception while building the URL, such as a malformed link, is printed and leaves
        // url null. The click then does nothing.
        URL url = null;
        try {
            url = new URL(ShareUtils.getShareLink(ShareWithFriendsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null) return;

        Intent shareIntent = new TweetComposer.Builder(this)
                .text(getString(R.string.share_message))
                .url(url)
                .createIntent();

        // request code of the tweet composer
        startActivityForResult(shareIntent, 60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showFbShareDialog(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // The link and the quote come from the same sources as the tweet text. The callback is
        // registered before show, so the result goes through callbackManager.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(ShareUtils.getShareLink(getActivity())))
                .setQuote(getString(R.string.share_message))
                .build();

        com.facebook.internal.FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, callback);
        shareDialog.show(content);
    }

    @Override
    public void showVkShareDialog(com.vk.sdk.dialogs.VKShareDialog.VKShareDialogListener listener) {
        com.vk.sdk.dialogs.VKShareDialog shareDialog = new com.vk.sdk.dialogs.VKShareDialog();
        // The share message is the attachment text and the share link is the attached link.
        shareDialog.setAttachmentLink(getString(R.string.share_message), ShareUtils.getShareLink(getActivity()));
        shareDialog.setShareDialogListener(listener);
        // The tag identifies this dialog fragment within the support fragment manager.
        shareDialog.show(getSupportFragmentManager(), "VK_SHARE_DIALOG");
    }


    @Override
    protected String getAnalyticScreenName() {
        return "share_with_friends";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_with_friends;
    }



    @Override
    protected int getContentLayoutResId() {
        return 0;
    }
}
