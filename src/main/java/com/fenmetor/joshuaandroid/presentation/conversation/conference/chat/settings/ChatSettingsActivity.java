/*
 * Shows the chat settings screen: a participant list topped by a header with presenter-mode and
 * lock-mode switches. onCreate injects dependencies, inflates the layout, then builds the list and
 * header. Switch changes go to the presenter. The presenter pushes state back through the view
 * methods, which set the switches, show or hide the lock switch and fill the list. onDestroy
 * detaches the switch listeners and clears the adapter before dropping the header, so later header
 * calls are skipped by their null checks.
 */
package com.fenmetor.joshuaandroid.presentation.conversation.conference.chat.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import b6.Participant;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.shared.customview.CustomDividerDecoration;

import java.util.List;

import com.ralbelix.translator.databinding.ChatSettingsBinding;
import y5.Injector;

public class ChatSettingsActivity extends BaseTranslatorPresenterActivity<ChatSettingsPresenter> implements ChatSettingsView {

    /**
     * The divider predicate returns false for position 0 and for this position and true for any
     * other, so position 2 onward gets dividers.
     */
    private static final int HEADER_POSITION = 1;
    private ChatSettingsBinding binding;
    private ChatSettingsParticipantsAdapter mParticipantsAdapter;
    private ChatSettingsHeaderLayout mChatSettingsHeaderLayout;

    private void initRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No item animations
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setHasFixedSize(true);
        // The predicate only looks at the current position and ignores nextPosition.
        CustomDividerDecoration divider = new CustomDividerDecoration(
                ContextCompat.getDrawable(this, R.drawable.divider_vertical_light),
                (position, nextPosition) -> position != 0 && position != HEADER_POSITION
        );
        binding.recyclerView.addItemDecoration(divider);
        mParticipantsAdapter = new ChatSettingsParticipantsAdapter();
        binding.recyclerView.setAdapter(mParticipantsAdapter);

        // The header's switch listeners call mPresenter, so this method needs the injection done
        // at the start of onCreate.
        mChatSettingsHeaderLayout = new ChatSettingsHeaderLayout(binding.recyclerView.getContext());
        mChatSettingsHeaderLayout.setOnLockChangeListener((compoundButton, isChecked) ->
                mPresenter.onLockConversationClick(isChecked));

        mChatSettingsHeaderLayout.setOnPresenterChangeListener((compoundButton, isChecked) ->
                mPresenter.onPresenterModeClick(isChecked));
        // The header is handed to the adapter, which shows it in the list together with the
        // participants.
        mParticipantsAdapter.setHeader(mChatSettingsHeaderLayout);
    }

    public static void show(Activity fromActivity) {
        if (fromActivity != null) {
            Intent intentToProfile = new Intent(fromActivity, ChatSettingsActivity.class);
            fromActivity.startActivity(intentToProfile);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Chat Settings screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before initRecycler, whose listeners use
        // mPresenter.
        Injector.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ChatSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRecycler();
        setupToolbarWithBackButton(binding.toolbar);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the reference is dropped, so no switch change reaches the
        // presenter during teardown.
        mChatSettingsHeaderLayout.setOnLockChangeListener(null);
        mChatSettingsHeaderLayout.setOnPresenterChangeListener(null);
        mParticipantsAdapter.clearAll();
        mChatSettingsHeaderLayout = null;
        super.onDestroy();
    }

    @Override
    public void setLockMode(boolean isLock) {
        // The header is null after onDestroy, and then presenter updates are ignored.
        if (mChatSettingsHeaderLayout != null) {
            mChatSettingsHeaderLayout.toggleLockMode(isLock);
        }
    }

    @Override
    public void setPresenterMode(boolean isPresenterMode) {
        if (mChatSettingsHeaderLayout != null) {
            mChatSettingsHeaderLayout.togglePresenterMode(isPresenterMode);
        }
    }

    @Override
    public void setRoleButtonsVisibility(Boolean isVisible) {
        // Only the lock switch is affected, and a null isVisible fails when it is unboxed in
        // setLockButtonVisibility.
        if (mChatSettingsHeaderLayout != null) {
            mChatSettingsHeaderLayout.setLockButtonVisibility(isVisible);
        }

    }

    @Override
    public void showParticipants(List<Participant> participants) {
        // Participants go to the adapter's insertAll.
        mParticipantsAdapter.insertAll(participants);
    }
}
