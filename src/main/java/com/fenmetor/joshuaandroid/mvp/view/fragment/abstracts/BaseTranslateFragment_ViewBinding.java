/*
 * Binds the views of an inflated translate layout into the fields of a BaseTranslateFragment and
 * routes clicks on fourteen of them to fragment methods. The constructor looks up each view by id
 * and casts it where the field needs a typed widget. For each clickable view it installs a
 * debouncing listener and keeps the view in a field of its own, only so unbind can detach the
 * listener later. Construct it once the fragment's view exists, and call unbind exactly once; a
 * second call throws because target is already null.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.ActionButton;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SmartFrameLayout;

public class BaseTranslateFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled; unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private BaseTranslateFragment target;

  /**
   * Each of these View fields holds a clicked view only so unbind can remove its listener; the
   * fragment keeps its own typed reference separately.
   */
  private View copyButtonView;

  private View inputSpeakButtonView;

  private View resultSpeakButtonView;

  private View pasteButtonView;

  private View voiceInputButtonView;

  private View photoInputButtonView;

  private View webButtonView;

  private View shareButtonView;

  private View fullScreenButtonView;

  private View collapseInputButtonView;

  private View favoriteButtonView;

  private View clearButtonView;

  private View fileButtonView;

  private View unlockProContainerView;

  /**
   * Every lookup is required: if the source layout lacks one of these ids, or a view has the wrong
   * class, ButterKnife throws an IllegalStateException whose message includes the quoted field and
   * method description. In that case binding stops partway, with earlier fields already set.
   */
  public BaseTranslateFragment_ViewBinding(final BaseTranslateFragment fragment, View source) {
    this.target = fragment;

    fragment.mInputEditText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mInputEditText'", EditText.class);
    fragment.mResultEditText = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mResultEditText'", EditText.class);
    fragment.mTransliterationTextView = Utils.findRequiredViewAsType(source, R.id.tv_transliteration, "field 'mTransliterationTextView'", TextView.class);
    // This variable is reused for each clickable view, so the untyped View can be both cast into
    // the fragment field and given a listener.
    View view;
    // The view is looked up as a plain View first because the same object is stored in
    // copyButtonView and receives the listener; castView then checks that it is an ActionButton.
    view = Utils.findRequiredView(source, R.id.ib_copy_translate, "field 'mCopyButton' and method 'copyToClipBoard'");
    fragment.mCopyButton = Utils.castView(view, R.id.ib_copy_translate, "field 'mCopyButton'", ActionButton.class);
    copyButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any debounced view, until a
    // posted runnable re-enables them, so a fast double tap calls copyToClipBoard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.copyToClipBoard();
      }
    });
    // Both speak buttons are SpeakImageButton rather than ActionButton; the cast fails at bind
    // time if the layout uses another class.
    view = Utils.findRequiredView(source, R.id.ib_speak, "field 'mInputSpeakButton' and method 'onSpeakInputTextClick'");
    fragment.mInputSpeakButton = Utils.castView(view, R.id.ib_speak, "field 'mInputSpeakButton'", SpeakImageButton.class);
    inputSpeakButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSpeakInputTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_speak_translate, "field 'mResultSpeakButton' and method 'onSpeakResultTextClick'");
    fragment.mResultSpeakButton = Utils.castView(view, R.id.ib_speak_translate, "field 'mResultSpeakButton'", SpeakImageButton.class);
    resultSpeakButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSpeakResultTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_paste, "field 'mPasteButton' and method 'pasteFromClipBoard'");
    fragment.mPasteButton = Utils.castView(view, R.id.ib_paste, "field 'mPasteButton'", ActionButton.class);
    pasteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.pasteFromClipBoard();
      }
    });
    // The voice, photo, web, share and other action buttons follow the same pattern: required
    // lookup, ActionButton cast, kept view, and a debounced call to one fragment method.
    view = Utils.findRequiredView(source, R.id.ib_voice_input, "field 'mVoiceInputButton' and method 'speak'");
    fragment.mVoiceInputButton = Utils.castView(view, R.id.ib_voice_input, "field 'mVoiceInputButton'", ActionButton.class);
    voiceInputButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.speak();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_input, "field 'mPhotoInputButton' and method 'onPhotoClick'");
    fragment.mPhotoInputButton = Utils.castView(view, R.id.ib_photo_input, "field 'mPhotoInputButton'", ActionButton.class);
    photoInputButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_web, "field 'mWebButton' and method 'onWebButtonClick'");
    fragment.mWebButton = Utils.castView(view, R.id.ib_web, "field 'mWebButton'", ActionButton.class);
    webButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onWebButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'mShareButton' and method 'share'");
    fragment.mShareButton = Utils.castView(view, R.id.ib_share, "field 'mShareButton'", ActionButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_fullscreen, "field 'mFullScreenButton' and method 'openFullScreen'");
    fragment.mFullScreenButton = Utils.castView(view, R.id.ib_fullscreen, "field 'mFullScreenButton'", ActionButton.class);
    fullScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.openFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_collapse_input, "field 'mCollapseInputButton' and method 'hideInputScreen'");
    fragment.mCollapseInputButton = Utils.castView(view, R.id.ib_collapse_input, "field 'mCollapseInputButton'", ActionButton.class);
    collapseInputButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.hideInputScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_favorite, "field 'mFavoriteButton' and method 'markAsFavorite'");
    fragment.mFavoriteButton = Utils.castView(view, R.id.ib_favorite, "field 'mFavoriteButton'", ActionButton.class);
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.markAsFavorite();
      }
    });
    // These four container views take no listener and no cast, so they bind as plain Views and
    // have no matching field in this class.
    fragment.mBottomButtonsView = Utils.findRequiredView(source, R.id.ll_bottom_buttons, "field 'mBottomButtonsView'");
    fragment.mBottomPbView = Utils.findRequiredView(source, R.id.fl_bottom_pb, "field 'mBottomPbView'");
    fragment.mRootView = Utils.findRequiredView(source, R.id.translate_fragment_root, "field 'mRootView'");
    fragment.mTopView = Utils.findRequiredView(source, R.id.rl_top_view, "field 'mTopView'");
    view = Utils.findRequiredView(source, R.id.ib_clear, "field 'mClearButton' and method 'onClearClick'");
    fragment.mClearButton = Utils.castView(view, R.id.ib_clear, "field 'mClearButton'", ActionButton.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClearClick();
      }
    });
    // These are typed lookups without listeners; findRequiredViewAsType does the lookup and the
    // cast in one call.
    fragment.mBottomView = Utils.findRequiredView(source, R.id.rl_bottom_view, "field 'mBottomView'");
    fragment.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mScrollView'", NestedScrollView.class);
    fragment.mCentralButtonsView = Utils.findRequiredView(source, R.id.rl_center_buttons, "field 'mCentralButtonsView'");
    fragment.mMeaningText = Utils.findRequiredViewAsType(source, R.id.text_word_meaning, "field 'mMeaningText'", TextView.class);
    fragment.mMeaningsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meanings, "field 'mMeaningsRecyclerView'", RecyclerView.class);
    fragment.mTatoebaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tatoebas, "field 'mTatoebaRecyclerView'", RecyclerView.class);
    fragment.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adview, "field 'mAdFrameLayout'", SmartFrameLayout.class);
    // The file button is stored on the fragment without a cast, so any View class at this id is
    // accepted; its click goes to onDocButtonClock.
    view = Utils.findRequiredView(source, R.id.ib_file, "field 'mButtonToFileTranslate' and method 'onDocButtonClock'");
    fragment.mButtonToFileTranslate = view;
    fileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onDocButtonClock();
      }
    });
    fragment.mSubBottomView = Utils.findRequiredView(source, R.id.rl_sub_bottom_view, "field 'mSubBottomView'");
    fragment.mSelectLanguagesWidget = Utils.findRequiredViewAsType(source, R.id.select_languages_widget, "field 'mSelectLanguagesWidget'", SelectLanguagesWidget.class);
    // A ViewGroup rather than a button receives the click, so the whole container area acts as the
    // tap target for onUnlockProClick.
    view = Utils.findRequiredView(source, R.id.unlock_pro_container, "field 'mUnlockProContainer' and method 'onUnlockProClick'");
    fragment.mUnlockProContainer = Utils.castView(view, R.id.unlock_pro_container, "field 'mUnlockProContainer'", ViewGroup.class);
    unlockProContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onUnlockProClick();
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener the constructor installed.
   * Afterwards the views and the fragment no longer reference each other through the anonymous
   * listeners, each of which captures the fragment.
   */
  @Override
  public void unbind() {
    // The field is copied to a local before it is nulled, so the null check also guards against a
    // second unbind.
    BaseTranslateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the field is nulled first, any later unbind call fails fast even if a line below
    // throws.
    this.target = null;

    // Every field assigned in the constructor is reset, leaving the fragment without references to
    // views that may be destroyed.
    target.mInputEditText = null;
    target.mResultEditText = null;
    target.mTransliterationTextView = null;
    target.mCopyButton = null;
    target.mInputSpeakButton = null;
    target.mResultSpeakButton = null;
    target.mPasteButton = null;
    target.mVoiceInputButton = null;
    target.mPhotoInputButton = null;
    target.mWebButton = null;
    target.mShareButton = null;
    target.mFullScreenButton = null;
    target.mCollapseInputButton = null;
    target.mFavoriteButton = null;
    target.mBottomButtonsView = null;
    target.mBottomPbView = null;
    target.mRootView = null;
    target.mTopView = null;
    target.mClearButton = null;
    target.mBottomView = null;
    target.mScrollView = null;
    target.mCentralButtonsView = null;
    target.mMeaningText = null;
    target.mMeaningsRecyclerView = null;
    target.mTatoebaRecyclerView = null;
    target.mAdFrameLayout = null;
    target.mButtonToFileTranslate = null;
    target.mSubBottomView = null;
    target.mSelectLanguagesWidget = null;
    target.mUnlockProContainer = null;

    // Listeners are removed before each kept view is dropped; otherwise a view that outlives the
    // binding would still call into the fragment when clicked.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    inputSpeakButtonView.setOnClickListener(null);
    inputSpeakButtonView = null;
    resultSpeakButtonView.setOnClickListener(null);
    resultSpeakButtonView = null;
    pasteButtonView.setOnClickListener(null);
    pasteButtonView = null;
    voiceInputButtonView.setOnClickListener(null);
    voiceInputButtonView = null;
    photoInputButtonView.setOnClickListener(null);
    photoInputButtonView = null;
    webButtonView.setOnClickListener(null);
    webButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    fullScreenButtonView.setOnClickListener(null);
    fullScreenButtonView = null;
    collapseInputButtonView.setOnClickListener(null);
    collapseInputButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    fileButtonView.setOnClickListener(null);
    fileButtonView = null;
    // This is the last of the fourteen kept views; a new clickable binding needs its own field, a
    // reset here, and the matching lines in the constructor.
    unlockProContainerView.setOnClickListener(null);
    unlockProContainerView = null;
  }
}
