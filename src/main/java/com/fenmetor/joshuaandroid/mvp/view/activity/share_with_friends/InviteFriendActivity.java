/*
 * Screen that invites a friend by sending a link through a message dialog. A click on the invite
 * button goes to mPresenter. The view-contract method showFbShareMessageDialog receives a callback
 * manager and a result callback. It first checks whether the package in PACKAGE_NAME is installed.
 * If the package is missing, it sends the user to that package's store listing and shows no
 * dialog. Otherwise it builds the share dialog, registers the callback and shows link content with
 * the share message as the quote.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.share.InviteFriendPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.ShareUtils;

public class InviteFriendActivity extends BaseTranslatorPresenterActivity<InviteFriendPresenter>
        implements com.fenmetor.joshuaandroid.presentation.view.contract.share.InviteFriendView {

    public static final String PACKAGE_NAME = "com.facebook.orca";


    /**
     * A null context is skipped silently, so callers need no null check of their own.
     */
    public static void show(Context context){
        if (context != null){
            context.startActivity(new Intent(context, InviteFriendActivity.class));
        }
    }

    @OnClick(R.id.ib_back)
    void back(){onBackPressed();}

    @OnClick(R.id.btn_invite_fb)
    void shareFb(){
        mPresenter.shareFbShareMessage();
    }

    /**
     * Flags 0 only ask whether the package exists. NameNotFoundException is the not-installed
     * signal and turns into false.
     */
    public boolean hasMessengerInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The market: scheme is tried first. If no activity can handle it, ActivityNotFoundException
     * falls back to the web listing URL. An exception from that second start is not caught here.
     */
    public void openMessengerInPlayStore(Context context) {
        try {
            startViewUri(context, "market://details?id=" + PACKAGE_NAME);
        }
        catch (ActivityNotFoundException anfe) {
            startViewUri(context, "http://play.google.com/store/apps/details?id=" + PACKAGE_NAME);
        }
    }

    private void startViewUri(Context context, String uriString) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriString)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // onCreate runs. ButterKnife.bind runs last.
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void showFbShareMessageDialog(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {

        // Without the package, no dialog is built and no callback is registered. The user lands on
        // the store listing and the method returns early.
        if (!hasMessengerInstalled(this)){
            openMessengerInPlayStore(this);
            return;
        }
        com.facebook.internal.FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new com.facebook.share.widget.MessageDialog(
                this);
        // The callback is registered before show, so this dialog's result reaches the given
        // callback through callbackManager.
        shareDialog.registerCallback(callbackManager, callback);

        // canShow decides whether link content can be sent at all. If it can't, an error with the
        // cant_send_message string appears instead of a dialog.
        if (com.facebook.share.widget.MessageDialog.canShow(ShareLinkContent.class)){
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(ShareUtils.getShareLink(getActivity())))
                    .setQuote(getString(R.string.share_message))
                    .build();
            shareDialog.show(content);
        }
        else{
            showSimpleError(getString(R.string.cant_send_message));
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "invite_friend";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }
}
