/*
 * Binds the two switch fields of a ChatSettingsHeaderLayout to the views with matching ids, and
 * unbind sets them back to null.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ChatSettingsHeaderLayout_ViewBinding implements Unbinder {
    private ChatSettingsHeaderLayout target;

    @UiThread
    public ChatSettingsHeaderLayout_ViewBinding(ChatSettingsHeaderLayout target) {
        // Uses the layout itself as the root in which the views are searched.
        this(target, target);
    }

    @UiThread
    public ChatSettingsHeaderLayout_ViewBinding(ChatSettingsHeaderLayout target, View source) {
        this.target = target;

        // If a view is missing or has another type, findRequiredViewAsType throws an exception
        // that names the field.
        target.mPresenterModeSwitch = Utils.findRequiredViewAsType(source, R.id.sw_presenter_mode, "field 'mPresenterModeSwitch'", SwitchCompat.class);
        target.mLockModeSwitch = Utils.findRequiredViewAsType(source, R.id.sw_lock_mode, "field 'mLockModeSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        ChatSettingsHeaderLayout target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPresenterModeSwitch = null;
        target.mLockModeSwitch = null;
    }
}
