/*
 * Binds the seven TextView fields of a meaning-list ViewHolder to views found by id in its row,
 * and clears them again on unbind. Every lookup is optional, so a row that lacks an id leaves that
 * field null, and the holder checks each field before using it.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class MeaningRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeaningRecyclerAdapter.ViewHolder target;

  public MeaningRecyclerAdapter$ViewHolder_ViewBinding(MeaningRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // An optional lookup yields null instead of throwing when the id is absent from the inflated
    // row.
    target.mTranslationTextView = Utils.findOptionalViewAsType(source, R.id.tv_translation, "field 'mTranslationTextView'", TextView.class);
    target.mHypernymTextView = Utils.findOptionalViewAsType(source, R.id.tv_hypernym, "field 'mHypernymTextView'", TextView.class);
    target.mHyponymTextView = Utils.findOptionalViewAsType(source, R.id.tv_hyponym, "field 'mHyponymTextView'", TextView.class);
    target.mMeaningTextView = Utils.findOptionalViewAsType(source, R.id.tv_meaning, "field 'mMeaningTextView'", TextView.class);
    target.mSourceTextView = Utils.findOptionalViewAsType(source, R.id.tv_source, "field 'mSourceTextView'", TextView.class);
    target.mPositionTextView = Utils.findOptionalViewAsType(source, R.id.tv_position, "field 'mPositionTextView'", TextView.class);
    target.mNameTextView = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MeaningRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTranslationTextView = null;
    target.mHypernymTextView = null;
    target.mHyponymTextView = null;
    target.mMeaningTextView = null;
    target.mSourceTextView = null;
    target.mPositionTextView = null;
    target.mNameTextView = null;
  }
}
