/*
 * Binds and clears the title and icon fields of a MenuItemLayout, and serves as the base of the
 * extended item's binding. The constructor looks up each view by id in the source and casts it,
 * failing with an error that names the field when a view is missing or has the wrong type.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class MenuItemLayout_ViewBinding implements Unbinder {
    private MenuItemLayout target;

    public MenuItemLayout_ViewBinding(MenuItemLayout _target) {
        this(_target, _target);
    }

    public MenuItemLayout_ViewBinding(MenuItemLayout _target, View _source) {
        this.target = _target;

        _target.mTitleTextView = Utils.findRequiredViewAsType(_source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        _target.mIconImageView = Utils.findRequiredViewAsType(_source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MenuItemLayout _target = this.target;
        // target doubles as the bound flag: the first call nulls it, so a second call throws
        // rather than clearing again.
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        _target.mTitleTextView = null;
        _target.mIconImageView = null;
    }
}
