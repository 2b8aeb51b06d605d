/*
 * Looks up the translator strip's views by id, stores them in the service's bound fields and wires
 * the translate and swap buttons to the service's methods; unbind reverses both. ButterKnife.bind
 * in the service creates an instance.
 */
package com.fenmetor.joshuaandroid.utils.keyboard;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class TranslatorIME_ViewBinding implements Unbinder {
    private TranslatorIME target;

    private View translateButton;
    private View swapButton;

    /**
     * Each lookup fails with an exception whose message names the field or method when the id is
     * absent from source. The debouncing listeners drop further clicks until a reset posted after
     * the first click has run.
     */
    public TranslatorIME_ViewBinding(final TranslatorIME translator, View source) {
        target = translator;

        translator.mLeftSpinner = Utils.findRequiredViewAsType(source, R.id.sp_left_language, "field 'mLeftSpinner'", AppCompatSpinner.class);
        translator.mRightSpinner = Utils.findRequiredViewAsType(source, R.id.sp_right_language, "field 'mRightSpinner'", AppCompatSpinner.class);
        translator.mInputTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mInputTextView'", TextView.class);
        translator.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
        View view;
        // The translate button is stored as mTranslateView, whose visibility the progress methods
        // switch, and is also wired to translate().
        view = Utils.findRequiredView(source, R.id.ib_translate, "field 'mTranslateView' and method 'translate'");
        translator.mTranslateView = view;
        translateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                translator.translate();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_swap, "method 'swap'");
        swapButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                translator.swap();
            }
        });
    }

    /**
     * Works once, and a second call throws; it clears the service's view fields and both click
     * listeners so the views no longer call into the service.
     */
    @Override
    public void unbind() {
        TranslatorIME tar = target;
        if (tar == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        tar.mLeftSpinner = null;
        tar.mRightSpinner = null;
        tar.mInputTextView = null;
        tar.mProgressBar = null;
        tar.mTranslateView = null;

        translateButton.setOnClickListener(null);
        translateButton = null;
        swapButton.setOnClickListener(null);
        swapButton = null;
    }
}
