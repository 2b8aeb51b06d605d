/*
 * Binds WidgetActivity's toolbar. The constructor finds R.id.toolbar in the given view tree, or in
 * the window's decor view by default, and throws if the view is missing or is not a Toolbar.
 * unbind clears the field and throws if it is called a second time.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class WidgetActivity_ViewBinding implements Unbinder {
  private WidgetActivity target;

  public WidgetActivity_ViewBinding(WidgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WidgetActivity_ViewBinding(WidgetActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WidgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so any repeated unbind hits the check above.
    this.target = null;

    target.mToolbar = null;
  }
}
