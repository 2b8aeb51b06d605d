/*
 * Connects SettingsOfflineActivity to its recycler and toolbar views. There are no click handlers,
 * so unbind only clears those two fields.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class SettingsOfflineActivity_ViewBinding implements Unbinder {
    private SettingsOfflineActivity target;

    @UiThread
    public SettingsOfflineActivity_ViewBinding(SettingsOfflineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsOfflineActivity_ViewBinding(SettingsOfflineActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view type differs, so the layout must
        // contain a RecyclerView rv_items and an androidx Toolbar.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsOfflineActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mToolbar = null;
    }
}
