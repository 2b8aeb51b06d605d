package com.fenmetor.joshuaandroid.presentation.contract.view;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The entry screen: it moves on to the main screen, or to the chat while a chat session runs.
 */
public interface SplashView extends BaseActivityView {

    void showMainScreen();

    /**
     * Used instead of showMainScreen while a chat session runs.
     */
    void showChatScreen();
}
