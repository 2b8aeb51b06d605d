package com.fenmetor.joshuaandroid.contract.view.screen.conversation;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The conversation tab of the hub: entries to the conference chat and the pocket translator, and
 * the unlock-Pro banner for users without Pro.
 */
public interface ConversationView extends BaseActivityView {

    void openConferenceScreen();

    void openPocketTranslatorScreen();

    void openPurchaseScreen();

    /**
     * Shows or hides the unlock-Pro banner; users with Pro should not see it.
     */
    void setBuyProViewsVisible(boolean visible);
}
