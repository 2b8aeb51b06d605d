/*
 * Hosts the conference flow in one fragment container: it opens on the create-conference fragment
 * and, as that fragment reports events through ConferenceEventListener, moves on to the details
 * fragment after creation or to the join fragment for a given conference id. onCreate injects
 * dependencies, runs the base setup, binds the toolbar and then builds the first screen, so the
 * toolbar field is set before initView uses it. The soft keyboard is hidden both when the screen
 * pauses and when it resumes.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.conversation.conference.ConferenceDetailsFragment;
import com.fenmetor.joshuaandroid.feature.conversation.conference.CreateConferenceFragment;
import com.fenmetor.joshuaandroid.feature.conversation.conference.joinconference.JoinConferenceFragment;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseFragmentContainerActivity;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;

public class ConferenceActivity
    extends BaseFragmentContainerActivity
    implements CreateConferenceFragment.ConferenceEventListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Conference screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conference;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    private void initView() {
        setupToolbarWithBackButton(mToolbar);

        navigateTo(CreateConferenceFragment.create(), false);
    }

    public static void show(Activity activity) {
        // A null activity is ignored, so the call is a no-op when there is no context to start
        // from.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ConferenceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onConferenceCreated() {
        navigateTo(ConferenceDetailsFragment.create());
    }

    @Override
    public void onJoinConferenceClick(String sConferenceId) {
        navigateTo(JoinConferenceFragment.create(sConferenceId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so injected members are already set when the base
        // class runs its setup.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(this);
    }
}
