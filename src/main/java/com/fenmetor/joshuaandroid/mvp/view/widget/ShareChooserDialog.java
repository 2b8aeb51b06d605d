package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.h;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookException;
import com.facebook.f_2;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.b_2;
import com.ralbelix.translator.R;
import com.twitter.sdk.android.tweetcomposer.l;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.x0;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.q;
import com.vk.sdk.VKSdk;
import com.vk.sdk.dialogs.c_2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URL;

import javax.inject.Inject;

public class ShareChooserDialog extends b_2 {

    private com.facebook.d_2 mCallbackManager;
    @Inject
    q mAnalitycsTracker;

    /**
     * The callback manager is created per instance and must be the same one passed to
     * registerCallback and fed results in onActivityResult.
     */
    public ShareChooserDialog() {
        mCallbackManager = com.facebook.d_2.a_2.create();
    }

    /**
     * @param fragmentManager {@link h}
     * @return new or existing instance of ShareChooserDialog
     */
    private static b_2 newInstance(h fragmentManager) {

        b_2 dialogFragment = (b_2) fragmentManager.findFragmentByTag(ShareChooserDialog.class.getSimpleName());

        if (dialogFragment == null) {
            dialogFragment = new ShareChooserDialog();
        }

        return dialogFragment;
    }

    /**
     * Runs once VK login succeeds; every outcome dismisses the sheet, but only a completed share
     * is tracked.
     */
    final void shareVkAfterLogin() {
        com.vk.sdk.dialogs.d_2 shareDialog = new com.vk.sdk.dialogs.d_2();
        shareDialog.setAttachmentLink(getString(R.string.share_message), x0.getShareLink(getActivity()));
        shareDialog.setShareDialogListener(new c_2.a_2() {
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
            public void onVkShareError(com.vk.sdk.api.c_2 error) {
                dismiss();
            }
        });
        // Shown with the child fragment manager so the VK dialog is tied to this sheet.
        shareDialog.show(getChildFragmentManager(), "VK_SHARE_DIALOG");
    }

    public static void show(h fragmentManager) {
        newInstance(fragmentManager).show(fragmentManager, ShareChooserDialog.class.getSimpleName());
    }

    @OnClick(R.id.btn_fb)
    void shareFb() {
        ShareLinkContent content = new ShareLinkContent.b_2()
                .setContentUrl(Uri.parse(x0.getShareLink(getActivity())))
                .setQuote(getString(R.string.share_message))
                .build();
        com.facebook.internal.h<ShareContent, com.facebook.share.c_2.a_2> shareDialog;
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(mCallbackManager, new f_2<com.facebook.share.c_2.a_2>() {
            @Override
            public void onSuccess(com.facebook.share.c_2.a_2 result) {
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
        // Login only; the share itself happens after the result comes back through
        // onActivityResult.
        VKSdk.login(getActivity(), "wall");
    }

    final void testFun(com.vk.sdk.api.c_2 e) {
        String str = e.captchaImg;
    }

    @OnClick(R.id.btn_twitter)
    void shareTw() {
        URL url = null;
        try {
            url = new URL(x0.getShareLink(getActivity()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // A share link that does not parse as a URL aborts the Twitter share without feedback.
        if ( url == null ) return;

        Intent twIntent = new l.a_2(getContext())
                .text(getString(R.string.share_message))
                .url(url)
                .createIntent();

        // Request code 60 is matched in onActivityResult to recognise the Twitter result; both
        // places must stay in sync.
        startActivityForResult(twIntent, 60);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is swapped for an empty one so the result handlers always receive a
        // non-null value.
        io.reactivex.i0.zip(
                io.reactivex.i0.just(requestCode),
                io.reactivex.i0.just(resultCode),
                io.reactivex.i0.just(data==null ? new Intent():data),
                (requestCodeRx, resultCodeRx, dataRx) -> {
                    // VK gets the first chance at the result; anything it does not consume goes to
                    // Facebook, unless it is the Twitter request code.
                    boolean isVkResult = VKSdk.onActivityResult(requestCodeRx, resultCodeRx, dataRx, new h0(this));

                    String result = "onActivityResult isVk = " + isVkResult;

                    if (!isVkResult) {
                        if (requestCodeRx != 60) {
                            mCallbackManager.onActivityResult(requestCodeRx, resultCodeRx, dataRx);
                        }else {
                            if (resultCodeRx == Activity.RESULT_OK) {
                                mAnalitycsTracker.trackEvent("SHARING", "SUCCESS", "TW");
                            }
                        }
                    }

                    // The sheet is dismissed for Facebook and Twitter results; for VK it stays
                    // open until the VK share dialog reports back.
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
        View dialogView = View.inflate(getContext(), R.layout.layout_bottom_sheet_share_chooser, null);
        // Injection happens here, before any click can reach the analytics tracker used by the
        // share handlers.
        AppComponentProvider.getAppComponent().inject(this);
        ButterKnife.bind(this, dialogView);
        dialog.setContentView(dialogView);
    }
}
