/*
 * Wires a PocketTranslatorActivity to its layout: each required view is found in the given tree,
 * cast to its field's type and stored, and the two recording buttons, the two language buttons and
 * the toolbar info icon get a debouncing click listener that calls the matching activity method.
 * Clickable views are also kept in fields of their own because unbind must remove their listeners;
 * the info icon has no activity field, so this is its only reference. unbind clears the target and
 * its eight view fields, then detaches and drops each listener.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

/**
 * {@link PocketTranslatorActivity} view binder
 */
public class PocketTranslatorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private PocketTranslatorActivity target;

    private View fromLanguageButtonView;
    private View toLanguageButtonView;
    private View leftLangButtonView;
    private View rightLangButtonView;
    private View toolbarInfoIconView;

    public PocketTranslatorActivity_ViewBinding(PocketTranslatorActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public PocketTranslatorActivity_ViewBinding(final PocketTranslatorActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the message names both the field and the click method that
        // need this view.
        view = Utils.findRequiredView(source, R.id.from_language_button, "field 'mRecognitionImageButton' and method 'leftLangClick'");
        // Throws if the found view is not an ImageButton.
        target.mRecognitionImageButton = Utils.castView(view, R.id.from_language_button, "field 'mRecognitionImageButton'", ImageButton.class);
        fromLanguageButtonView = view;
        // ButterKnife's debouncing listener drops further clicks on any debounced view until its
        // re-enable, posted to the main thread, runs, so a quick double tap calls leftLangClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftLangClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.to_language_button, "field 'mRecognitionSecondImageButton' and method 'rightLangClick'");
        target.mRecognitionSecondImageButton = Utils.castView(view, R.id.to_language_button, "field 'mRecognitionSecondImageButton'", ImageButton.class);
        toLanguageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightLangClick();
            }
        });
        // The error text has no click handler, so a single typed lookup is enough.
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mErrorTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftLangButton' and method 'selectLeftLangClick'");
        target.mLeftLangButton = Utils.castView(view, R.id.btn_left, "field 'mLeftLangButton'", TextView.class);
        leftLangButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLeftLangClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightLangButton' and method 'selectRightLangClick'");
        target.mRightLangButton = Utils.castView(view, R.id.btn_right, "field 'mRightLangButton'", TextView.class);
        rightLangButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRightLangClick();
            }
        });
        target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adview, "field 'mAdFrameLayout'", FrameLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up only for its click handler; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.toolbar_info_icon, "method 'onInfoIconClick'");
        toolbarInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoIconClick();
            }
        });
    }

    @Override
    public void unbind() {
        PocketTranslatorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind throws instead of touching nulled
        // views.
        this.target = null;

        target.mRecognitionImageButton = null;
        target.mRecognitionSecondImageButton = null;
        target.mErrorTextView = null;
        target.mLeftLangButton = null;
        target.mRightLangButton = null;
        target.mAdFrameLayout = null;
        target.mToolbar = null;
        target.mRecyclerView = null;

        // Detaching the listeners stops the views from holding objects that refer to the activity.
        fromLanguageButtonView.setOnClickListener(null);
        fromLanguageButtonView = null;
        toLanguageButtonView.setOnClickListener(null);
        toLanguageButtonView = null;
        leftLangButtonView.setOnClickListener(null);
        leftLangButtonView = null;
        rightLangButtonView.setOnClickListener(null);
        rightLangButtonView = null;
        toolbarInfoIconView.setOnClickListener(null);
        toolbarInfoIconView = null;
    }
}
