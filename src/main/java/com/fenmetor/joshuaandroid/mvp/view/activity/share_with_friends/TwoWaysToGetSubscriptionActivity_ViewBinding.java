/*
 * Wires the hub screen's back button and both menu items to back, inviteFriends and
 * shareWithFriend. Each goes through a DebouncingOnClickListener, which drops clicks that arrive
 * too close together. The views are kept in fields only so that unbind can remove their listeners.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class TwoWaysToGetSubscriptionActivity_ViewBinding implements Unbinder {
    private TwoWaysToGetSubscriptionActivity target;

    private View view2131362199;
    private View view2131362217;
    private View view2131362071;

    /**
     * The decor view is the source, so the ids are searched across the whole window.
     */
    public TwoWaysToGetSubscriptionActivity_ViewBinding(TwoWaysToGetSubscriptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TwoWaysToGetSubscriptionActivity_ViewBinding(final TwoWaysToGetSubscriptionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        view2131362071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // findRequiredView throws when the id is absent, with the method name in the message. A
        // layout lacking either menu item fails at bind time.
        view = Utils.findRequiredView(source, R.id.mi_invite_friends, "method 'inviteFriends'");
        view2131362199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteFriends();
            }
        });
        view = Utils.findRequiredView(source, R.id.mi_tel_about_us, "method 'shareWithFriend'");
        view2131362217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWithFriend();
            }
        });
    }

    @Override
    public void unbind() {
        TwoWaysToGetSubscriptionActivity target = this.target;
        // Guards against a double unbind. The target reference is cleared first, then each
        // listener is set to null and its view reference dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131362071.setOnClickListener(null);
        view2131362071 = null;
        view2131362199.setOnClickListener(null);
        view2131362199 = null;
        view2131362217.setOnClickListener(null);
        view2131362217 = null;
    }
}
