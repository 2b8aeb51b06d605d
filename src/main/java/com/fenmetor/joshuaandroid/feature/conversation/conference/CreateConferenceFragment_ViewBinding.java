/*
 * Binds CreateConferenceFragment's name field and language widget and attaches debounced click
 * handlers to the language widget and the create and join buttons, keeping each clicked view so
 * unbind can detach its listener. The language widget is both a field and a click target, so it is
 * looked up once and then cast. Unbind clears the target first and throws if called again.
 */
package com.fenmetor.joshuaandroid.feature.conversation.conference;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ChangeLanguageWidget;

public class CreateConferenceFragment_ViewBinding implements Unbinder {
  private CreateConferenceFragment target;

  private View viewJoinConference;

  private View viewChangeLanguage;

  private View viewCreateConference;

  public CreateConferenceFragment_ViewBinding(final CreateConferenceFragment target,
      View source) {
    this.target = target;

    View view;
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEditText'", EditText.class);
    // One lookup serves both roles; castView throws IllegalStateException if the view at that id
    // is not a ChangeLanguageWidget.
    view = Utils.findRequiredView(source, R.id.change_language_widget, "field 'mChangeLanguageWidget' and method 'openLangScreen'");
    target.mChangeLanguageWidget = Utils.castView(view, R.id.change_language_widget, "field 'mChangeLanguageWidget'", ChangeLanguageWidget.class);
    viewChangeLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openLangScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_conference_button, "method 'onCreateConferenceClick'");
    viewCreateConference = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateConferenceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_conference_button, "method 'onJoinConferenceClick'");
    viewJoinConference = view;
    // Clicks route into the fragment's package-private handlers and fields, which is why this
    // class lives in the fragment's package.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJoinConferenceClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateConferenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three saved views are needed here because the fragment keeps no field for the create and
    // join buttons, so only this binding can remove their listeners.
    target.mNameEditText = null;
    target.mChangeLanguageWidget = null;

    viewChangeLanguage.setOnClickListener(null);
    viewChangeLanguage = null;
    viewCreateConference.setOnClickListener(null);
    viewCreateConference = null;
    viewJoinConference.setOnClickListener(null);
    viewJoinConference = null;
  }
}
