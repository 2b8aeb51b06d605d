package standin;

import static standin.Backend.body;
import static standin.Backend.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the accounts backend (translator.auth.url, ".../v2/api/"): auth/registration,
 * auth/login, auth/logout, auth/password/forgot and GET user. Accounts are kept in memory by
 * e-mail; login checks the password; registration and login issue a bearer token, which user and
 * auth/logout require in the Authorization header and logout revokes. Replies are
 * {"statusCode", "errorCode", "data"}; a refusal is an HTTP error with its errorCode: a taken
 * e-mail 409, a wrong password 401, an unknown e-mail 404, a missing or revoked token 401, no
 * e-mail or password 400. No mail is sent: a password reset of a known e-mail is acknowledged.
 */
final class AccountCalls {

    private static final class Account {
        final long id;
        final String username;
        final String email;
        final String password;
        final boolean subscribedToNews;

        Account(long id, String username, String email, String password, boolean subscribedToNews) {
            this.id = id;
            this.username = username;
            this.email = email;
            this.password = password;
            this.subscribedToNews = subscribedToNews;
        }
    }

    /** The accounts by their e-mail in lower case. */
    private final Map<String, Account> mAccounts = new ConcurrentHashMap<>();
    /** The e-mail (key of mAccounts) of each token's session. */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();
    private final AtomicLong mLastId = new AtomicLong();

    /** The answer to the request, or null when it is none of these calls. */
    MockResponse answer(RecordedRequest request) {
        switch (request.getRequestUrl().encodedPath()) {
            case "/v2/api/auth/registration":
                return register(body(request));
            case "/v2/api/auth/login":
                return login(body(request));
            case "/v2/api/auth/logout":
                return mSessions.remove(token(request)) != null ? ok(new JsonObject()) : refuse(401, "unauthorized");
            case "/v2/api/auth/password/forgot":
                return mAccounts.containsKey(key(string(body(request), "email")))
                        ? ok(new JsonPrimitive(true)) : refuse(404, "userNotFound");
            case "/v2/api/user":
                return "GET".equals(request.getMethod()) ? user(request) : null;
            default:
                return null;
        }
    }

    private MockResponse register(JsonObject body) {
        String email = string(body, "email");
        String password = string(body, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return refuse(400, "emailAndPasswordRequired");
        }
        Account account = new Account(mLastId.incrementAndGet(), string(body, "username"), email, password,
                body.has("isSubscribedToNews") && body.get("isSubscribedToNews").getAsBoolean());
        if (mAccounts.putIfAbsent(key(email), account) != null) {
            return refuse(409, "userAlreadyExists");
        }
        return session(account);
    }

    private MockResponse login(JsonObject body) {
        Account account = mAccounts.get(key(string(body, "email")));
        if (account == null) {
            return refuse(404, "userNotFound");
        }
        if (!account.password.equals(string(body, "password"))) {
            return refuse(401, "wrongPassword");
        }
        return session(account);
    }

    private MockResponse user(RecordedRequest request) {
        String email = mSessions.get(token(request));
        return email != null ? ok(userJson(mAccounts.get(email))) : refuse(401, "unauthorized");
    }

    private MockResponse session(Account account) {
        String token = UUID.randomUUID().toString();
        mSessions.put(token, key(account.email));
        JsonObject data = new JsonObject();
        data.addProperty("bearerToken", token);
        data.add("user", userJson(account));
        return ok(data);
    }

    /** The user as UserDTO reads it; no purchase end dates, as nothing was bought. */
    private static JsonObject userJson(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("username", account.username);
        user.addProperty("email", account.email);
        user.addProperty("role", "customer");
        user.addProperty("isSubscribedToNews", account.subscribedToNews);
        return user;
    }

    /** The token of the "Bearer ..." Authorization header, "" when there is none. */
    private static String token(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        return header == null ? "" : header.replaceFirst("^Bearer ", "").trim();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static MockResponse ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "200");
        reply.addProperty("errorCode", "");
        reply.add("data", data);
        return Backend.json(reply.toString());
    }

    private static MockResponse refuse(int httpCode, String errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", String.valueOf(httpCode));
        reply.addProperty("errorCode", errorCode);
        return Backend.json(reply.toString()).setResponseCode(httpCode);
    }
}
