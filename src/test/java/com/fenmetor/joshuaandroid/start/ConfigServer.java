package com.fenmetor.joshuaandroid.start;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A backend on loopback that answers the app's app/config call with the purchase screen modes a
 * test chooses (for the app that asks, on the platform it names); every other call gets 404.
 */
public final class ConfigServer implements Closeable {
    private final MockWebServer mServer = new MockWebServer();
    /**
     * Volatile because the test thread sets the modes and the server's dispatch thread reads them.
     */
    private volatile int mPurchaseScreenMode;
    private volatile int mPurchaseSliderScreenMode;

    public ConfigServer start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        // Port 0 lets the system choose a free port, so url() is meaningful only after start.
        mServer.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    public String url() {
        return mServer.url("/").toString();
    }

    public void setModes(int purchaseScreenMode, int purchaseSliderScreenMode) {
        mPurchaseScreenMode = purchaseScreenMode;
        mPurchaseSliderScreenMode = purchaseSliderScreenMode;
    }

    private MockResponse answer(RecordedRequest request) {
        // Only a POST to /app/config gets a config; any other method or path gets 404.
        if (!"POST".equals(request.getMethod()) || !request.getRequestUrl().encodedPath().equals("/app/config")) {
            return new MockResponse().setResponseCode(404);
        }
        // Expects a JSON object body; any other body makes the parse throw.
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        if (!body.has("appKey") || !body.has("platform")) {
            return json("{\"err\":\"appKey and platform are required\"}").setResponseCode(400);
        }
        // With setModes(2, 1) this gives
        // {"config":{"PurchaseScreenMode":2,"PurchaseSliderScreenMode":1}}; before any setModes,
        // both modes are 0.
        return json("{\"config\":{\"PurchaseScreenMode\":" + mPurchaseScreenMode
                + ",\"PurchaseSliderScreenMode\":" + mPurchaseSliderScreenMode + "}}");
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Override
    public void close() throws IOException {
        mServer.shutdown();
    }
}
