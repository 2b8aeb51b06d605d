package com.fenmetor.joshuaandroid.mvp.presenter.translator;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbelix.translator.R;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/**
 * How the tab answers the backend's errors, through the hub. The app talks to a server that
 * answers the translate call as each test says (from the request) and hands every other call on
 * to the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateManagerTest {
    /**
     * One client is reused for every forwarded call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Backend sBackend;
    private static MockWebServer sServer;
    /**
     * volatile because the test thread sets it and the dispatcher thread reads it. null forwards
     * every call, translate included.
     */
    private static volatile Function<JsonObject, MockResponse> sTranslate;

    @BeforeClass
    public static void startServers() throws Exception {
        sBackend = new Backend().start();
        sServer = new MockWebServer();
        sServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // It is read once into a local, so a reset by standInAnswers() between the check
                // and the call cannot make it null.
                Function<JsonObject, MockResponse> translate = sTranslate;
                if (translate != null && request.getRequestUrl().encodedPath().equals("/v2/api/v3/translate")) {
                    // The request body must be a JSON object, or parsing throws on the dispatcher
                    // thread.
                    return translate.apply(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                }
                return forward(request);
            }
        });
        sServer.start(InetAddress.getLoopbackAddress(), 0);
        String url = sServer.url("/").toString();
        // The API and auth bases both point here. url already ends in "/", so the auth base
        // becomes ".../v2/api/".
        System.setProperty(App.API_URL_PROPERTY, url);
        System.setProperty(App.AUTH_URL_PROPERTY, url + "v2/api/");
    }

    @AfterClass
    public static void stopServers() throws Exception {
        sServer.shutdown();
        sBackend.close();
    }

    @After
    public void standInAnswers() {
        // This is reset so the next test's translate call reaches Backend again.
        sTranslate = null;
    }

    private static MockResponse forward(RecordedRequest request) {
        // The same path and query are sent to Backend's host.
        HttpUrl url = HttpUrl.get(sBackend.url()).newBuilder()
                .encodedPath(request.getRequestUrl().encodedPath())
                .encodedQuery(request.getRequestUrl().encodedQuery()).build();
        String type = request.getHeader("Content-Type");
        // OkHttp refuses a body on GET, so GET is forwarded with none. A missing Content-Type
        // gives a body with no media type.
        RequestBody body = "GET".equals(request.getMethod()) ? null
                : RequestBody.create(type != null ? MediaType.parse(type) : null, request.getBody().readByteArray());
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).method(request.getMethod(), body).build()).execute()) {
            return new MockResponse().setResponseCode(response.code())
                    .setHeader("Content-Type", response.header("Content-Type", "application/json"))
                    .setBody(new Buffer().write(response.body().bytes()));
        } catch (IOException e) {
            // If Backend can't be reached, the app sees a failed call rather than a hang.
            return new MockResponse().setResponseCode(502);
        }
    }

    /**
     * The body is {"err": message} with the given status.
     */
    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("err", message);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    private static String text(JsonObject request) {
        // This takes the first element of the request's "text" array.
        return request.getAsJsonArray("text").get(0).getAsString();
    }

    @Test
    public void theDaysLimitOffersPro() {
        // For "hello world" the message ends "for 11 more". The dialog shows the app's own string,
        // so only the 429 status matters.
        sTranslate = request -> error(429, "No more characters today for " + text(request).length() + " more");
        TranslateTab tab = TranslateTab.open();

        tab.type("hello world");
        tab.translateButton().performClick();

        tab.waitFor(() -> TranslateTab.app().getString(R.string.error_day_character_limit).equals(TranslateTab.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tab.waitFor(() -> PurchaseActivity.class.equals(tab.nextStartedScreen()));
    }

    @Test
    public void aTextTooLongForTheServerShowsTheCharacterLimit() {
        // The server says "At most 10 characters", but the dialog names 1000, not the server's
        // number.
        sTranslate = request -> error(413, "At most " + (text(request).length() - 1) + " characters");
        TranslateTab tab = TranslateTab.open();

        tab.type("hello world");
        tab.translateButton().performClick();

        tab.waitFor(() -> TranslateTab.app().getString(R.string.error_char_limit_subscribe, 1000)
                .equals(TranslateTab.dialogMessage()));
        assertEquals("", tab.result());
    }

    @Test
    public void withoutAnAnswerFromTheServerTheTextStandsForItsTranslation() {
        // On a 503 the typed text itself becomes the result.
        sTranslate = request -> error(503, "Translating into " + request.get("to").getAsString() + " is down");
        TranslateTab tab = TranslateTab.open();

        tab.translate("hello world");

        assertEquals("hello world", tab.result());
    }

    @Test
    public void theServersErrorTextIsShown() {
        // Status 200 with an "err" field still counts as an error, and the err text is shown as it
        // came.
        sTranslate = request -> error(200, "Can't translate \"" + text(request) + "\" now");
        TranslateTab tab = TranslateTab.open();

        tab.type("hello world");
        tab.translateButton().performClick();

        tab.waitFor(() -> "Can't translate \"hello world\" now".equals(tab.errorMessage()));
        assertEquals("", tab.result());
    }

    @Test
    public void aWordWithoutADictionaryEntryShowsItsTranslationAlone() {
        TranslateTab tab = TranslateTab.open();

        // The stand-in has no meaning of "good" (it answers 404).
        tab.translate("good");

        // Backend answers the translate call with "gut" while the meaning lookup fails.
        assertEquals("gut", tab.result());
        assertEquals(View.GONE, tab.view(R.id.rv_meanings).getVisibility());
    }
}
