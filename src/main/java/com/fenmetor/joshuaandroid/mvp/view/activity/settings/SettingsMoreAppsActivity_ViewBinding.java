/*
 * Connects SettingsMoreAppsActivity to its layout. The recycler and progress bar are required
 * views set on the activity, and ib_back is wired to back(). unbind undoes both and throws if it
 * is called again.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class SettingsMoreAppsActivity_ViewBinding implements Unbinder {
    private SettingsMoreAppsActivity target;

    private View view7f0a0117;

    @UiThread
    public SettingsMoreAppsActivity_ViewBinding(SettingsMoreAppsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsMoreAppsActivity_ViewBinding(final SettingsMoreAppsActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredViewAsType throws if pb_loading is absent or is not a ProgressBar.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        view7f0a0117 = view;
        // Debouncing ignores a repeat click that comes before the first is handled, so a quick
        // double tap calls back() once.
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
        SettingsMoreAppsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;

        // Clearing the listener drops the reference to the activity that the back button held
        // through the anonymous class.
        view7f0a0117.setOnClickListener(null);
        view7f0a0117 = null;
    }
}
