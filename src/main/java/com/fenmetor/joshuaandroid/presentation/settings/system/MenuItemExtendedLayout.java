/*
 * A custom settings row that inflates its own layout into itself and then applies an icon and a
 * hint read from XML attributes. Every constructor funnels through the three-argument one into
 * init, which creates the binding first and reads attributes only outside the layout editor
 * preview. After construction, callers change only the title, through setTitle; the icon and hint
 * stay as set from XML.
 */
package com.fenmetor.joshuaandroid.presentation.settings.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import v4.StyleableAttrs;

import com.ralbelix.translator.databinding.MenuItemExtendedLayoutBinding;

public class MenuItemExtendedLayout extends RelativeLayout {
    private MenuItemExtendedLayoutBinding binding;

    public MenuItemExtendedLayout(Context context) {
        this(context, null);
    }

    public MenuItemExtendedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemExtendedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the inflated children directly to this
        // RelativeLayout, and the binding must exist before initAttrs or setTitle touch its views.
        binding = MenuItemExtendedLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        if (isInEditMode()) {
            return;
        }

        initAttrs(context, attrs);
    }

    protected void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        // -1 means "not supplied": getResourceId returns the given default when the attribute is
        // absent, and the checks after the try block then skip the matching view update.
        @DrawableRes int iconResId = -1;
        @StringRes int hintResId = -1;
        try {
            typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.MenuItemExtendedLayout);
            if (typedArray != null) {
                // styleable indices: 1 = icon, 0 = hint
                iconResId = typedArray.getResourceId(1, -1);
                hintResId = typedArray.getResourceId(0, -1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally releases the TypedArray even when reading throws; the ids have
            // already been copied out as plain ints, so they stay usable afterwards.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        if (iconResId != -1) {
            binding.imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResId));
        }

        if (hintResId != -1) {
            binding.hintTextView.setText(hintResId);
        }
    }

    public void setTitle(String title) {
        binding.titleTextView.setText(title);
    }
}
