/*
 * Binds the card holder's CardFrameLayout field from the given item view, and clears it again on
 * unbind so that the holder drops its reference to the view.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.swipefling.CardFrameLayout;

public class CardAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private CardAdapter.HistoryHolder target;

  public CardAdapter$HistoryHolder_ViewBinding(CardAdapter.HistoryHolder target, View source) {
    this.target = target;

    target.mCardFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_card, "field 'mCardFrameLayout'", CardFrameLayout.class);
  }

  @Override
  public void unbind() {
    CardAdapter.HistoryHolder target = this.target;
    // Unbinding works only once: the target is nulled on the next line, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardFrameLayout = null;
  }
}
