/*
 * ButterKnife binding for the info bottom sheet: it looks up the fragment's views in the inflated
 * layout and stores them on the fragment. unbind() clears them again. The neutral button is the
 * only optional view.
 */
package com.fenmetor.joshuaandroid.mvp.view.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class InfoBottomSheetFragment_ViewBinding implements Unbinder {
  private InfoBottomSheetFragment target;

  /**
   * Runs from ButterKnife.bind in onViewCreated, with source as the inflated dialog view.
   */
  public InfoBottomSheetFragment_ViewBinding(InfoBottomSheetFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or has another type. This holds
    // for custom layouts too, so they must contain these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'mNegativeButton'", Button.class);
    // Left null when the layout has no neutral button; InfoBottomSheetFragment null-checks it
    // before each use.
    target.mNeutralButton = Utils.findOptionalViewAsType(source, R.id.neutral_button, "field 'mNeutralButton'", Button.class);
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", ViewGroup.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.info_image_view, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.info_title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.info_description_text_view, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoBottomSheetFragment target = this.target;
    // Calling unbind() twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, including the optional neutral button, so the fragment holds no
    // views afterwards.
    target.mToolbar = null;
    target.mPositiveButton = null;
    target.mNegativeButton = null;
    target.mNeutralButton = null;
    target.mRootContainer = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
  }
}
