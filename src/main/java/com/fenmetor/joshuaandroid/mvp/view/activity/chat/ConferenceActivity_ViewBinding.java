/*
 * Finds the toolbar in a ConferenceActivity's view tree and assigns it to the activity's field,
 * throwing if it is missing or not a Toolbar; unbind nulls the field and the stored target.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

/**
 * {@link ConferenceActivity} view binder
 */
public class ConferenceActivity_ViewBinding implements Unbinder {
    private ConferenceActivity target;

    public ConferenceActivity_ViewBinding(ConferenceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConferenceActivity_ViewBinding(ConferenceActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ConferenceActivity target = this.target;
        // The target is null only after a previous unbind, so calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
    }
}
