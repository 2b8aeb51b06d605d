package standin;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the backend's app configuration call, app/config: its own small table of the apps
 * it knows (by the request's "appKey") and each one's configuration, under the keys the app's
 * SiteConfig reads; a key it leaves out keeps the app's default. An unknown app gets an error.
 */
final class ConfigCalls {

    /** App key, then its configuration as the answer's "config" object. */
    private static final String[][] CONFIGS = {
            {"com.ralbelix.translator", "{"
                    + "\"TTSRequestLimit\": 500,"
                    + "\"SupportEmail\": \"help@translator.example\","
                    + "\"VideoWatchUrl\": \"https://translator.example/how-to/watch\","
                    + "\"VideoKeyboardUrl\": \"https://translator.example/how-to/keyboard\","
                    + "\"VideoCopyToTranslateUrl\": \"https://translator.example/how-to/copy-to-translate\","
                    + "\"VideoPocketTranslatorUrl\": \"https://translator.example/how-to/pocket-translator\","
                    + "\"VideoWidgetUrl\": \"https://translator.example/how-to/widget\","
                    + "\"VideoCardsURL\": \"https://translator.example/how-to/cards\"}"},
    };

    /** The answer to the request, or null when it is not this call. */
    MockResponse answer(RecordedRequest request) {
        if (!request.getRequestUrl().encodedPath().equals("/app/config")) {
            return null;
        }
        JsonObject body;
        try {
            body = Backend.body(request);
        } catch (RuntimeException e) {
            return Backend.json("{\"err\":\"Expected a JSON body\"}").setResponseCode(400);
        }
        String appKey = Backend.string(body, "appKey");
        for (String[] app : CONFIGS) {
            if (app[0].equals(appKey)) {
                return Backend.json("{\"config\":" + app[1] + "}");
            }
        }
        return Backend.json("{\"err\":\"Unknown app\"}").setResponseCode(404);
    }
}
