/*
 * Wires ConferenceDetailsFragment's annotated fields and click handlers to views found in the
 * inflated layout, and undoes that wiring in unbind. The constructor assigns the three view fields
 * and attaches debounced listeners to the share and enter-chat buttons, keeping those two views so
 * unbind can detach the listeners. Unbind may be called only once per binding.
 */
package com.fenmetor.joshuaandroid.feature.conversation.conference;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class ConferenceDetailsFragment_ViewBinding implements Unbinder {
  private ConferenceDetailsFragment target;

  private View viewEnterChat;

  private View viewShare;

  public ConferenceDetailsFragment_ViewBinding(final ConferenceDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so layout and fields must stay in step.
    target.mCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_chat_code, "field 'mCodeTextView'", TextView.class);
    target.mQrImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mQrImageView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'share'");
    viewShare = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not call share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_chat_button, "method 'onEnterChatClick'");
    viewEnterChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnterChatClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConferenceDetailsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeTextView = null;
    target.mQrImageView = null;
    target.mProgressBar = null;

    // Detaching the listeners releases the anonymous classes' reference to the fragment, so the
    // views no longer keep it reachable.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewEnterChat.setOnClickListener(null);
    viewEnterChat = null;
  }
}
