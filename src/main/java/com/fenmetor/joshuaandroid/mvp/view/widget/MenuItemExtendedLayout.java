/*
 * Extends the menu item with a hint line under its own layout. The base constructor inflates the
 * layout from getLayoutResId, which here returns the extended layout, and then calls bindViews and
 * initAttrs, both overridden. These overrides therefore run while the base constructor is still
 * executing, before this class's own constructors continue.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;

public class MenuItemExtendedLayout extends MenuItemLayout {

    /**
     * Has no initializer, so the value set during the base constructor's binding is not
     * overwritten when this class's field initializers run.
     */
    @BindView(R.id.tv_hint)
    TextView mHintTextView;

    public MenuItemExtendedLayout(Context _context) {
        super(_context);
    }

    public MenuItemExtendedLayout(Context _context, @Nullable AttributeSet _attrs) {
        super(_context, _attrs);
    }

    public MenuItemExtendedLayout(Context _context, @Nullable AttributeSet _attrs, int _defStyleAttr) {
        super(_context, _attrs, _defStyleAttr);
    }

    @Override
    protected void bindViews() {
        // ButterKnife picks the binding class by runtime type, so this call binds the hint as well
        // as the base title and icon.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void initAttrs(Context _context, @Nullable AttributeSet _attrs) {
        // The base applies title, icon and visibility first; the hint is then read from the same
        // styleable.
        super.initAttrs(_context, _attrs);

        if (_attrs == null) {
            return;
        }

        int hintTextViewId = 0;

        TypedArray attributes = null;
        try {
            attributes = _context.obtainStyledAttributes(_attrs, R.styleable.MenuItemLayout);
            if (attributes != null) {
                // Here 0 means unset, unlike the -1 used by the base, so only a positive resource
                // id reaches the hint view.
                hintTextViewId = attributes.getResourceId(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }

        if (hintTextViewId > 0) {
            mHintTextView.setText(hintTextViewId);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_menu_extended_item;
    }
}
