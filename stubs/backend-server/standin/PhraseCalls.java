package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the backend's phrasebook call, getPhrases: a small phrase table of its own, a few
 * categories with a few phrases each, written in English from {@link WordList}'s words. Each
 * category and phrase is named in every language of the list, computed for that language by
 * translating the English word by word. Names are keyed by the languages' full codes, as
 * getLanguages gives them.
 */
final class PhraseCalls {

    /** Category id (the app's phrasebook ids), its English name, then its phrases. */
    private static final String[][] CATEGORIES = {
            {"2", "Friend", "Hello", "Good morning", "Thanks friend", "Hello world"},
            {"10", "Bread and water", "I eat bread", "I drink water", "The bread is good"},
            {"12", "House", "The house is good", "The cat and the dog", "I read a book"},
    };

    /** The answer to the request, or null when it is none of these calls. */
    MockResponse answer(RecordedRequest request) {
        if (!request.getRequestUrl().encodedPath().equals("/v2/api/v3/getPhrases")) {
            return null;
        }
        if (request.getRequestUrl().queryParameter("uuid") == null) {
            JsonObject body = new JsonObject();
            body.addProperty("err", "uuid is required");
            return Backend.json(body.toString()).setResponseCode(400);
        }
        JsonArray categories = new JsonArray();
        long wordId = 1;
        for (String[] category : CATEGORIES) {
            JsonObject entry = new JsonObject();
            entry.addProperty("categoryId", Long.parseLong(category[0]));
            entry.add("categoryNames", names(category[1]));
            JsonArray words = new JsonArray();
            for (int i = 2; i < category.length; i++) {
                JsonObject word = new JsonObject();
                word.addProperty("wordId", wordId++);
                word.add("wordNames", names(category[i]));
                words.add(word);
            }
            entry.add("words", words);
            categories.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("categories", categories);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return Backend.json(body.toString());
    }

    /** One object per language: {full code: the English text in that language}. */
    private static JsonArray names(String english) {
        JsonArray names = new JsonArray();
        for (String[] language : TranslationCalls.LANGUAGES) {
            JsonObject name = new JsonObject();
            name.addProperty(language[0], WordList.translate(english, "en", language[1]));
            names.add(name);
        }
        return names;
    }
}
