/*
 * Connects TranslatorIMEService to the translator strip: the constructor finds each required view
 * in the source view, stores it in the service's field, and makes the translate and swap buttons
 * call translate() and swap() through debouncing click listeners. unbind clears those fields and
 * listeners and may run only once.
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

public class TranslatorIMEService_ViewBinding implements Unbinder {
  private TranslatorIMEService target;

  private View translateButton;

  private View swapButton;

  public TranslatorIMEService_ViewBinding(TranslatorIMEService target, View source) {
    this.target = target;

    View view;
    target.mLeftSpinner = Utils.findRequiredViewAsType(source, R.id.sp_left_language, "field 'mLeftSpinner'", AppCompatSpinner.class);
    target.mRightSpinner = Utils.findRequiredViewAsType(source, R.id.sp_right_language, "field 'mRightSpinner'", AppCompatSpinner.class);
    target.mInputTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mInputTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    // One view serves both as mTranslateView, used to hide and show the button, and as the click
    // target for translate().
    view = Utils.findRequiredView(source, R.id.ib_translate, "field 'mTranslateView' and method 'translate'");
    target.mTranslateView = view;
    translateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.translate();
      }
    });
    // The swap button is only a click target; no field keeps it.
    view = Utils.findRequiredView(source, R.id.ib_swap, "method 'swap'");
    swapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swap();
      }
    });
  }

  @Override
  public void unbind() {
    TranslatorIMEService target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftSpinner = null;
    target.mRightSpinner = null;
    target.mInputTextView = null;
    target.mProgressBar = null;
    target.mTranslateView = null;

    // The listeners are detached so the buttons no longer refer to the service after unbinding.
    translateButton.setOnClickListener(null);
    translateButton = null;
    swapButton.setOnClickListener(null);
    swapButton = null;
  }
}
