package com.fenmetor.joshuaandroid.utils.chat.socket;

/**
 * Callbacks of a {@link WebSocketClient}. They arrive on OkHttp's socket thread.
 */
public interface SocketListener {

    void onOpen();

    /**
     * A text frame, or a binary frame read as UTF-8.
     */
    void onMessage(String message);

    /**
     * The socket closed; remote is true when the server closed it.
     */
    void onClose(String reason, boolean remote);

    /**
     * Opening failed or the open connection broke. OkHttp calls nothing after it, so no onClose
     * follows.
     */
    void onError(Exception ex);
}
