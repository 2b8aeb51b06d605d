/*
 * Binds the dialog's two text views from the inflated view by id, failing if either is missing or
 * is not a TextView, and clears them again on unbind.
 */
package com.fenmetor.joshuaandroid.mvp.view.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class AccentTittleDialogFragment_ViewBinding implements Unbinder {
    private AccentTittleDialogFragment target;

    public AccentTittleDialogFragment_ViewBinding(AccentTittleDialogFragment target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mTopTextView = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'mTopTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AccentTittleDialogFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mTopTextView = null;
    }
}
