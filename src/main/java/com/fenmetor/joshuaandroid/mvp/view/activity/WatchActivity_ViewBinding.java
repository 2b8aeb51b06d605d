/*
 * Binds WatchActivity's toolbar field and routes clicks on the watch-video button to
 * onWatchVideoClick; unbind clears the field and the listener. Only the clickable view is kept in
 * this object, and unbinding twice throws IllegalStateException.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class WatchActivity_ViewBinding implements Unbinder {
  private WatchActivity target;

  private View viewWatchVideoButton;

  public WatchActivity_ViewBinding(WatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchActivity_ViewBinding(final WatchActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is cast to androidx Toolbar; a view of another type under this id makes the
    // lookup throw.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The watch-video button has only a handler, so it is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.watch_video_button, "method 'onWatchVideoClick'");
    viewWatchVideoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWatchVideoClick();
      }
    });
  }

  @Override
  public void unbind() {
    WatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call fails with the "already cleared" exception.
    this.target = null;

    target.mToolbar = null;

    viewWatchVideoButton.setOnClickListener(null);
    viewWatchVideoButton = null;
  }
}
