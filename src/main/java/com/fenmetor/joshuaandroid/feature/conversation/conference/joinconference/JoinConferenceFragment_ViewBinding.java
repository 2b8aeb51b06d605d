/*
 * Binds JoinConferenceFragment to its layout. The constructor looks up the code field and two
 * clickable views in the root and points their click listeners at the fragment's handlers. unbind
 * releases all of them, and may run only once.
 */
package com.fenmetor.joshuaandroid.feature.conversation.conference.joinconference;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

public class JoinConferenceFragment_ViewBinding implements Unbinder {
  private JoinConferenceFragment target;

  private View scanQrCodeView;

  private View joinConferenceView;

  public JoinConferenceFragment_ViewBinding(final JoinConferenceFragment target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is absent from the layout; the quoted text names the field or
    // method in that error.
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'mCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_qr_code_image_view, "method 'onQrCodeClick'");
    scanQrCodeView = view;
    // The debouncing listener ignores further clicks that arrive right after one is handled, so
    // one tap triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQrCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_conference_button, "method 'onJoinConferenceClick'");
    joinConferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJoinConferenceClick();
      }
    });
  }

  @Override
  public void unbind() {
    JoinConferenceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditText = null;

    // Clearing the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    joinConferenceView.setOnClickListener(null);
    joinConferenceView = null;
  }
}
