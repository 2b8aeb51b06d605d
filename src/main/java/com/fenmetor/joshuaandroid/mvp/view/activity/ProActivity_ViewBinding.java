/*
 * Connects ProActivity to its layout. The buy button is stored in mTryForFreeButton and, like the
 * close view and the already-a-user view, gets a click listener that calls the matching activity
 * method. Only the buy button has an activity field; the other two views are kept solely so unbind
 * can detach their listeners. unbind clears the field and all three listeners, and it throws if it
 * runs twice.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ProActivity_ViewBinding implements Unbinder {
  private ProActivity target;

  private View tryForFreeButtonView;

  private View ibHideProScreenView;

  private View alreadyUserProScreenView;

  public ProActivity_ViewBinding(ProActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProActivity_ViewBinding(final ProActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.try_for_free_button, "field 'mTryForFreeButton' and method 'onTryForFreeClick'");
    target.mTryForFreeButton = Utils.castView(view, R.id.try_for_free_button, "field 'mTryForFreeButton'", Button.class);
    tryForFreeButtonView = view;
    // The debouncing listener ignores a repeat tap that arrives before its posted re-enable runs,
    // so one quick double tap starts one purchase flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryForFreeClick();
      }
    });
    // Bound for its click only, so a missing view is reported under the method name back.
    view = Utils.findRequiredView(source, R.id.ib_hide_pro_screen, "method 'back'");
    ibHideProScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_already_user_pro_screen, "method 'onAlreadyQuanotorUserClick'");
    alreadyUserProScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlreadyQuanotorUserClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup, so any later unbind call fails at the check above.
    this.target = null;

    target.mTryForFreeButton = null;

    tryForFreeButtonView.setOnClickListener(null);
    tryForFreeButtonView = null;
    ibHideProScreenView.setOnClickListener(null);
    ibHideProScreenView = null;
    alreadyUserProScreenView.setOnClickListener(null);
    alreadyUserProScreenView = null;
  }
}
