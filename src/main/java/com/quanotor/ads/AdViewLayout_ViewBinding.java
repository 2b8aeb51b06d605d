/*
 * Connects AdViewLayout to its inflated views. It finds the icon, title and description views plus
 * the install button under source, assigns them to the layout's package-visible fields, and sends
 * button clicks to onInstall. unbind reverses all of this, and a second call throws
 * IllegalStateException.
 */
package com.quanotor.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdViewLayout_ViewBinding implements Unbinder {
  private AdViewLayout target;

  private View installButton;

  public AdViewLayout_ViewBinding(AdViewLayout adViewLayout) {
    // Uses the layout itself as the root to search for its views.
    this(adViewLayout, adViewLayout);
  }

  public AdViewLayout_ViewBinding(final AdViewLayout adViewLayout, View source) {
    this.target = adViewLayout;
    // findRequiredView fails if the id is absent, so the layout must contain every bound id.
    adViewLayout.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
    adViewLayout.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    adViewLayout.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_install, "method 'onInstall'");
    this.installButton = view;
    // The debouncing listener ignores quick repeat clicks, so one tap opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { adViewLayout.onInstall(); }
    });
  }

  @Override
  public void unbind() {
    AdViewLayout adViewLayout = this.target;
    if (adViewLayout != null) {
      // The target is cleared first so that a second unbind takes the throwing branch.
      this.target = null;
      adViewLayout.mIconImageView = null;
      adViewLayout.mTitleTextView = null;
      adViewLayout.mDescriptionTextView = null;
      this.installButton.setOnClickListener(null);
      this.installButton = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
