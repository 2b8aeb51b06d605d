/*
 * Form for creating or joining a conference: it reads the name field, lets the user pick a
 * translation language, and reports outcomes to its host through ConferenceEventListener. Button
 * clicks send the field's text to the presenter; showName and showLanguage fill the form, while
 * joinConference and onConferenceCreated are forwarded to the listener. When the view is torn
 * down, the current text is handed to the presenter.
 */
package com.fenmetor.joshuaandroid.feature.conversation.conference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatLangActivity;
import com.fenmetor.joshuaandroid.presentation.base.fragment.listener.BasePresenterListenerFragment;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ChangeLanguageWidget;

public class CreateConferenceFragment extends BasePresenterListenerFragment<CreateConferencePresenter, CreateConferenceFragment.ConferenceEventListener> implements CreateConferenceView {

    public static final String TAG = CreateConferenceFragment.class.getSimpleName();

    public static Fragment create() {
        return new CreateConferenceFragment();
    }

    @BindView(R.id.et_name)
    EditText mNameEditText;

    @BindView(R.id.change_language_widget)
    ChangeLanguageWidget mChangeLanguageWidget;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_create_conference;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate runs, as in the other conference
        // fragment.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.create_conference_button)
    void onCreateConferenceClick() {
        // Create and join both send the same field's text; the presenter decides how each action
        // uses it.
        getPresenter().onCreateConferenceClick(mNameEditText.getText().toString());
    }

    @OnClick(R.id.join_conference_button)
    void onJoinConferenceClick() {
        getPresenter().onJoinConferenceClick(mNameEditText.getText().toString());
    }

    @Override
    public void onDestroyView() {
        // The null check covers a presenter that is already gone; the text is read before
        // super.onDestroyView so the last typed value reaches the presenter ahead of the base
        // teardown.
        if (getPresenter() != null) {
            getPresenter().onDestroyView(mNameEditText.getText().toString());
        }
        super.onDestroyView();
    }

    @OnClick(R.id.change_language_widget)
    void openLangScreen() {
        // The click is tracked before the picker opens; the intent passes null as its second
        // argument and asks for translation languages.
        mTracker.trackEvent("Conference screen", "Click Choice Language");
        Intent intent = ChatLangActivity.createIntent(getActivity(), null, LangType.TRANSLATION);
        // 57 is the request code of the language picker result
        startActivityForResult(intent, 57);
    }

    @Override
    public void showName(String name) {
        mNameEditText.setText(name);
    }

    @Override
    public void showLanguage(Language language) {
        mChangeLanguageWidget.selectLanguage(language);
    }

    @Override
    public void joinConference(String conferenceCode) {
        // mListener is the host supplied through the base class; the code is forwarded unchanged.
        mListener.onJoinConferenceClick(conferenceCode);
    }

    @Override
    public void onConferenceCreated() {
        mListener.onConferenceCreated();
    }

    /**
     * Implemented by whatever hosts this fragment; in this class its methods are called only from
     * joinConference and onConferenceCreated.
     */
    public interface ConferenceEventListener {
        void onConferenceCreated();

        void onJoinConferenceClick(String conferenceCode);
    }

}
