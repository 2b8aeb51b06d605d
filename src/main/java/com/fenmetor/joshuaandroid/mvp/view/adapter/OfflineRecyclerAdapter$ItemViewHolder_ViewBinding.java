/*
 * Looks up every view of a language row by id when the holder is built, stores each in the
 * matching holder field, and nulls all of those fields on unbind. The constructor and unbind must
 * cover the same fields. A field added to one needs the same change in the other, and in the
 * holder's annotated field list.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.DownloaderIconView;

public class OfflineRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private OfflineRecyclerAdapter.ItemViewHolder target;

  /**
   * Runs once per holder, from the ButterKnife.bind call in the holder's constructor; source is
   * the inflated row view.
   */
  public OfflineRecyclerAdapter$ItemViewHolder_ViewBinding(
      OfflineRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field in its message, if the layout lacks the id or
    // the view has another class. A layout change therefore surfaces when the holder is created
    // rather than at first use.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mFlagImageView'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.iv_arrow_open, "field 'mStatusView'", ImageView.class);
    target.mTextTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_text_translation, "field 'mTextTitleTextView'", TextView.class);
    target.mTextDownloaderIconView = Utils.findRequiredViewAsType(source, R.id.iv_text_loader, "field 'mTextDownloaderIconView'", DownloaderIconView.class);
    // The containers use the untyped lookup because the holder only needs them as plain views for
    // visibility and click handling.
    target.mTextModelContainer = Utils.findRequiredView(source, R.id.rl_text_translation, "field 'mTextModelContainer'");
    target.mPictureSizeTextView = Utils.findRequiredViewAsType(source, R.id.tv_picture_size, "field 'mPictureSizeTextView'", TextView.class);
    target.mPictureTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_picture_translation, "field 'mPictureTitleTextView'", TextView.class);
    target.mPictureDownloaderIconView = Utils.findRequiredViewAsType(source, R.id.iv_picture_loader, "field 'mPictureDownloaderIconView'", DownloaderIconView.class);
    target.mPictureModelContainer = Utils.findRequiredView(source, R.id.rl_picture_translation, "field 'mPictureModelContainer'");
    target.mLexMeaningSizeTextView = Utils.findRequiredViewAsType(source, R.id.tv_lex_meaning_size, "field 'mLexMeaningSizeTextView'", TextView.class);
    target.mLexMeaningTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_lex_meaning, "field 'mLexMeaningTitleTextView'", TextView.class);
    target.mLexMeaningDownloaderIconView = Utils.findRequiredViewAsType(source, R.id.iv_lex_meaning_loader, "field 'mLexMeaningDownloaderIconView'", DownloaderIconView.class);
    target.mLexMeaningModelContainer = Utils.findRequiredView(source, R.id.rl_lex_meaning, "field 'mLexMeaningModelContainer'");
    target.mTtsTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_tts, "field 'mTtsTitleTextView'", TextView.class);
    // The field is typed ImageButton despite its name, so the view under this id must be an
    // ImageButton.
    target.mTtsImageView = Utils.findRequiredViewAsType(source, R.id.iv_tts, "field 'mTtsImageView'", ImageButton.class);
    target.mTtsContainer = Utils.findRequiredView(source, R.id.rl_tts, "field 'mTtsContainer'");
    target.mVRecognitionTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_voice_recognition, "field 'mVRecognitionTitleTextView'", TextView.class);
    target.mVRecognitionImageView = Utils.findRequiredViewAsType(source, R.id.iv_voice_recognition, "field 'mVRecognitionImageView'", ImageButton.class);
    target.mVRecognitionContainer = Utils.findRequiredView(source, R.id.rl_voice_recognition, "field 'mVRecognitionContainer'");
    target.mTextModelProgressBar = Utils.findRequiredViewAsType(source, R.id.text_model_progress_bar, "field 'mTextModelProgressBar'", ProgressBar.class);
    // The block the holder shows or hides as a whole when the row is expanded or collapsed.
    target.mModelsContainer = Utils.findRequiredView(source, R.id.models_container, "field 'mModelsContainer'");
    // The row-level progress bar, separate from the text model's spinner bound above.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OfflineRecyclerAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field makes the holder drop its references to the row's views; holder code
    // that touches them after this point sees null.
    target.mTitleTextView = null;
    target.mFlagImageView = null;
    target.mStatusView = null;
    target.mTextTitleTextView = null;
    target.mTextDownloaderIconView = null;
    target.mTextModelContainer = null;
    target.mPictureSizeTextView = null;
    target.mPictureTitleTextView = null;
    target.mPictureDownloaderIconView = null;
    target.mPictureModelContainer = null;
    target.mLexMeaningSizeTextView = null;
    target.mLexMeaningTitleTextView = null;
    target.mLexMeaningDownloaderIconView = null;
    target.mLexMeaningModelContainer = null;
    target.mTtsTitleTextView = null;
    target.mTtsImageView = null;
    target.mTtsContainer = null;
    target.mVRecognitionTitleTextView = null;
    target.mVRecognitionImageView = null;
    target.mVRecognitionContainer = null;
    target.mTextModelProgressBar = null;
    target.mModelsContainer = null;
    target.mProgressBar = null;
  }
}
