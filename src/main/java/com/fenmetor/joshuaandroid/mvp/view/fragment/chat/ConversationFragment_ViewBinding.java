/*
 * Butter Knife binding for ConversationFragment. The constructor finds three required views in the
 * inflated layout, assigns the unlock-pro container to the fragment's field, and attaches
 * debouncing click listeners that call the fragment's click methods. unbind undoes all of this and
 * may run only once.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment.chat;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View unlockProContainerView;

  private View pocketTranslatorWidgetView;

  private View conferenceWidgetView;

  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.unlock_pro_container, "field 'mUnlockProContainer' and method 'onUnlockProClick'");
    // castView verifies the view is a ViewGroup before assigning it to the fragment.
    target.mUnlockProContainer = Utils.castView(view, R.id.unlock_pro_container, "field 'mUnlockProContainer'", ViewGroup.class);
    unlockProContainerView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // yields one presenter call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockProClick();
      }
    });
    // These two views are not fields of the fragment; they are kept here only so their listeners
    // can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.pocket_translator_widget, "method 'onPocketTranslatorClick'");
    pocketTranslatorWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPocketTranslatorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.conference_widget, "method 'onConferenceClick'");
    conferenceWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConferenceClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnlockProContainer = null;

    // Removing the listeners drops the views' references to the fragment along with the stored
    // view references.
    unlockProContainerView.setOnClickListener(null);
    unlockProContainerView = null;
    pocketTranslatorWidgetView.setOnClickListener(null);
    pocketTranslatorWidgetView = null;
    conferenceWidgetView.setOnClickListener(null);
    conferenceWidgetView = null;
  }
}
