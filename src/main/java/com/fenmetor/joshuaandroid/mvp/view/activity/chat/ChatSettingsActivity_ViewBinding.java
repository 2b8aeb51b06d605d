/*
 * Assigns the participants RecyclerView and the toolbar of a ChatSettingsActivity from a view
 * tree, failing at once if either id is missing or has the wrong type, and nulls those fields
 * again on unbind.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

/**
 * {@link ChatSettingsActivity} view binder
 */
public class ChatSettingsActivity_ViewBinding implements Unbinder {
    private ChatSettingsActivity target;

    public ChatSettingsActivity_ViewBinding(ChatSettingsActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChatSettingsActivity_ViewBinding(ChatSettingsActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ChatSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind throws.
        this.target = null;

        target.mRecyclerView = null;
        target.mToolbar = null;
    }
}
