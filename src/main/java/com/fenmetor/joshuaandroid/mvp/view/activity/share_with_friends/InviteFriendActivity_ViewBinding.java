/*
 * Connects the invite screen's back and invite buttons to its back and shareFb methods, and undoes
 * that on unbind. Each listener is a DebouncingOnClickListener, which drops clicks that come too
 * close together. The found views are kept in fields only so that unbind can clear their
 * listeners.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    private View view2131361899;
    private View view2131362071;

    /**
     * The window's decor view serves as the source, so both ids are searched across the whole
     * activity layout.
     */
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its message names the method that
        // needed it. A layout without either button therefore fails at bind time.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        view2131362071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_fb, "method 'shareFb'");
        view2131361899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareFb();
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendActivity target = this.target;
        // A second unbind throws instead of touching null fields. target is cleared first, so the
        // binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131362071.setOnClickListener(null);
        view2131362071 = null;
        view2131361899.setOnClickListener(null);
        view2131361899 = null;
    }
}
