/*
 * Binds TransparentVoiceActivity's root view so a click on it calls the activity's dismiss method,
 * and removes that listener on unbind. The clicked view is kept in a field for that purpose, and a
 * second unbind throws IllegalStateException.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public final class TransparentVoiceActivity_ViewBinding implements Unbinder {
  private TransparentVoiceActivity target;

  private View viewFlRoot;

  public TransparentVoiceActivity_ViewBinding(TransparentVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransparentVoiceActivity_ViewBinding(final TransparentVoiceActivity target, View source) {
    this.target = target;

    View view;
    // fl_root has a handler but no activity field, so only the raw view is kept.
    view = Utils.findRequiredView(source, R.id.fl_root, "method 'dismiss'");
    viewFlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    TransparentVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail with the "already cleared" exception.
    this.target = null;

    viewFlRoot.setOnClickListener(null);
    viewFlRoot = null;
  }
}
