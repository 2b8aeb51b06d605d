package com.fenmetor.joshuaandroid.ui.chat.conversation.conference;

import android.graphics.Bitmap;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The room just created: its code and QR code for the others to join, and the way into the chat.
 */
public interface ConferenceDetailsView extends BaseActivityView {

    /**
     * The code the others type in to join the room.
     */
    void showCode(String code);

    void showQr(Bitmap bitmap);

    void openChatMainScreen();
}
