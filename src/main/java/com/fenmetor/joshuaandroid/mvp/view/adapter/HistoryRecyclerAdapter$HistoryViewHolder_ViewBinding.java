/*
 * Attaches the four views of a history row to the holder's fields: source text, translation,
 * favourite star button and image preview. All four are released on unbind. Every lookup is
 * required, so the row layout must contain each id with a matching view type.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class HistoryRecyclerAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryRecyclerAdapter.HistoryViewHolder target;

  public HistoryRecyclerAdapter$HistoryViewHolder_ViewBinding(HistoryRecyclerAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextTextView'", TextView.class);
    target.mTranslateTextView = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mTranslateTextView'", TextView.class);
    target.mStarImageButton = Utils.findRequiredViewAsType(source, R.id.favourite_image_button, "field 'mStarImageButton'", ImageButton.class);
    target.mImagePreView = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'mImagePreView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryRecyclerAdapter.HistoryViewHolder target = this.target;
    // Unbinding is allowed once; the target is nulled right after this check, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTextView = null;
    target.mTranslateTextView = null;
    target.mStarImageButton = null;
    target.mImagePreView = null;
  }
}
