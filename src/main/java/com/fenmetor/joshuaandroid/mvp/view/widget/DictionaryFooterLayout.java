/*
 * A linear layout that inflates the phrases footer layout into itself, through any of the three
 * constructors, with full width and wrapped height. It turns off clipping to padding, and on
 * Lollipop and later also clipping to outline, so its children may draw beyond its bounds.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbelix.translator.R;

public class DictionaryFooterLayout extends LinearLayout {
    public DictionaryFooterLayout(Context context) {
        super(context);
        init();
    }

    public DictionaryFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DictionaryFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        );

        LayoutInflater.from(getContext()).inflate(R.layout.item_phrases_footer_layout, this, true);

        setClipToPadding(false);
        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }
}
