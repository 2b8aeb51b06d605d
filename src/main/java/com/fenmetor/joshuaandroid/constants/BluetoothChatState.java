package com.fenmetor.joshuaandroid.constants;

import com.ralbelix.translator.R;

public enum BluetoothChatState {
    STATE_SEARCHING_ANDROID(0,R.string.state_searching_android),
    /**
     * do absolutely nothing
     */
    STATE_NONE(1,R.string.state_none),
    /**
     * waiting for connection from other devices
     */
    STATE_LISTEN(2,R.string.state_listen),
    /**
     * now connecting to bluetooth device
     */
    STATE_CONNECTING(3,R.string.state_connecting),
    /**
     * connected to other device<br>
     * and start transfer data
     */
    STATE_CONNECTED(4,R.string.state_connected),
    /**
     * search apple devices
     */
    STATE_SEARCHING_IOS(5,R.string.state_searching_ios),

    STATE_LISTEN_ANDROID(6,R.string.state_listening_android);


    /**
     * Status codes run 0 to 6 in declaration order. They are stored separately, so reordering the
     * constants changes ordinal() but not mStatus.
     */
    final int mStatus;
    final int mNameResId;
    BluetoothChatState(int status, int nameResId) {
        mStatus = status;
        mNameResId = nameResId;
    }

    public int getNameResId() {
        return mNameResId;
    }
}
