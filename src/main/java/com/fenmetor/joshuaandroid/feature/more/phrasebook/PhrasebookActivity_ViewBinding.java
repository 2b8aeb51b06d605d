/*
 * Finds the toolbar in the phrasebook activity's view tree and assigns it to the activity's field,
 * failing if the view is missing. unbind clears the field and works only once.
 */
package com.fenmetor.joshuaandroid.feature.more.phrasebook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class PhrasebookActivity_ViewBinding implements Unbinder {
  private PhrasebookActivity target;

  public PhrasebookActivity_ViewBinding(PhrasebookActivity target) {
    // Searches the whole window decor view, so the toolbar is found wherever the layout places it.
    this(target, target.getWindow().getDecorView());
  }

  public PhrasebookActivity_ViewBinding(PhrasebookActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PhrasebookActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
