/*
 * Wires PictureActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. For views that take clicks, it also attaches a listener that
 * calls the activity's handler method and keeps the clicked view in a private field of its own.
 * unbind reverses this: it clears the activity's fields and detaches each stored listener, and it
 * may run only once per binding. Any view that is missing from the source tree, or is of the wrong
 * class, makes construction throw, so the layout and the activity's fields must stay in step.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;

public class PictureActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private PictureActivity target;

  /**
   * Each View field below keeps a clicked view so unbind can detach its listener after the
   * activity's own field is cleared; shareButtonView has no matching activity field at all.
   */
  private View fabDoneView;

  private View fabPictureView;

  private View speakBottomButtonView;

  private View closeImageButtonView;

  private View fabFlashView;

  private View copyToClipboardImageButtonView;

  private View btnSpeakRecognizedWorldView;

  private View shareButtonView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it, so the listeners keep a reference
   * to the activity until unbind detaches them.
   */
  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    // Reused for every view that gets both a field and a click handler: it is found first as a
    // plain View, then cast for the field.
    View view;
    // The quoted text only names the member in the exception message thrown when the id is absent
    // from the tree.
    target.mLangButtonsRoot = Utils.findRequiredView(source, R.id.rl_languages, "field 'mLangButtonsRoot'");
    target.mCamFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_cam, "field 'mCamFrameLayout'", FrameLayout.class);
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'mPictureImageView'", ImageView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.fl_error, "field 'mErrorView'");
    target.mTvPictureRecognitionError = Utils.findRequiredViewAsType(source, R.id.tv_picture_recognition_error, "field 'mTvPictureRecognitionError'", TextView.class);
    // Uses findRequiredView followed by castView, rather than findRequiredViewAsType, because the
    // same untyped View is also kept so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.fab_done, "field 'mDoneActionButton' and method 'makePhoto'");
    target.mDoneActionButton = Utils.castView(view, R.id.fab_done, "field 'mDoneActionButton'", FloatingActionButton.class);
    fabDoneView = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts to the main
    // thread has run, so a fast double tap calls makePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_picture, "field 'mPictureActionButton' and method 'choosePicture'");
    target.mPictureActionButton = Utils.castView(view, R.id.fab_picture, "field 'mPictureActionButton'", ImageButton.class);
    fabPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_bottom_button, "field 'mTranslatedTextSpeakButton' and method 'onSpeakTranslatedTextClick'");
    // The cast needs the layout to declare a SpeakImageButton here; a plain ImageButton would make
    // castView throw.
    target.mTranslatedTextSpeakButton = Utils.castView(view, R.id.speak_bottom_button, "field 'mTranslatedTextSpeakButton'", SpeakImageButton.class);
    speakBottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeakTranslatedTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image_button, "field 'mCloseImageButton' and method 'onCloseClick'");
    target.mCloseImageButton = Utils.castView(view, R.id.close_image_button, "field 'mCloseImageButton'", ImageButton.class);
    closeImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_flash, "field 'mFlashActionButton' and method 'onFlashClick'");
    target.mFlashActionButton = Utils.castView(view, R.id.fab_flash, "field 'mFlashActionButton'", ImageButton.class);
    fabFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_to_clipboard_image_button, "field 'mCopyTranslateImageButton' and method 'onCopyToClipboardClick'");
    target.mCopyTranslateImageButton = Utils.castView(view, R.id.copy_to_clipboard_image_button, "field 'mCopyTranslateImageButton'", ImageButton.class);
    copyToClipboardImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyToClipboardClick();
      }
    });
    // The progress, overlay and text views below get only fields, with no listener and no stored
    // View.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_work, "field 'mProgressBar'", ProgressBar.class);
    target.mRecognitionProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_recognition_progress, "field 'mRecognitionProgressTextView'", TextView.class);
    target.mBottomOverlayView = Utils.findRequiredView(source, R.id.v_bottom_overlay, "field 'mBottomOverlayView'");
    target.mPhotoEffect = Utils.findRequiredView(source, R.id.iv_photo_effect, "field 'mPhotoEffect'");
    // mObjectDetectionImageButton is bound as a field only; no click handler is attached to it
    // here.
    target.mObjectDetectionImageButton = Utils.findRequiredViewAsType(source, R.id.object_detection_image_button, "field 'mObjectDetectionImageButton'", ImageButton.class);
    target.mViewBottomWordsOverlay = Utils.findRequiredView(source, R.id.v_bottom_words_overlay, "field 'mViewBottomWordsOverlay'");
    target.mTvRecognizedWorld = Utils.findRequiredViewAsType(source, R.id.tv_recognized_world, "field 'mTvRecognizedWorld'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speak_recognized_world, "field 'mTranslatedObjectSpeakButton' and method 'speakRecognizedWorld'");
    target.mTranslatedObjectSpeakButton = Utils.castView(view, R.id.btn_speak_recognized_world, "field 'mTranslatedObjectSpeakButton'", SpeakImageButton.class);
    btnSpeakRecognizedWorldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakRecognizedWorld();
      }
    });
    target.mTvRecognizedTranslatedWorld = Utils.findRequiredViewAsType(source, R.id.tv_recognized_translated_world, "field 'mTvRecognizedTranslatedWorld'", TextView.class);
    target.mHorizontalRvWorlds = Utils.findRequiredViewAsType(source, R.id.rv_worlds_horizontal, "field 'mHorizontalRvWorlds'", RecyclerView.class);
    // Group is a ConstraintLayout helper that applies visibility to all the views it references at
    // once.
    target.mRecognizedViewsGroup = Utils.findRequiredViewAsType(source, R.id.recognized_views_group, "field 'mRecognizedViewsGroup'", Group.class);
    target.mTakePhotoViewsGroup = Utils.findRequiredViewAsType(source, R.id.take_photo_views_group, "field 'mTakePhotoViewsGroup'", Group.class);
    target.mSelectLanguagesWidget = Utils.findRequiredViewAsType(source, R.id.select_languages_widget, "field 'mSelectLanguagesWidget'", SelectLanguagesWidget.class);
    // share_button is bound for its click only, so the description names just the method and the
    // activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'onShareClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    // A second unbind fails here instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference even though the local copy is still used
    // below.
    this.target = null;

    // After these assignments the activity holds no references to views from this layout.
    target.mLangButtonsRoot = null;
    target.mCamFrameLayout = null;
    target.mPictureImageView = null;
    target.mErrorView = null;
    target.mTvPictureRecognitionError = null;
    target.mDoneActionButton = null;
    target.mPictureActionButton = null;
    target.mTranslatedTextSpeakButton = null;
    target.mCloseImageButton = null;
    target.mFlashActionButton = null;
    target.mCopyTranslateImageButton = null;
    target.mProgressBar = null;
    target.mRecognitionProgressTextView = null;
    target.mBottomOverlayView = null;
    target.mPhotoEffect = null;
    target.mObjectDetectionImageButton = null;
    target.mViewBottomWordsOverlay = null;
    target.mTvRecognizedWorld = null;
    target.mTranslatedObjectSpeakButton = null;
    target.mTvRecognizedTranslatedWorld = null;
    target.mHorizontalRvWorlds = null;
    target.mRecognizedViewsGroup = null;
    target.mTakePhotoViewsGroup = null;
    target.mSelectLanguagesWidget = null;

    // Listeners are removed before the stored views are dropped, because each listener holds the
    // activity and would otherwise keep it reachable from the view tree.
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    fabPictureView.setOnClickListener(null);
    fabPictureView = null;
    speakBottomButtonView.setOnClickListener(null);
    speakBottomButtonView = null;
    closeImageButtonView.setOnClickListener(null);
    closeImageButtonView = null;
    fabFlashView.setOnClickListener(null);
    fabFlashView = null;
    copyToClipboardImageButtonView.setOnClickListener(null);
    copyToClipboardImageButtonView = null;
    btnSpeakRecognizedWorldView.setOnClickListener(null);
    btnSpeakRecognizedWorldView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
