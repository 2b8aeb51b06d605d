/*
 * An image button that adds nothing to AppCompatImageButton; its three constructors hand the
 * context, attributes and default style straight to the superclass, so it can be inflated from XML
 * like the base class.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

public class ActionButton extends AppCompatImageButton {

    public ActionButton(Context context) {
        super(context);
    }

    public ActionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
