/*
 * Connects ChatMainActivity's view fields and click handlers to the views under a given root, and
 * can undo that connection. The constructor looks up each required view by id, stores it in the
 * activity's field, and wraps the clickable ones in debouncing listeners that call the matching
 * activity methods. It also keeps its own references to those clickable views, so unbind can
 * remove their listeners after the activity's fields have been cleared. unbind works once per
 * instance, and a second call throws.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.skyfishjy.library.RippleBackground;

public class ChatMainActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  private ChatMainActivity target;

  /**
   * The six fields that follow keep the clickable views, so their listeners can be detached in
   * unbind after the activity's fields are nulled.
   */
  private View keyboardInputView;

  private View voiceInputView;

  private View sendView;

  private View hideKeyboardView;

  private View pronounceView;

  private View settingsView;

  public ChatMainActivity_ViewBinding(ChatMainActivity activity) {
    // Looks views up under the window's decor view, so the content layout must already be
    // inflated; otherwise the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  public ChatMainActivity_ViewBinding(final ChatMainActivity target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    // The description text names both the field and the click method, for the error raised when
    // the id is missing.
    View view = Utils.findRequiredView(source, R.id.fl_keyboard_input, "field 'mKeyboardView' and method 'showKeyboardInput'");
    target.mKeyboardView = view;
    keyboardInputView = view;
    // The debouncing listener drops a rapid repeat click, so one tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showKeyboardInput();
      }
    });
    target.mRecordRippleBackground = Utils.findRequiredViewAsType(source, R.id.record_button_ripple_background, "field 'mRecordRippleBackground'", RippleBackground.class);
    view = Utils.findRequiredView(source, R.id.ib_voice_input, "field 'mVoiceImageButton' and method 'voiceInput'");
    // castView checks that the view found is an ImageButton before it is assigned to the typed
    // field.
    target.mVoiceImageButton = Utils.castView(view, R.id.ib_voice_input, "field 'mVoiceImageButton'", ImageButton.class);
    voiceInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceInput();
      }
    });
    target.mTurnVolumeOnOffView = Utils.findRequiredView(source, R.id.fl_turn_volume_on_off, "field 'mTurnVolumeOnOffView'");
    target.mInputEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInputEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendView' and method 'send'");
    target.mSendView = view;
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hide_keyboard, "field 'mHideKeyboardView' and method 'hideKeyboardInput'");
    target.mHideKeyboardView = view;
    hideKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboardInput();
      }
    });
    target.mBottomButtonsView = Utils.findRequiredView(source, R.id.v_bottom_buttons, "field 'mBottomButtonsView'");
    view = Utils.findRequiredView(source, R.id.ib_pronounce, "field 'mPronounceButton' and method 'enablePronounce'");
    target.mPronounceButton = Utils.castView(view, R.id.ib_pronounce, "field 'mPronounceButton'", ImageButton.class);
    pronounceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enablePronounce();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_settings, "field 'mSettingsView' and method 'settings'");
    target.mSettingsView = view;
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settings();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adview, "field 'mAdFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatMainActivity target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views, so they are not held after unbinding.
    target.mTitleTextView = null;
    target.mKeyboardView = null;
    target.mRecordRippleBackground = null;
    target.mVoiceImageButton = null;
    target.mTurnVolumeOnOffView = null;
    target.mInputEditText = null;
    target.mSendView = null;
    target.mHideKeyboardView = null;
    target.mBottomButtonsView = null;
    target.mPronounceButton = null;
    target.mSettingsView = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mAdFrameLayout = null;

    // Listeners are removed through the kept references, because the activity's fields are already
    // null at this point.
    keyboardInputView.setOnClickListener(null);
    keyboardInputView = null;
    voiceInputView.setOnClickListener(null);
    voiceInputView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    hideKeyboardView.setOnClickListener(null);
    hideKeyboardView = null;
    pronounceView.setOnClickListener(null);
    pronounceView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
