/*
 * Connects the participant row's title, description and icon views to the holder's fields from the
 * given row view, and nulls all three on unbind. A missing id or a wrong view type makes the
 * lookup fail during construction, and the quoted field name appears in the error message.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ChatParticipantsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatParticipantsAdapter.ViewHolder target;

  public ChatParticipantsAdapter$ViewHolder_ViewBinding(ChatParticipantsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatParticipantsAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTextView = null;
    target.mDescriptionTextView = null;
    target.mIconImageView = null;
  }
}
