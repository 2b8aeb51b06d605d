package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the backend's objectsFromImage call (the things on a photo, named in the photo's
 * language and in the target language).
 *
 * Like parseImage in {@link PictureAndSiteCalls}, the stand-in can't see photos: naming objects
 * from the image bytes would mean nothing, so after checking the upload as the backend would (a
 * file, known languages) it names one object, the {@link WordList} entry "book", in the source
 * language ("langFrom"; empty counts as English) and in the target language ("lang"). Errors come
 * in the answer's "err", as the app's BaseDTO reads them.
 */
final class ObjectCalls {

    private static final String OBJECT = "book";

    /** The answer to the request, or null when it is not this call. */
    MockResponse answer(RecordedRequest request) {
        if (!request.getRequestUrl().encodedPath().equals("/v2/api/v3/objectsFromImage")) {
            return null;
        }
        Map<String, String> parts = TranslationCalls.multipartParts(request);
        if (parts == null) {
            return error("Expected a multipart upload");
        }
        String from = parts.containsKey("langFrom") ? parts.get("langFrom").trim() : "";
        String to = parts.containsKey("lang") ? parts.get("lang").trim() : "";
        if (!parts.containsKey("file") || parts.get("file").isEmpty()) {
            return error("The image is empty");
        }
        String fromLanguage = from.isEmpty() ? "en" : WordList.notFullCode(from);
        String toLanguage = WordList.notFullCode(to);
        if (!WordList.isKnownLanguage(fromLanguage) || !WordList.isKnownLanguage(toLanguage)) {
            return error("Can't recognize objects in " + from + " into " + to);
        }
        WordList.Entry entry = WordList.find("en", OBJECT);
        JsonObject object = new JsonObject();
        object.addProperty("objectSourceName", entry.word(fromLanguage));
        object.addProperty("objectName", entry.word(toLanguage));
        object.addProperty("score", 1.0);
        object.addProperty("letters", entry.word(toLanguage).length());
        JsonArray objects = new JsonArray();
        objects.add(object);
        JsonObject answer = new JsonObject();
        answer.add("result", objects);
        return Backend.json(answer.toString());
    }

    private static MockResponse error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("err", message);
        return Backend.json(body.toString());
    }
}
