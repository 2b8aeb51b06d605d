package com.fenmetor.joshuaandroid.presentation.base.view.chat;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;

import java.util.List;

/**
 * The conference chat screen: the message list, the voice/keyboard input area, the pronounce
 * toggle and the leave dialogs.
 */
public interface ChatView extends BaseActivityView {

    /**
     * Opens the settings with the members, lock and presenter mode.
     */
    void openChatSettingsScreen();

    /**
     * Leaves the chat screen for the app's main screen.
     */
    void showMainScreen();

    /**
     * Switches the bottom area to text input (the user asked for the keyboard).
     */
    void showKeyboardInput();

    /**
     * Hides the soft keyboard, then brings the bottom buttons back once it has gone.
     */
    void hideKeyboardSmoothly();

    /**
     * Shows or hides the button that opens the chat settings.
     */
    void setSettingsButtonVisibility(boolean visible);

    /**
     * enabled: the pronounce button can be used (speech output is ready); inProgress: incoming
     * messages are read aloud.
     */
    void setPronounceEnabled(boolean enabled, boolean inProgress);

    /**
     * The chat's messages, newest first.
     */
    void showMessages(List<MessageItem> messages);

    void showTitle(String title);

    /**
     * Shows the user's language (the microphone button's background while recording).
     */
    void showLangDetails(String langCode);

    /**
     * The record, keyboard and pronounce buttons.
     */
    void setBottomButtonsVisible(boolean visible);

    /**
     * The text field with its send and hide-keyboard buttons; showing them opens the keyboard.
     */
    void setInputMessageViewsVisible(boolean visible);

    /**
     * Speech recognition has begun hearing the user.
     */
    void onBeginningOfSpeech();

    /**
     * Speech recognition has stopped hearing the user.
     */
    void onEndOfSpeech();

    /**
     * Asks a member whether to leave the chat.
     */
    void showLeaveDialog();

    /**
     * Asks the room's owner whether to close the chat.
     */
    void showCancelDialog();

    /**
     * Offers the dictionary of the language with this code for download.
     */
    void offerDownloadDictionary(String langCode);

    /**
     * Shows the banner that data describes; hideAdBanner removes it again.
     */
    void showAdBanner(AdBannerData data);

    void hideAdBanner();
}
