/*
 * Binds the expandable language row's views by id onto a LangViewHolder and clears them again on
 * unbind. The constructor lets the parent binding fill the title first and then fills the row's
 * own eight views. unbind clears this level first and then hands off to the parent, so both levels
 * end empty.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class LangRecyclerAdapter$LangViewHolder_ViewBinding extends LangRecyclerAdapter$ViewHolder_ViewBinding {
  private LangRecyclerAdapter.LangViewHolder target;

  public LangRecyclerAdapter$LangViewHolder_ViewBinding(LangRecyclerAdapter.LangViewHolder target,
      View source) {
    // Runs first, so mTitleTextView is set by the parent binding before the row-specific fields.
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field when the layout lacks that id, so
    // the item layout must contain all eight ids.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootView'");
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mFlagImageView'", ImageView.class);
    target.mArrowImageButton = Utils.findRequiredViewAsType(source, R.id.ib_arrow, "field 'mArrowImageButton'", ImageButton.class);
    target.mSpeakImageButton = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'mSpeakImageButton'", ImageButton.class);
    target.mSpeedTextView = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mSpeedTextView'", TextView.class);
    target.mPitchTextView = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'mPitchTextView'", TextView.class);
    target.mSpeedBar = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSpeedBar'", AppCompatSeekBar.class);
    target.mPitchBar = Utils.findRequiredViewAsType(source, R.id.sb_pitch, "field 'mPitchBar'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    LangRecyclerAdapter.LangViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mFlagImageView = null;
    target.mArrowImageButton = null;
    target.mSpeakImageButton = null;
    target.mSpeedTextView = null;
    target.mPitchTextView = null;
    target.mSpeedBar = null;
    target.mPitchBar = null;

    super.unbind();
  }
}
