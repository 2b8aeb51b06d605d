/*
 * Compound view for a settings row that inflates a title text and an icon into itself, then
 * applies optional title, icon and icon-visibility values taken from XML attributes. Every
 * constructor chains to the three-argument one, which inflates the binding and then reads
 * attributes, except in the layout editor's preview. setTitle lets code replace the title text
 * later.
 */
package com.fenmetor.joshuaandroid.presentation.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import v4.R;

import com.ralbelix.translator.databinding.MenuItemLayoutBinding;

public class MenuItemLayout extends RelativeLayout{

    private MenuItemLayoutBinding binding;

    public MenuItemLayout(Context context){
        this(context, null);
    }

    public MenuItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Passing this as the parent attaches the inflated children directly to this
        // RelativeLayout.
        binding = MenuItemLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        if (isInEditMode()) return;
        initAttrs(context, attrs);
    }

    protected void initAttrs(Context context, AttributeSet attrs) {
        if(attrs == null)return;
        TypedArray a = null;
        // -1 means "not set"; each value is applied below only if reading produced something else,
        // so a missing attribute keeps the inflated default.
        int title = -1;
        int icon = -1;
        int visibility = -1;
        try{
            // Any exception while reading is printed and swallowed, leaving the unread values at
            // -1; the finally block recycles the TypedArray in every case.
            a = context.obtainStyledAttributes(attrs, R.MenuItemLayout);

            if(a != null) {
                // styleable indices: 3 = title, 1 = icon, 2 = icon visibility
                title = a.getResourceId(3, -1);
                icon = a.getResourceId(1,-1);
                visibility = a.getInt(2, -1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(a != null)a.recycle();
        }
        if( title != -1){
            binding.titleTextView.setText(title);
        }

        if( icon != -1){
            binding.imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
        }

        // The raw integer goes straight to setVisibility, so the attribute has to hold one of
        // View's constants (0 visible, 4 invisible, 8 gone).
        if( visibility != -1){
            binding.imageView.setVisibility(visibility);
        }
    }

    public void setTitle(String title){
        binding.titleTextView.setText(title);
    }
}
