/*
 * Wires a TranslatePictureActivity to its layout: the constructor finds each required view under a
 * root view, assigns the activity's fields and attaches click listeners that call the activity's
 * handler methods, and unbind undoes all of it. Views that get a listener are also kept in this
 * object's own fields, because unbind needs them to detach the listeners. A binding is meant to be
 * created once and unbound once; a second unbind throws IllegalStateException. Clicks go through
 * ButterKnife's DebouncingOnClickListener, which drops repeat clicks that arrive in quick
 * succession.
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
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;

public class TranslatePictureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that null as its "already cleared" flag.
   */
  private TranslatePictureActivity target;

  /**
   * These eight fields hold only the views that got a click listener, one per handler; views bound
   * to a field without a handler are not kept here.
   */
  private View viewFabDone;

  private View viewFabPicture;

  private View viewSpeakBottomButton;

  private View viewCloseImageButton;

  private View viewFabFlash;

  private View viewCopyToClipboardImageButton;

  private View viewBtnSpeakRecognizedWorld;

  private View viewShareButton;

  /**
   * Searches from the window's decor view, so each id is looked up across the whole activity
   * window, and the content view must already be set when this runs.
   */
  public TranslatePictureActivity_ViewBinding(TranslatePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or the view has the
   * wrong type; the quoted description is used only to name the field or method in that error.
   */
  public TranslatePictureActivity_ViewBinding(final TranslatePictureActivity target, View source) {
    this.target = target;

    View view;
    // mLangButtonsRoot, mErrorView, mBottomOverlayView, mPhotoEffect and mViewBottomWordsOverlay
    // are typed as plain View, so they need no cast.
    target.mLangButtonsRoot = Utils.findRequiredView(source, R.id.rl_languages, "field 'mLangButtonsRoot'");
    target.mCamFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_cam, "field 'mCamFrameLayout'", FrameLayout.class);
    target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'mPictureImageView'", ImageView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.fl_error, "field 'mErrorView'");
    target.mTvPictureRecognitionError = Utils.findRequiredViewAsType(source, R.id.tv_picture_recognition_error, "field 'mTvPictureRecognitionError'", TextView.class);
    // For a view that is both a field and a click target, it is looked up once as a View, cast to
    // the field's declared type, kept raw for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.fab_done, "field 'mDoneActionButton' and method 'makePhoto'");
    target.mDoneActionButton = Utils.castView(view, R.id.fab_done, "field 'mDoneActionButton'", FloatingActionButton.class);
    viewFabDone = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.makePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_picture, "field 'mPictureActionButton' and method 'choosePicture'");
    target.mPictureActionButton = Utils.castView(view, R.id.fab_picture, "field 'mPictureActionButton'", ImageButton.class);
    viewFabPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_bottom_button, "field 'mTranslatedTextSpeakButton' and method 'onSpeakTranslatedTextClick'");
    target.mTranslatedTextSpeakButton = Utils.castView(view, R.id.speak_bottom_button, "field 'mTranslatedTextSpeakButton'", SpeakImageButton.class);
    viewSpeakBottomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeakTranslatedTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image_button, "field 'mCloseImageButton' and method 'onCloseClick'");
    target.mCloseImageButton = Utils.castView(view, R.id.close_image_button, "field 'mCloseImageButton'", ImageButton.class);
    viewCloseImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_flash, "field 'mFlashActionButton' and method 'onFlashClick'");
    target.mFlashActionButton = Utils.castView(view, R.id.fab_flash, "field 'mFlashActionButton'", ImageButton.class);
    viewFabFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_to_clipboard_image_button, "field 'mCopyTranslateImageButton' and method 'onCopyToClipboardClick'");
    target.mCopyTranslateImageButton = Utils.castView(view, R.id.copy_to_clipboard_image_button, "field 'mCopyTranslateImageButton'", ImageButton.class);
    viewCopyToClipboardImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyToClipboardClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_work, "field 'mProgressBar'", ProgressBar.class);
    target.mRecognitionProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_recognition_progress, "field 'mRecognitionProgressTextView'", TextView.class);
    target.mBottomOverlayView = Utils.findRequiredView(source, R.id.v_bottom_overlay, "field 'mBottomOverlayView'");
    target.mPhotoEffect = Utils.findRequiredView(source, R.id.iv_photo_effect, "field 'mPhotoEffect'");
    target.mObjectDetectionImageButton = Utils.findRequiredViewAsType(source, R.id.object_detection_image_button, "field 'mObjectDetectionImageButton'", ImageButton.class);
    target.mViewBottomWordsOverlay = Utils.findRequiredView(source, R.id.v_bottom_words_overlay, "field 'mViewBottomWordsOverlay'");
    target.mTvRecognizedWorld = Utils.findRequiredViewAsType(source, R.id.tv_recognized_world, "field 'mTvRecognizedWorld'", TextView.class);
    // The speak button for the recognized object has both a field and a handler, unlike the plain
    // text views bound just before and after it.
    view = Utils.findRequiredView(source, R.id.btn_speak_recognized_world, "field 'mTranslatedObjectSpeakButton' and method 'speakRecognizedWorld'");
    target.mTranslatedObjectSpeakButton = Utils.castView(view, R.id.btn_speak_recognized_world, "field 'mTranslatedObjectSpeakButton'", SpeakImageButton.class);
    viewBtnSpeakRecognizedWorld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speakRecognizedWorld();
      }
    });
    target.mTvRecognizedTranslatedWorld = Utils.findRequiredViewAsType(source, R.id.tv_recognized_translated_world, "field 'mTvRecognizedTranslatedWorld'", TextView.class);
    target.mHorizontalRvWorlds = Utils.findRequiredViewAsType(source, R.id.rv_worlds_horizontal, "field 'mHorizontalRvWorlds'", RecyclerView.class);
    target.mRecognizedViewsGroup = Utils.findRequiredViewAsType(source, R.id.recognized_views_group, "field 'mRecognizedViewsGroup'", Group.class);
    target.mTakePhotoViewsGroup = Utils.findRequiredViewAsType(source, R.id.take_photo_views_group, "field 'mTakePhotoViewsGroup'", Group.class);
    target.mSelectLanguagesWidget = Utils.findRequiredViewAsType(source, R.id.select_languages_widget, "field 'mSelectLanguagesWidget'", SelectLanguagesWidget.class);
    // The share button has only a handler and no activity field, so it is looked up without a cast
    // and kept solely so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'onShareClick'");
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // activity's fields while a second call still sees null and throws.
    TranslatePictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is cleared so the activity holds no view
    // references after unbinding.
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

    // Each listener is removed before the reference is dropped, because the listeners capture the
    // activity and would otherwise keep it alive through the view tree.
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
    viewFabPicture.setOnClickListener(null);
    viewFabPicture = null;
    viewSpeakBottomButton.setOnClickListener(null);
    viewSpeakBottomButton = null;
    viewCloseImageButton.setOnClickListener(null);
    viewCloseImageButton = null;
    viewFabFlash.setOnClickListener(null);
    viewFabFlash = null;
    viewCopyToClipboardImageButton.setOnClickListener(null);
    viewCopyToClipboardImageButton = null;
    viewBtnSpeakRecognizedWorld.setOnClickListener(null);
    viewBtnSpeakRecognizedWorld = null;
    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
  }
}
