/*
 * Inflates a fixed settings header layout into a frame that is full width and wraps its content's
 * height; no attributes or data are read.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ralbelix.translator.R;

public class OfflineHeaderLayout extends FrameLayout {
    public OfflineHeaderLayout(Context context) {
        super(context);
        init();
    }

    public OfflineHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfflineHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // These params are set before the view has a parent; adding it with a plain addView keeps
        // them, while passing other params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.layout_settings_offline_header, this, true);
    }
}
