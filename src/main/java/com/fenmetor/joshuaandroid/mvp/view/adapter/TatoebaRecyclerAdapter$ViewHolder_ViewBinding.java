/*
 * ButterKnife view binding for a Tatoeba example row: the constructor looks up four views in the
 * row's layout and stores them on the holder, and unbind() clears them again. The speak and
 * favorite buttons are looked up as optional, so they may be null when the layout lacks them. The
 * two text views are required.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.ActionButton;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;

public class TatoebaRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TatoebaRecyclerAdapter.ViewHolder target;

  /**
   * Runs from ButterKnife.bind in the holder's constructor, with source as the item view; each
   * lookup casts to the named type.
   */
  public TatoebaRecyclerAdapter$ViewHolder_ViewBinding(TatoebaRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // With findOptionalViewAsType, a layout without this id leaves the field null, which is why
    // bind() null-checks both buttons.
    target.mSpeakTextButton = Utils.findOptionalViewAsType(source, R.id.ib_speak_translate_tatoeba, "field 'mSpeakTextButton'", SpeakImageButton.class);
    target.mAddToFavoriteButton = Utils.findOptionalViewAsType(source, R.id.ib_favorite_tatoeba, "field 'mAddToFavoriteButton'", ActionButton.class);
    // findRequiredViewAsType fails at bind time if the id is absent or of another type, so the
    // text views never need null checks.
    target.mFromTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_from_text_tatoeba, "field 'mFromTextTextView'", TextView.class);
    target.mToTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_to_text_tatoeba, "field 'mToTextTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TatoebaRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeakTextButton = null;
    target.mAddToFavoriteButton = null;
    target.mFromTextTextView = null;
    target.mToTextTextView = null;
  }
}
