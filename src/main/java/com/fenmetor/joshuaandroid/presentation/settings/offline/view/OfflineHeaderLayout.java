/*
 * Header view for the offline settings list that inflates layout_settings_offline_header into
 * itself; every constructor runs the same setup.
 */
package com.fenmetor.joshuaandroid.presentation.settings.offline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbelix.translator.R;

public class OfflineHeaderLayout extends FrameLayout {

    public OfflineHeaderLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public OfflineHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfflineHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Full width and only as tall as its content, set here because the view is created in code
        // and added to the list as a header.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // attachToRoot is true, so the inflated views become children of this FrameLayout rather
        // than being returned separately.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_settings_offline_header, this, true);
    }
}
