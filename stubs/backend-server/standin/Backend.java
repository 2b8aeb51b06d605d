package standin;

import com.google.gson.JsonElement;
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
 * STAND-IN for the translator's backend, which can't be had here: a small server on loopback that
 * answers the app's calls, each computed from its request. Unknown paths get 404.
 */
public final class Backend implements Closeable {
    private final MockWebServer mServer = new MockWebServer();
    private final TranslationCalls mTranslationCalls = new TranslationCalls();
    private final PictureAndSiteCalls mPictureAndSiteCalls = new PictureAndSiteCalls();
    private final AccountCalls mAccountCalls = new AccountCalls();
    private final PhraseCalls mPhraseCalls = new PhraseCalls();
    private final ConferenceCalls mConferenceCalls = new ConferenceCalls();
    private final OfflineCalls mOfflineCalls = new OfflineCalls();
    private final BookmarkCalls mBookmarkCalls = new BookmarkCalls();
    private final ObjectCalls mObjectCalls = new ObjectCalls();
    private final PromoCalls mPromoCalls = new PromoCalls();
    private final ConfigCalls mConfigCalls = new ConfigCalls();

    public Backend start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        mServer.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /**
     * The base URL the app is pointed at.
     */
    public String url() {
        return mServer.url("/").toString();
    }

    MockResponse answer(RecordedRequest request) {
        MockResponse translation = mTranslationCalls.answer(request);
        if (translation != null) {
            return translation;
        }
        MockResponse pictureOrSite = mPictureAndSiteCalls.answer(request);
        if (pictureOrSite != null) {
            return pictureOrSite;
        }
        MockResponse account = mAccountCalls.answer(request);
        if (account != null) {
            return account;
        }
        MockResponse phrases = mPhraseCalls.answer(request);
        if (phrases != null) {
            return phrases;
        }
        MockResponse conference = mConferenceCalls.answer(request);
        if (conference != null) {
            return conference;
        }
        MockResponse offline = mOfflineCalls.answer(request);
        if (offline != null) {
            return offline;
        }
        MockResponse bookmark = mBookmarkCalls.answer(request);
        if (bookmark != null) {
            return bookmark;
        }
        MockResponse objects = mObjectCalls.answer(request);
        if (objects != null) {
            return objects;
        }
        MockResponse promo = mPromoCalls.answer(request);
        if (promo != null) {
            return promo;
        }
        MockResponse config = mConfigCalls.answer(request);
        if (config != null) {
            return config;
        }
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/v2/api/v3/getActualTime")) {
            return json("{\"result\":{\"time\":" + System.currentTimeMillis() + "}}");
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The request's JSON body; a body that is no JSON object reads as an empty object. */
    static JsonObject body(RecordedRequest request) {
        JsonElement element = JsonParser.parseString(request.getBody().readUtf8());
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The object's value under the key as text; "" when it is missing, null or no plain value. */
    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Override
    public void close() throws IOException {
        mServer.shutdown();
    }
}
