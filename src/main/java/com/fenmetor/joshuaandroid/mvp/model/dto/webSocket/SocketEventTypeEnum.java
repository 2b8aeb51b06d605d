/*
 * Kinds of socket event; MESSAGE is the kind that SocketMessageEvent passes to its superclass.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto.webSocket;

public enum SocketEventTypeEnum {
    OPEN,
    CLOSING,
    CLOSED,
    FAILURE,
    MESSAGE
}
