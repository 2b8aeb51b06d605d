/*
 * Wires the bottom sheet's three share buttons to shareFb, shareVk and shareTw, and keeps each
 * button so that unbind can remove its listener. Each lookup fails if its id is missing from the
 * inflated view. DebouncingOnClickListener ignores taps that arrive in quick succession, so a
 * double tap starts only one share.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ShareChooserDialog_ViewBinding implements Unbinder {
    private ShareChooserDialog target;

    private View btnFbView;
    private View btnVkView;
    private View btnTwitterView;

    public ShareChooserDialog_ViewBinding(ShareChooserDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_fb, "method 'shareFb'");
        btnFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareFb();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vk, "method 'shareVk'");
        btnVkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareVk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_twitter, "method 'shareTw'");
        btnTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareTw();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is cleared on the first one; after that, each
        // listener is removed and each button reference dropped, so the views no longer reach this
        // dialog through the listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnFbView.setOnClickListener(null);
        btnFbView = null;
        btnVkView.setOnClickListener(null);
        btnVkView = null;
        btnTwitterView.setOnClickListener(null);
        btnTwitterView = null;
    }
}
