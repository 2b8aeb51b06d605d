/*
 * Binds and clears the three child view fields of a ConversationCardWidget. The constructor looks
 * up each view by id in the source view and casts it, failing with an error that names the field
 * when the view is missing or has another type. unbind nulls the fields and the stored target.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

/**
 * Butterknife binding view implementation for conversation card
 */
public class ConversationCardWidget_ViewBinding implements Unbinder {
    private ConversationCardWidget target;

    public ConversationCardWidget_ViewBinding(ConversationCardWidget _target) {
        // Using the card as its own source means the views are searched among the card's inflated
        // children.
        this(_target, _target);
    }

    public ConversationCardWidget_ViewBinding(ConversationCardWidget _target, View _source) {
        this.target = _target;

        _target.mImageView = Utils.findRequiredViewAsType(_source, R.id.imageView, "field 'mImageView'", ImageView.class);
        _target.mTitleTextView = Utils.findRequiredViewAsType(_source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
        _target.mDescriptionTextView = Utils.findRequiredViewAsType(_source, R.id.description_text_view, "field 'mDescriptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationCardWidget target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so a second call throws
        // instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
        target.mTitleTextView = null;
        target.mDescriptionTextView = null;
    }
}
