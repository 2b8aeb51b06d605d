/*
 * Fills the eight view fields of a phrase word row from the source view and nulls them again on
 * unbind.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.ActionButton;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;

public class PhraseWordsAdapter$WordViewHolder_ViewBinding implements Unbinder {
  private PhraseWordsAdapter.WordViewHolder target;

  public PhraseWordsAdapter$WordViewHolder_ViewBinding(PhraseWordsAdapter.WordViewHolder target,
      View source) {
    this.target = target;

    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextTextView'", TextView.class);
    target.mTranslationTextView = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'mTranslationTextView'", TextView.class);
    // Copy and share must be ActionButton and speak must be SpeakImageButton; any other view type
    // under these ids makes the required lookup throw.
    target.mCopyButton = Utils.findRequiredViewAsType(source, R.id.ib_copy, "field 'mCopyButton'", ActionButton.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'mShareButton'", ActionButton.class);
    target.mSpeakButton = Utils.findRequiredViewAsType(source, R.id.ib_speak, "field 'mSpeakButton'", SpeakImageButton.class);
    target.mStarImageButton = Utils.findRequiredViewAsType(source, R.id.ib_star, "field 'mStarImageButton'", ImageButton.class);
    // This id is resolved as a plain ImageView, so any ImageView subclass in the layout satisfies
    // it.
    target.mArrowImageButton = Utils.findRequiredViewAsType(source, R.id.ib_arrow, "field 'mArrowImageButton'", ImageView.class);
    target.mFullScreenButton = Utils.findRequiredViewAsType(source, R.id.ib_full_screen, "field 'mFullScreenButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PhraseWordsAdapter.WordViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTextView = null;
    target.mTranslationTextView = null;
    target.mCopyButton = null;
    target.mShareButton = null;
    target.mSpeakButton = null;
    target.mStarImageButton = null;
    target.mArrowImageButton = null;
    target.mFullScreenButton = null;
  }
}
