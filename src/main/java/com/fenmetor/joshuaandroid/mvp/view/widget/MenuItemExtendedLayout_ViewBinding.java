/*
 * Extends the base menu item binding with the hint view. The base constructor binds the title and
 * icon, then this one binds the hint by id, failing with a message that names the field if the
 * view is missing.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class MenuItemExtendedLayout_ViewBinding extends MenuItemLayout_ViewBinding {
    private MenuItemExtendedLayout target;

    public MenuItemExtendedLayout_ViewBinding(MenuItemExtendedLayout _target) {
        this(_target, _target);
    }

    public MenuItemExtendedLayout_ViewBinding(MenuItemExtendedLayout _target, View _source) {
        super(_target, _source);
        this.target = _target;

        _target.mHintTextView = Utils.findRequiredViewAsType(_source, R.id.tv_hint, "field 'mHintTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuItemExtendedLayout _target = this.target;
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the hint before super.unbind clears the base fields; a second call throws because
        // target is already null.
        _target.mHintTextView = null;

        super.unbind();
    }
}
