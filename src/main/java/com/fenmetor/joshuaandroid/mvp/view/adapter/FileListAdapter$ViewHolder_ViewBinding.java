/*
 * Binds and clears the two views of a file-list row holder: the constructor finds the name text
 * and icon image by id in the row view and stores them on the holder, and unbind later sets them
 * back to null.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class FileListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileListAdapter.ViewHolder target;

  public FileListAdapter$ViewHolder_ViewBinding(FileListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileListAdapter.ViewHolder target = this.target;
    // Only the first unbind call succeeds, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mImageView = null;
  }
}
