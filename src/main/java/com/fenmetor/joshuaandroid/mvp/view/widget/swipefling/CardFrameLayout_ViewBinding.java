/*
 * Assigns CardFrameLayout's bound fields by looking up each view id in a source view, and clears
 * those fields again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails at construction and names the field in the error message. Unbinding is allowed once.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget.swipefling;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class CardFrameLayout_ViewBinding implements Unbinder {
  private CardFrameLayout target;

  public CardFrameLayout_ViewBinding(CardFrameLayout target) {
    // With no separate source, the layout's own view tree is searched.
    this(target, target);
  }

  public CardFrameLayout_ViewBinding(CardFrameLayout target, View source) {
    this.target = target;

    // Plain View lookups need no cast; the text fields below are checked against TextView.class.
    target.mCardFrontLayout = Utils.findRequiredView(source, R.id.fl_card_front, "field 'mCardFrontLayout'");
    target.mCardBackLayout = Utils.findRequiredView(source, R.id.fl_card_back, "field 'mCardBackLayout'");
    target.mTVFrontText = Utils.findRequiredViewAsType(source, R.id.tv_front_text, "field 'mTVFrontText'", TextView.class);
    target.mTVBackText = Utils.findRequiredViewAsType(source, R.id.tv_back_text, "field 'mTVBackText'", TextView.class);
    target.mBackPositionTextView = Utils.findRequiredViewAsType(source, R.id.back_position_text_view, "field 'mBackPositionTextView'", TextView.class);
    target.mFrontPositionTextView = Utils.findRequiredViewAsType(source, R.id.front_position_text_view, "field 'mFrontPositionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardFrameLayout target = this.target;
    // The target reference is nulled on the first call, so a second unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Unlike CardFrameLayout.onDestroy, this clears all six bound fields, including both position
    // labels.
    target.mCardFrontLayout = null;
    target.mCardBackLayout = null;
    target.mTVFrontText = null;
    target.mTVBackText = null;
    target.mBackPositionTextView = null;
    target.mFrontPositionTextView = null;
  }
}
