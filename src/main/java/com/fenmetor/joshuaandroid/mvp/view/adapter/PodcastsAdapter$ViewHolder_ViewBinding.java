/*
 * Connects a podcast row's name and directory text views to PodcastsAdapter.ViewHolder by id, and
 * on unbind clears both fields so the holder drops the views.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class PodcastsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PodcastsAdapter.ViewHolder target;

  public PodcastsAdapter$ViewHolder_ViewBinding(PodcastsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups require a TextView; a missing id or another type throws, naming the quoted
    // field.
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
    target.mDirTextView = Utils.findRequiredViewAsType(source, R.id.tv_dir, "field 'mDirTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PodcastsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mDirTextView = null;
  }
}
