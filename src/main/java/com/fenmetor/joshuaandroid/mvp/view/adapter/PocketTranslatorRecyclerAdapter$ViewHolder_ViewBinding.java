/*
 * Attaches the message text view and the translation text view to a chat row holder, and clears
 * them on unbind. Both lookups are optional, so a row layout without one of these ids leaves that
 * field null instead of failing; bindItem checks for that.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class PocketTranslatorRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PocketTranslatorRecyclerAdapter.ViewHolder target;

  public PocketTranslatorRecyclerAdapter$ViewHolder_ViewBinding(
      PocketTranslatorRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mOriginalTextView = Utils.findOptionalViewAsType(source, R.id.tv_message, "field 'mOriginalTextView'", TextView.class);
    target.mTranslationTextView = Utils.findOptionalViewAsType(source, R.id.message_description_text_view, "field 'mTranslationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PocketTranslatorRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginalTextView = null;
    target.mTranslationTextView = null;
  }
}
