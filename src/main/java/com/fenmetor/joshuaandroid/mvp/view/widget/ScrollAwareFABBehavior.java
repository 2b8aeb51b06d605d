/*
 * Hides a floating action button while content scrolls down and shows it again on scroll up. The
 * coordinator layout asks onStartNestedScroll whether to follow a scroll. For each accepted
 * vertical scroll it reports every step to onNestedScroll, where the sign of dy decides whether to
 * hide or show the button.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

  /**
   * This constructor signature lets the behavior be created from a layout attribute; both
   * arguments are ignored.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

  }

  public ScrollAwareFABBehavior() {
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                             View target, int dxConsumed, int dyConsumed,
                             int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
            dyUnconsumed);
    // Consumed and unconsumed dy both count, so a scroll that reaches the end of the content still
    // hides or shows the button.
    if ((dyConsumed > 0 || dyUnconsumed > 0) && child.getVisibility() == View.VISIBLE) {
      child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
        @Override
        public void onHidden(FloatingActionButton fab) {
          super.onHidden(fab);
          // INVISIBLE, instead of the GONE state hide leaves, keeps the button a laid-out child,
          // so later nested scroll events still reach this behavior and can show it again.
          fab.setVisibility(View.INVISIBLE);
        }
      });
    } else if ((dyConsumed < 0 || dyUnconsumed < 0) && child.getVisibility() != View.VISIBLE) {
      child.show();
    }
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                     FloatingActionButton child, View directTargetChild, View target,
                                     int nestedScrollAxes) {
    // Only a purely vertical axis value is accepted here; any other value falls back to the base
    // behavior's answer.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
            || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
            nestedScrollAxes);
  }
}
