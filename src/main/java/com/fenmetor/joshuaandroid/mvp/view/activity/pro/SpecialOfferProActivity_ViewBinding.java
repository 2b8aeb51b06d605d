/*
 * Connects SpecialOfferProActivity to its layout. One view serves both as the mTryForFreeButton
 * field and as the trigger for onTryForFreeClick, and the maybe-later button triggers back().
 * unbind clears the field and both listeners, and may run only once.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.pro;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class SpecialOfferProActivity_ViewBinding implements Unbinder {
    private SpecialOfferProActivity target;

    private View view7f0a02b6;
    private View view7f0a029a;

    @UiThread
    public SpecialOfferProActivity_ViewBinding(SpecialOfferProActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialOfferProActivity_ViewBinding(final SpecialOfferProActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and then cast to Button. castView throws if the view is not a
        // Button, so a change of widget type in the layout fails here.
        view = Utils.findRequiredView(source, R.id.try_for_free_button, "field 'mTryForFreeButton' and method 'onTryForFreeClick'");
        target.mTryForFreeButton = Utils.castView(view, R.id.try_for_free_button, "field 'mTryForFreeButton'", Button.class);
        view7f0a02b6 = view;
        // Debouncing drops a repeat click made before the previous one is handled, so a double tap
        // does not call onTryForFreeClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryForFreeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.thanks_maybe_later_button, "method 'back'");
        view7f0a029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialOfferProActivity target = this.target;
        // The target is nulled before anything else, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTryForFreeButton = null;

        view7f0a02b6.setOnClickListener(null);
        view7f0a02b6 = null;
        view7f0a029a.setOnClickListener(null);
        view7f0a029a = null;
    }
}
