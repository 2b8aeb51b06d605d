/*
 * An AppCompat edit text that keeps the keyboard's action key. Once the superclass has filled in
 * the editor info for a new input connection, it clears the flag that would make the keyboard show
 * plain Enter instead of the action, which a multi-line text field normally sets.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * see doc of {@link android.view.inputmethod.EditorInfo#IME_FLAG_NO_ENTER_ACTION}.
 */

public class ActionEditText extends AppCompatEditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // This must come after the super call, because the superclass sets the editor info;
        // clearing the flag before that call would be overwritten.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return inputConnection;
    }
}
