package com.fenmetor.joshuaandroid.feature.conversation.conference.joinconference;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The join form: the room code, typed or scanned from the owner's QR code.
 */
public interface JoinConferenceView extends BaseActivityView {

    /**
     * Opens the scanner. A successful result under REQUEST_CODE_SCAN_QR joins the scanned room.
     */
    void openRecognizeQrScreen();

    /**
     * The user has joined the room.
     */
    void showChatScreen();
}
