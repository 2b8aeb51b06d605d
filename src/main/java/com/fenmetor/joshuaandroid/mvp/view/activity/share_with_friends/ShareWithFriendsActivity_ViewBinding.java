/*
 * Binds the share screen's back, Facebook, VK and Twitter buttons to back, shareFb, shareVk and
 * shareTw, each through a DebouncingOnClickListener. The found views are held in fields only so
 * that unbind can detach their listeners and drop the references.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ShareWithFriendsActivity_ViewBinding implements Unbinder {
    private ShareWithFriendsActivity target;

    private View view2131361915;
    private View view2131361916;
    private View view2131361917;
    private View view2131362071;

    /**
     * Binds against the activity window's decor view, so every required id must be present in the
     * current layout.
     */
    public ShareWithFriendsActivity_ViewBinding(ShareWithFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareWithFriendsActivity_ViewBinding(final ShareWithFriendsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, with the method name in its message. The
        // constructor fails instead of leaving a button unbound.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        view2131362071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_fb, "method 'shareFb'");
        view2131361915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareFb();
            }
        });
        // The VK view is stored in view2131361917 and the Twitter view in view2131361916. unbind
        // clears each under the same field.
        view = Utils.findRequiredView(source, R.id.btn_share_vk, "method 'shareVk'");
        view2131361917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareVk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_tw, "method 'shareTw'");
        view2131361916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareTw();
            }
        });
    }

    @Override
    public void unbind() {
        ShareWithFriendsActivity target = this.target;
        // Throws on a second call. target is cleared before the views, then each listener is set
        // to null and its view reference dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131362071.setOnClickListener(null);
        view2131362071 = null;
        view2131361915.setOnClickListener(null);
        view2131361915 = null;
        view2131361917.setOnClickListener(null);
        view2131361917 = null;
        view2131361916.setOnClickListener(null);
        view2131361916 = null;
    }
}
