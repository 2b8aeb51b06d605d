package com.fenmetor.joshuaandroid.mvp.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.model.dto.webSocket.SocketEvent;
import com.fenmetor.joshuaandroid.mvp.model.dto.webSocket.SocketEventTypeEnum;
import com.fenmetor.joshuaandroid.mvp.model.dto.webSocket.SocketMessageEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One web socket to the request's address (the document translation socket) as an Rx stream: each
 * {@link #connect()} opens a socket and emits its events (OPEN, each MESSAGE, CLOSING, then CLOSED
 * and the end; a failure ends the stream with the error). Disposing the stream closes the socket.
 */
public class RxWebSocket {

    /**
     * 1000 is the normal closure status of the WebSocket protocol.
     */
    private static final int NORMAL_CLOSURE = 1000;

    private final OkHttpClient mClient;
    private final Request mRequest;

    /**
     * This is written from OkHttp's listener threads and read by sendMessage and close on other
     * threads.
     */
    @Nullable
    private volatile WebSocket mWebSocket;

    @Inject
    public RxWebSocket(OkHttpClient client, Request request) {
        mClient = client;
        mRequest = request;
    }

    /**
     * Opens a new socket (closing the previous one, if any) when subscribed.
     */
    public Observable<SocketEvent> connect() {
        return Observable.create(emitter -> {
            // Only one socket is kept open; a new subscription closes the one before it.
            close();
            WebSocket webSocket = mClient.newWebSocket(mRequest, new EmittingListener(emitter));
            mWebSocket = webSocket;
            // Cancelling closes this stream's own socket, not whatever the field holds, so
            // disposing an old stream leaves a newer socket open.
            emitter.setCancellable(() -> closeSocket(webSocket));
        });
    }

    /**
     * Queues the text on the open socket; false when no socket is open or it can't take more.
     */
    public Single<Boolean> sendMessage(String message) {
        return Single.fromCallable(() -> {
            // The field is read once, so a socket cleared in between can't make send fail on null.
            WebSocket webSocket = mWebSocket;
            return webSocket != null && webSocket.send(message);
        });
    }

    /**
     * Closes the open socket, if any.
     */
    public void close() {
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            closeSocket(webSocket);
        }
    }

    private void closeSocket(@NonNull WebSocket webSocket) {
        webSocket.close(NORMAL_CLOSURE, null);
        // Clear the field only if it still holds this socket, so a newer socket from connect
        // stays.
        if (mWebSocket == webSocket) {
            mWebSocket = null;
        }
    }

    private final class EmittingListener extends WebSocketListener {
        private final ObservableEmitter<SocketEvent> mEmitter;

        EmittingListener(ObservableEmitter<SocketEvent> emitter) {
            mEmitter = emitter;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            mEmitter.onNext(new SocketEvent(SocketEventTypeEnum.OPEN));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            mEmitter.onNext(new SocketMessageEvent(text));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            mEmitter.onNext(new SocketMessageEvent(bytes));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            mEmitter.onNext(new SocketEvent(SocketEventTypeEnum.CLOSING));
            // Answering the peer's close lets onClosed follow, which completes the stream.
            webSocket.close(NORMAL_CLOSURE, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Forgotten before CLOSED is emitted, so a send made in reaction to CLOSED returns
            // false.
            forget(webSocket);
            mEmitter.onNext(new SocketEvent(SocketEventTypeEnum.CLOSED));
            mEmitter.onComplete();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            forget(webSocket);
            // tryOnError drops the error when the stream is already disposed, instead of reporting
            // it as undeliverable.
            mEmitter.tryOnError(t);
        }

        private void forget(WebSocket webSocket) {
            if (mWebSocket == webSocket) {
                mWebSocket = null;
            }
        }
    }
}
