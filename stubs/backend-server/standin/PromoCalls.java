package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the backend's cross promotion call, crossPromotionTable/config: the maker's other
 * apps for the asking app.
 *
 * Its own small table holds a few apps (store id, name, a line about it in English). The answer
 * lists every app of the table but the one that asks ("appKey"), each line put word by word into
 * the asked "language" with the {@link WordList} (a language it lacks keeps English); the store
 * page is the app's store link. The icons it names are not served.
 */
final class PromoCalls {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private static final String[][] APPS = {
            {"com.ralbelix.translator", "Translator", "Translate a text and read the translation"},
            {"com.ralbelix.phrasebook", "Phrasebook", "Read and love a good book"},
            {"com.ralbelix.dictionary", "Dictionary", "The word and the text"},
    };

    /** The answer to the request, or null when it is not this call. */
    MockResponse answer(RecordedRequest request) {
        if (!request.getRequestUrl().encodedPath().equals("/crossPromotionTable/config")) {
            return null;
        }
        JsonObject body;
        try {
            body = Backend.body(request);
        } catch (RuntimeException e) {
            return Backend.json("{\"err\":\"Expected a JSON body\"}").setResponseCode(400);
        }
        String appKey = Backend.string(body, "appKey");
        String language = WordList.notFullCode(Backend.string(body, "language"));
        JsonArray apps = new JsonArray();
        for (String[] app : APPS) {
            if (app[0].equals(appKey)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", app[1]);
            item.addProperty("description", WordList.translate(app[2], "en", language));
            item.addProperty("assetUrl", request.getRequestUrl().resolve("/crossPromotionTable/icon/" + app[0] + ".png").toString());
            item.addProperty("storeId", STORE_PAGE + app[0]);
            apps.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", apps);
        return Backend.json(answer.toString());
    }
}
