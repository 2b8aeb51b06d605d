/*
 * Fills BaseWebViewActivity's WebView, toolbar and progress bar fields with views looked up by id,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, and a missing or wrongly typed view makes construction fail.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.mBaseWebView = Utils.findRequiredViewAsType(source, R.id.wv_base, "field 'mBaseWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // Unbinding twice throws, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseWebView = null;
    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
