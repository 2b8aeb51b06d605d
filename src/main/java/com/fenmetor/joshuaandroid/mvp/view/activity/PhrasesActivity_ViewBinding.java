package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

/**
 * Binds the PhrasesActivity view fields to their layout views by id, and clears them again on
 * unbind.
 */
public class PhrasesActivity_ViewBinding implements Unbinder {
  private PhrasesActivity target;

  public PhrasesActivity_ViewBinding(PhrasesActivity target) {
    // With no source view given, the window's decor view is searched, so the layout has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhrasesActivity_ViewBinding(PhrasesActivity target, View source) {
    this.target = target;

    // Every field is required: if an id is missing from the layout, or its view has the wrong
    // type, binding fails and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHintView = Utils.findRequiredView(source, R.id.tv_hint, "field 'mHintView'");
    target.mEmptyHistoryIcon = Utils.findRequiredViewAsType(source, R.id.empty_history_image_view, "field 'mEmptyHistoryIcon'", ImageView.class);
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mToolbarTitleTextView'", TextView.class);
    target.mDeleteAllImageButton = Utils.findRequiredViewAsType(source, R.id.delete_image_button, "field 'mDeleteAllImageButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PhrasesActivity target = this.target;
    // Unbinding a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binder keeps no reference to the activity after unbind.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mHintView = null;
    target.mEmptyHistoryIcon = null;
    target.mToolbarTitleTextView = null;
    target.mDeleteAllImageButton = null;
  }
}
