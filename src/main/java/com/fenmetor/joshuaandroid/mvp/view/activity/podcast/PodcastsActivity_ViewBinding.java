/*
 * Connects PodcastsActivity to its layout. The constructor assigns the recycler and hint views to
 * the activity's fields and wires the back and add buttons to back() and add(). unbind reverses
 * this and may run only once. The two button views are kept in fields so that their listeners can
 * be cleared then.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.podcast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class PodcastsActivity_ViewBinding implements Unbinder {
    private PodcastsActivity target;

    private View view7f0a0117;
    private View view7f0a0114;

    @UiThread
    public PodcastsActivity_ViewBinding(PodcastsActivity target) {
        // With no source given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PodcastsActivity_ViewBinding(final PodcastsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has the wrong type, so the
        // layout must contain rv_items, tv_hint, ib_back and ib_add.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
        target.mHintView = Utils.findRequiredView(source, R.id.tv_hint, "field 'mHintView'");
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        view7f0a0117 = view;
        // The debouncing listener ignores a second click that arrives before the first one is
        // handled, so a quick double tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_add, "method 'add'");
        view7f0a0114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastsActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of acting on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mHintView = null;

        view7f0a0117.setOnClickListener(null);
        view7f0a0117 = null;
        view7f0a0114.setOnClickListener(null);
        view7f0a0114 = null;
    }
}
