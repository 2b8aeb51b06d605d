/*
 * Wires the widget activity's toolbar field and the watch-video button's click handler. The button
 * is kept so unbind can detach the listener. Clicks pass through a debouncing listener, so rapid
 * repeated taps are filtered before they reach onWatchVideoClick.
 */
package com.fenmetor.joshuaandroid.feature.settings.widget;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class WidgetActivity_ViewBinding implements Unbinder {
  private WidgetActivity target;

  /**
   * Held so unbind can remove the listener. Without that, the listener would keep a reference to
   * the activity.
   */
  private View watchVideoButtonView;

  public WidgetActivity_ViewBinding(WidgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WidgetActivity_ViewBinding(final WidgetActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Throws if the layout has no watch-video button, so a missing view fails at bind time, not at
    // the first tap.
    view = Utils.findRequiredView(source, R.id.watch_video_button, "method 'onWatchVideoClick'");
    watchVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWatchVideoClick();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetActivity target = this.target;
    // A second unbind throws here, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    watchVideoButtonView.setOnClickListener(null);
    watchVideoButtonView = null;
  }
}
