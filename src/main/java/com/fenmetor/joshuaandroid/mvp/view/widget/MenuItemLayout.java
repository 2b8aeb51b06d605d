/*
 * Builds a menu row with a title and an icon, configured from XML attributes. The constructors
 * chain into the three-argument one, which inflates the layout returned by getLayoutResId, binds
 * the views, then applies the attributes. Subclasses change the layout, the binding and the
 * attribute handling by overriding those three hooks. In layout preview, init stops after
 * inflation.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;

public class MenuItemLayout extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.iv_icon)
    ImageView mIconImageView;

    public MenuItemLayout(Context _context) {
        // The chain passes a null AttributeSet and then a 0 default style, so every path reaches
        // init exactly once.
        this(_context, null);
    }

    public MenuItemLayout(Context _context, @Nullable AttributeSet _attrs) {
        this(_context, _attrs, 0);
    }

    public MenuItemLayout(Context _context, @Nullable AttributeSet _attrs, int _defStyleAttr) {
        super(_context, _attrs, _defStyleAttr);
        init(_context, _attrs);
    }

    private void init(Context _context, @Nullable AttributeSet _attrs) {
        // getLayoutResId is called from the constructor, so an override cannot rely on subclass
        // fields, which are not yet initialized.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);

        if (isInEditMode()) {
            return;
        }

        // Binding comes before the attributes because initAttrs writes into the bound views.
        bindViews();
        initAttrs(_context, _attrs);
    }

    protected void bindViews() {
        ButterKnife.bind(this, this);
    }

    protected void initAttrs(Context _context, @Nullable AttributeSet _attrs) {
        // Without attributes, as when the view is built from code, the inflated layout's defaults
        // stay.
        if (_attrs == null) {
            return;
        }

        // -1 marks each value as unset, so a failed or empty read changes nothing below.
        int titleTextId = -1;
        int iconId = -1;
        int iconVisibility = -1;

        TypedArray attributes = null;
        try {
            attributes = _context.obtainStyledAttributes(_attrs, R.styleable.MenuItemLayout);
            if (attributes != null) {
                titleTextId = attributes.getResourceId(3, -1);
                iconId = attributes.getResourceId(1, -1);
                iconVisibility = attributes.getInt(2, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }

        if (titleTextId != -1) mTitleTextView.setText(titleTextId);
        if (iconId != -1) mIconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), iconId));
        // The stored integer goes straight to setVisibility, so it must be one of View's
        // visibility constants.
        if (iconVisibility != -1) mIconImageView.setVisibility(iconVisibility);
    }

    public void setTitle(String _title) {
        mTitleTextView.setText(_title);
    }

    protected int getLayoutResId() {
        return R.layout.layout_menu_item;
    }
}
