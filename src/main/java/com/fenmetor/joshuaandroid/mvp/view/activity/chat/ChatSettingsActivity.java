/*
 * Shows the chat participants list, with a header row holding the lock-conversation and
 * presenter-mode toggles. The header is built in code and handed to the adapter in initRecycler,
 * and each toggle change goes to ChatSettingsPresenter. The presenter pushes state back through
 * setLockMode, setPresenterMode and setRoleButtonsVisibility; each of these skips its work once
 * onDestroy has nulled the header. onDestroy detaches the toggle listeners and clears the adapter.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatParticipant;
import com.fenmetor.joshuaandroid.mvp.presenter.impl.ChatSettingsPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.ChatParticipantsAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.ChatSettingsHeaderLayout;
import com.fenmetor.joshuaandroid.mvp.view.widget.DividerItemDecoration;
import com.fenmetor.joshuaandroid.presentation.base.view.chat.ChatSettingsView;

import java.util.List;

public class ChatSettingsActivity extends BaseTranslatorPresenterActivity<ChatSettingsPresenter> implements ChatSettingsView {

    /**
     * Adapter position that the divider predicate treats like position 0, so neither row gets a
     * divider.
     */
    private static final int HEADER_POSITION = 1;

    @BindView(R.id.rv_participants)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ChatParticipantsAdapter mParticipantsAdapter;

    private ChatSettingsHeaderLayout mChatSettingsHeaderLayout;

    @Override
    protected String getAnalyticScreenName() {
        return "Chat Settings screen";
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Removing the animator turns off change animations, so rows update in place when toggles
        // or the list are refreshed.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_vertical_light);
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(drawable, (position, parent) -> position != 0 && position != HEADER_POSITION);
        mRecyclerView.addItemDecoration(itemDecoration);

        mParticipantsAdapter = new ChatParticipantsAdapter();
        mRecyclerView.setAdapter(mParticipantsAdapter);

        // The header uses the RecyclerView's context and is kept in a field, so the presenter's
        // later state updates can reach it.
        mChatSettingsHeaderLayout = new ChatSettingsHeaderLayout(mRecyclerView.getContext());
        mChatSettingsHeaderLayout.setOnLockChangeListener(this::onLockConversationChanged);
        mChatSettingsHeaderLayout.setOnPresenterChangeListener(this::onPresenterModeChanged);
        mParticipantsAdapter.setHeader(mChatSettingsHeaderLayout);
    }

    private void onLockConversationChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.onLockConversationClick(isChecked);
    }

    private void onPresenterModeChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.onPresenterModeClick(isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as in the chat screen, so the presenter is set
        // before the base setup.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding must come before initRecycler, which uses mRecyclerView.
        ButterKnife.bind(this);
        initRecycler();
        setupToolbarWithBackButton(mToolbar);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the header is dropped, so a late toggle event cannot reach
        // the presenter during teardown.
        mChatSettingsHeaderLayout.setOnLockChangeListener(null);
        mChatSettingsHeaderLayout.setOnPresenterChangeListener(null);
        mParticipantsAdapter.clearAll();
        mChatSettingsHeaderLayout = null;
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.cl_content;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_settings;
    }

    @Override
    public void showParticipants(List<ChatParticipant> participants) {
        mParticipantsAdapter.insertAll(participants);
    }

    @Override
    public void setLockMode(boolean isLocked) {
        // The header is null after onDestroy, so a presenter update that arrives then is ignored.
        if (mChatSettingsHeaderLayout != null) {
            mChatSettingsHeaderLayout.toggleLockMode(isLocked);
        }
    }

    @Override
    public void setPresenterMode(boolean isPresenterMode) {
        if (mChatSettingsHeaderLayout != null) {
            mChatSettingsHeaderLayout.togglePresenterMode(isPresenterMode);
        }
    }

    @Override
    public void setRoleButtonsVisibility(Boolean showLockButton) {
        if (mChatSettingsHeaderLayout != null) {
            mChatSettingsHeaderLayout.setLockButtonVisibility(showLockButton);
        }
    }

    /**
     * A null caller is ignored and nothing is started.
     */
    public static void show(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ChatSettingsActivity.class);
            activity.startActivity(intent);
        }
    }
}
