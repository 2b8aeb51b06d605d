/*
 * Binds a chat row's message text, owner name and progress bar views to its ViewHolder, and clears
 * them again on unbind. The message view is required and its lookup throws if the row lacks it.
 * The other two are optional, so a row missing them leaves those fields null.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class MessagesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessagesRecyclerAdapter.ViewHolder target;

  public MessagesRecyclerAdapter$ViewHolder_ViewBinding(MessagesRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessageTextView'", TextView.class);
    target.mOwnerTextView = Utils.findOptionalViewAsType(source, R.id.tv_owner, "field 'mOwnerTextView'", TextView.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MessagesRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mOwnerTextView = null;
    target.mProgressBar = null;
  }
}
