package com.fenmetor.joshuaandroid.mvp.model.dto.webSocket;

import androidx.annotation.NonNull;

/**
 * Something that happened on a web socket: opened, a message (see SocketMessageEvent), closing,
 * closed or failed.
 */
public class SocketEvent {

    /**
     * Never null. The type alone tells which kind of event this is.
     */
    @NonNull
    private final SocketEventTypeEnum type;

    public SocketEvent(@NonNull SocketEventTypeEnum type) {
        this.type = type;
    }

    @NonNull
    public SocketEventTypeEnum getType() {
        return type;
    }

    @Override
    public String toString() {
        // Shows only the type, as SocketEvent{<enum constant name>}.
        return "SocketEvent{" + type + "}";
    }
}
