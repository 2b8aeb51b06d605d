package com.fenmetor.joshuaandroid.utils.chat.socket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * Makes websocket clients (over OkHttp) for ws:// and wss:// URLs. All clients share one
 * connection pool and dispatcher.
 */
public class SocketFactory {

    /**
     * Built once. Each socket derives its own client with newBuilder, which keeps this client's
     * connection pool and dispatcher.
     */
    private static volatile OkHttpClient sClient;

    @Inject
    public SocketFactory() {
    }

    /**
     * A client for url, not yet connected: call {@link WebSocketClient#connect()}.
     *
     * @throws URISyntaxException when url is not a valid ws:// or wss:// URL
     */
    public WebSocketClient createWebSocket(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : "";
        if (!scheme.equals("ws") && !scheme.equals("wss")) {
            throw new URISyntaxException(url, "A websocket URL must start with ws:// or wss://");
        }
        // For example, "ws:/chat" parses but has no host.
        if (uri.getHost() == null) {
            throw new URISyntaxException(url, "A websocket URL needs a host");
        }
        return new WebSocketClient(uri, getClient());
    }

    private static OkHttpClient getClient() {
        // Double-checked locking. The field is volatile so other threads see a fully built client.
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (SocketFactory.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
                client = sClient;
            }
        }
        return client;
    }
}
