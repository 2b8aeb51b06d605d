/*
 * A MESSAGE socket event that holds either a text payload or an okio ByteString, never both,
 * because each constructor sets one and nulls the other.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto.webSocket;

import okio.ByteString;

public class SocketMessageEvent extends SocketEvent {
    private final String text;
    private final ByteString bytes;

    public SocketMessageEvent(String text) {
        super(SocketEventTypeEnum.MESSAGE);
        this.text = text;
        this.bytes = null;
    }

    public ByteString getBytes() {
        return bytes;
    }

    public String getText() {
        return text;
    }

    /**
     * Checks bytes alone, so an event built with a null ByteString also counts as text.
     */
    public boolean isText() {
        return bytes == null;
    }

    public SocketMessageEvent(ByteString bytes) {
        super(SocketEventTypeEnum.MESSAGE);
        this.text = null;
        this.bytes = bytes;
    }
}
