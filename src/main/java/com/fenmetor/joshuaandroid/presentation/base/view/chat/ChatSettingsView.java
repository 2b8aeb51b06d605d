package com.fenmetor.joshuaandroid.presentation.base.view.chat;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatParticipant;

import java.util.List;

/**
 * The chat settings screen: the room's members under the lock and presenter-mode switches.
 */
public interface ChatSettingsView extends BaseActivityView {

    /**
     * The room's members, listed under the lock and presenter-mode switches.
     */
    void showParticipants(List<ChatParticipant> participants);

    void setLockMode(boolean isLocked);

    void setPresenterMode(boolean isPresenterMode);

    /**
     * Whether the lock switch is shown (to the room's owner only).
     */
    void setRoleButtonsVisibility(Boolean showLockButton);
}
