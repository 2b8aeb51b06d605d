package com.fenmetor.joshuaandroid.utils.chat.socket;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One websocket connection to a URI, over OkHttp. Set the timeout with {@link #init(int)}, add
 * listeners, then {@link #connect()}. Frames sent while the connection is still opening are queued
 * by OkHttp and go out once it is open. A closed client is not reopened: make a new one.
 */
public class WebSocketClient {

    /**
     * Close code for a normal closure (RFC 6455).
     */
    private static final int CLOSE_NORMAL = 1000;

    /**
     * Moves only forward, NEW to CONNECTING to OPEN to CLOSED. CLOSED is final.
     */
    private enum State {
        NEW,
        CONNECTING,
        OPEN,
        CLOSED
    }

    private final URI mUri;
    private final OkHttpClient mBaseClient;
    private final CopyOnWriteArrayList<SocketListener> mListeners = new CopyOnWriteArrayList<>();

    private volatile State mState = State.NEW;
    private volatile WebSocket mWebSocket;
    private int mTimeoutMillis = 10_000;

    WebSocketClient(URI uri, OkHttpClient baseClient) {
        mUri = uri;
        mBaseClient = baseClient;
    }

    /**
     * Connect (and write) timeout in milliseconds; also the interval of the websocket-level pings
     * that detect a dead connection.
     */
    public void init(int timeoutMillis) {
        // Zero or negative values are ignored, and the 10 s default stays.
        if (timeoutMillis > 0) {
            mTimeoutMillis = timeoutMillis;
        }
    }

    public void addSocketListener(SocketListener listener) {
        if (listener != null) {
            // A listener added twice is called once. The copy-on-write list lets listeners be
            // added or removed while callbacks iterate on the socket thread.
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeSocketListener(SocketListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Starts opening the connection in the background; the listeners hear onOpen or onError.
     * Calls after the first do nothing.
     */
    public synchronized void connect() {
        if (mState != State.NEW) {
            return;
        }
        // No read timeout, because the chat may be idle for long. A dead connection is found by
        // the pings instead: a missing pong makes OkHttp report onFailure.
        OkHttpClient client = mBaseClient.newBuilder()
                .connectTimeout(mTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(mTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .pingInterval(mTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(mUri.toString()).build();
        // From here isConnected() is true, so send() hands frames to OkHttp's queue before the
        // socket opens.
        mState = State.CONNECTING;
        mWebSocket = client.newWebSocket(request, mOkHttpListener);
    }

    /**
     * True while the connection is open or still opening.
     */
    public boolean isConnected() {
        State state = mState;
        return state == State.CONNECTING || state == State.OPEN;
    }

    /**
     * Sends data as one binary frame. False when the client is not connected or closing.
     */
    public boolean send(byte[] data) {
        WebSocket webSocket = mWebSocket;
        if (webSocket == null || !isConnected() || data == null) {
            return false;
        }
        // OkHttp also returns false when the socket is closing or its outgoing queue is full.
        return webSocket.send(ByteString.of(data));
    }

    /**
     * Sends text as one text frame. False when the client is not connected or closing.
     */
    public boolean send(String text) {
        WebSocket webSocket = mWebSocket;
        if (webSocket == null || !isConnected() || text == null) {
            return false;
        }
        return webSocket.send(text);
    }

    /**
     * Closes the connection normally (or drops it if it is still opening).
     */
    public synchronized void close() {
        WebSocket webSocket = mWebSocket;
        State previous = mState;
        mState = State.CLOSED;
        // A second close() does nothing.
        if (webSocket != null && previous != State.CLOSED) {
            // When OkHttp will not start a graceful close, the connection is cancelled outright.
            if (!webSocket.close(CLOSE_NORMAL, "client closed")) {
                webSocket.cancel();
            }
        }
    }

    private final WebSocketListener mOkHttpListener = new WebSocketListener() {
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            // close() ran while the socket was opening. Cancel it so the connection does not stay
            // up, and do not tell listeners it opened.
            if (mState == State.CLOSED) {
                webSocket.cancel();
                return;
            }
            mState = State.OPEN;
            for (SocketListener listener : mListeners) {
                listener.onOpen();
            }
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            for (SocketListener listener : mListeners) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
            String text = bytes.utf8();
            for (SocketListener listener : mListeners) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // Answering the server's close completes the handshake, after which OkHttp calls
            // onClosed.
            webSocket.close(CLOSE_NORMAL, null);
        }

        @Override
        public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // Still not CLOSED means close() was never called here, so the server ended the
            // connection.
            boolean remote = mState != State.CLOSED;
            mState = State.CLOSED;
            for (SocketListener listener : mListeners) {
                listener.onClose(reason, remote);
            }
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
            // From here isConnected() is false, so sends are refused.
            mState = State.CLOSED;
            // A non-Exception Throwable such as an Error is wrapped, because listeners take an
            // Exception.
            Exception exception = t instanceof Exception ? (Exception) t : new Exception(t);
            for (SocketListener listener : mListeners) {
                listener.onError(exception);
            }
        }
    };
}
