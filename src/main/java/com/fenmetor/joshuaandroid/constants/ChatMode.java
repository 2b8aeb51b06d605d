package com.fenmetor.joshuaandroid.constants;

/**
 * How a chat runs: through the conference server (room code, websocket) or directly between two
 * phones over Bluetooth.
 */
public enum ChatMode {
    /**
     * The room code and websocket belong only to this mode; Bluetooth uses neither.
     */
    CONFERENCE,
    BLUETOOTH
}
