/*
 * Hosts the conference flow in one fragment container, starting on the create screen and replacing
 * it with the details or join screen. The activity is the ConferenceCreateFragment.Listener, so
 * the create fragment reports a created conference or a join code here, and this class picks the
 * next fragment. onCreate injects dependencies before super.onCreate, then inflates the binding
 * and sets the content view before initView, because the toolbar comes from that binding. The soft
 * keyboard is hidden on both pause and resume.
 */
package com.fenmetor.joshuaandroid.presentation.conversation.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.conversation.conference.create.ConferenceCreateFragment;
import com.fenmetor.joshuaandroid.presentation.conversation.conference.details.ConferenceDetailsFragment;
import com.fenmetor.joshuaandroid.presentation.conversation.conference.join.ConferenceJoinFragment;
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseActivity;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;

import com.ralbelix.translator.databinding.ActivityConferenceBinding;
import y5.AppComponentHolder;

public class ConferenceActivity extends BaseActivity implements ConferenceCreateFragment.Listener {

    private ActivityConferenceBinding binding;

    private void initView() {
        setupToolbarWithBackButton(binding.toolbar);
        // The first fragment is shown with the extra false argument, unlike the later navigations,
        // which use the one-argument form.
        navigateTo(ConferenceCreateFragment.create(), false);
    }

    /**
     * Does nothing when the activity is null, so callers may pass a possibly detached activity.
     */
    public static void show(@Nullable Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ConferenceActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Conference screen";
    }

    @Override
    protected int getFragmentContainerId() {
        // Supplies the base class with the container layout id that fragments are placed into.
        return R.id.fragmentContainer;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public void onConferenceCreated() {
        // Called back by the create fragment once a conference exists.
        navigateTo(ConferenceDetailsFragment.create());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so injected fields are already set while the
        // base class runs its own onCreate.
        AppComponentHolder.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityConferenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void onJoinConferenceClick(String code) {
        // The code entered on the create screen is handed straight to the join fragment.
        navigateTo(ConferenceJoinFragment.create(code));
    }

    @Override
    protected void onPause() {
        // Hidden before super.onPause, while the window still has focus.
        KeyboardUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(this);
    }
}
