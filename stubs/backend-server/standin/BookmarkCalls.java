package standin;

import static standin.Backend.body;
import static standin.Backend.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the accounts server's favourites calls: add one (POST user/favorite), add many
 * (POST user/multipleFavorites), the list (GET user/favorites, a page of those added after the
 * time, oldest first) and delete by id (DELETE user/favorite/{id}). Each user's favourites are
 * kept in memory, the user being the Authorization header's token; without one a call gets 401.
 * A favourite with the same texts and languages as a kept one is that one again.
 */
final class BookmarkCalls {

    private static final Pattern FAVORITE_ID = Pattern.compile(".*/user/favorite/(\\d+)$");

    private final Map<String, List<JsonObject>> mFavorites = new HashMap<>();
    private int mNextId = 1;

    /** The answer to the request, or null when it is none of these calls. */
    synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String method = request.getMethod();
        Matcher id = FAVORITE_ID.matcher(path);
        boolean add = path.endsWith("/user/favorite") && "POST".equals(method);
        boolean addMany = path.endsWith("/user/multipleFavorites") && "POST".equals(method);
        boolean list = path.endsWith("/user/favorites") && "GET".equals(method);
        boolean delete = id.matches() && "DELETE".equals(method);
        if (!add && !addMany && !list && !delete) {
            return null;
        }
        String user = request.getHeader("Authorization");
        if (user == null || user.isEmpty()) {
            JsonObject body = new JsonObject();
            body.addProperty("statusCode", "401");
            body.addProperty("errorCode", "unauthorized");
            return Backend.json(body.toString()).setResponseCode(401);
        }
        List<JsonObject> favorites = mFavorites.computeIfAbsent(user, key -> new ArrayList<>());
        if (add) {
            return data(add(favorites, body(request)));
        }
        if (addMany) {
            JsonElement items = body(request).get("favoritesData");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    add(favorites, item.getAsJsonObject());
                }
            }
            return data(result(true));
        }
        if (list) {
            String limit = request.getRequestUrl().queryParameter("limit");
            String time = request.getRequestUrl().queryParameter("time");
            return data(page(favorites, limit == null ? 100 : Integer.parseInt(limit),
                    time == null ? 0 : Long.parseLong(time)));
        }
        long favoriteId = Long.parseLong(id.group(1));
        return data(result(favorites.removeIf(favorite -> favorite.get("id").getAsLong() == favoriteId)));
    }

    private JsonObject add(List<JsonObject> favorites, JsonObject request) {
        for (JsonObject favorite : favorites) {
            if (same(favorite, request, "languageFrom") && same(favorite, request, "languageTo")
                    && same(favorite, request, "textFrom") && same(favorite, request, "textTo")) {
                return favorite;
            }
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("id", mNextId++);
        for (String key : new String[]{"textFrom", "textTo", "languageFrom", "languageTo"}) {
            favorite.addProperty(key, string(request, key));
        }
        favorite.addProperty("time", request.has("time") ? request.get("time").getAsLong() : 0);
        favorite.addProperty("userId", mFavorites.size());
        favorites.add(favorite);
        return favorite;
    }

    private static JsonObject page(List<JsonObject> favorites, int limit, long time) {
        List<JsonObject> after = new ArrayList<>();
        for (JsonObject favorite : favorites) {
            if (favorite.get("time").getAsLong() > time) {
                after.add(favorite);
            }
        }
        after.sort(Comparator.comparingLong(favorite -> favorite.get("time").getAsLong()));
        JsonArray items = new JsonArray();
        after.stream().limit(limit).forEach(items::add);
        JsonObject page = new JsonObject();
        page.add("favorites", items);
        page.addProperty("last", after.size() <= limit);
        return page;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return string(a, key).equals(string(b, key));
    }

    private static JsonObject result(boolean result) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        return data;
    }

    private static MockResponse data(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", "200");
        body.add("data", data);
        return Backend.json(body.toString());
    }
}
