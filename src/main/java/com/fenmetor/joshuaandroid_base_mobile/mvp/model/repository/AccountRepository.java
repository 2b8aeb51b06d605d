package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider;
import com.fenmetor.joshuaandroid.mvp.model.dto.FacebookAuthDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiAuthInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseAuthDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.UserDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.UserWithTokenDTO;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import java.util.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * The user's account on the auth backend (BaseApiAuthInterface): registration, login (e-mail or
 * Facebook token), password reset, profile and logout. The session — bearer token and signed-in
 * user — is kept in SharedPreferences, so it survives restarts until logout. The Singles and
 * Completables returned do their network work on the caller's subscribeOn scheduler.
 */
@Singleton
public class AccountRepository {

    /**
     * Renaming either key signs every user out after an update, because the old values are no
     * longer found.
     */
    private static final String KEY_TOKEN = "account_bearer_token";
    private static final String KEY_USER = "account_user";
    private static final String BEARER_PREFIX = "Bearer ";

    private final BaseApiAuthInterface mApi;
    private final SharedPreferences mPreferences;
    private final UuidProvider mUuidProvider;
    /** Only for the stored user JSON (plain fields, epoch-second dates). */
    private final Gson mGson = new Gson();

    @Inject
    public AccountRepository(BaseApiAuthInterface api, SharedPreferences preferences, UuidProvider uuidProvider) {
        mApi = api;
        mPreferences = preferences;
        mUuidProvider = uuidProvider;
    }

    //region session
    public boolean isSignedIn() {
        // Only a non-empty stored token means signed in. A stored user without a token counts as
        // signed out.
        return !TextUtils.isEmpty(getToken());
    }

    @Nullable
    public String getToken() {
        return mPreferences.getString(KEY_TOKEN, null);
    }

    /**
     * The signed-in user as last received from the server; null when signed out.
     */
    @Nullable
    public User getUser() {
        if (!isSignedIn()) {
            return null;
        }
        UserDTO dto = readUserDto();
        if (dto == null) {
            return null;
        }
        // A stored user that fails to map reads as no user instead of throwing.
        try {
            return UserDTO.MAP.apply(dto);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The signed-in user, empty when signed out.
     */
    public Single<Optional<User>> getUserOptional() {
        // This uses Optional because a Single cannot emit null. The user is read at subscription
        // time, not when this method is called.
        return Single.fromCallable(() -> Optional.ofNullable(getUser()));
    }

    public void clearSession() {
        // The token and the user are removed together, so getUser returns null right after this.
        mPreferences.edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
    }
    //endregion

    //region calls
    public Single<User> login(String email, String password) {
        UserDTO body = baseBody().email(email).password(password).build();
        // No auth header is sent, since no token exists yet. startSession stores the token before
        // the user is returned.
        return mApi.login(null, body)
                .onErrorResumeNext(AccountRepository::<BaseAuthDTO<UserWithTokenDTO>>toAuthError)
                .flatMap(this::startSession);
    }

    public Single<User> register(String name, String email, String password) {
        UserDTO body = baseBody().username(name).email(email).password(password).build();
        return mApi.register(null, body)
                .onErrorResumeNext(AccountRepository::<BaseAuthDTO<UserWithTokenDTO>>toAuthError)
                .flatMap(this::startSession);
    }

    public Single<User> loginWithFacebook(AccessToken accessToken) {
        FacebookAuthDTO body = new FacebookAuthDTO(accessToken, mUuidProvider.getUuid(), Platform.ANDROID.getApiName());
        return mApi.loginOrRegisterWithFacebook(null, body)
                .onErrorResumeNext(AccountRepository::<BaseAuthDTO<UserWithTokenDTO>>toAuthError)
                .flatMap(this::startSession);
    }

    /**
     * Asks the server to mail a new password to that address.
     */
    public Completable forgotPassword(String email) {
        UserDTO body = baseBody().email(email).build();
        // A successful HTTP reply can still carry an errorCode, so checkNoError runs on successes
        // too.
        return mApi.forgotPassword(null, body)
                .onErrorResumeNext(AccountRepository::<BaseAuthDTO>toAuthError)
                .doOnSuccess(AccountRepository::checkNoError)
                .ignoreElement();
    }

    /**
     * Reloads the signed-in user from the server and stores it. A refused token (401) ends the
     * session locally.
     */
    public Single<User> refreshUser() {
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            // No request is made here. The error looks like a server 401, so callers can treat
            // both cases alike.
            return Single.error(new AuthApiException("notSignedIn", null, 401));
        }
        return fetchUser(token)
                .doOnError(error -> {
                    // Only a refused token clears the session. Network errors and other codes keep
                    // it, so going offline does not sign the user out.
                    if (error instanceof AuthApiException && ((AuthApiException) error).isUnauthorized()) {
                        clearSession();
                    }
                });
    }

    /**
     * Tells the server the session ends, then forgets it locally. Never fails: without network the
     * local session is still cleared.
     */
    public Completable logout() {
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            clearSession();
            return Completable.complete();
        }
        UserDTO body = baseBody().build();
        // onErrorComplete turns a failed server logout into completion. doFinally clears the
        // session on completion, on error or on disposal.
        return mApi.logout(authHeader(token), body)
                .ignoreElement()
                .onErrorComplete()
                .doFinally(this::clearSession);
    }
    //endregion

    //region private
    private UserDTO.Builder baseBody() {
        return UserDTO.builder()
                .uuid(mUuidProvider.getUuid())
                .platform(Platform.ANDROID.getApiName());
    }

    private Single<User> startSession(BaseAuthDTO<UserWithTokenDTO> response) throws Exception {
        // The errorCode check comes first, so a refusal never stores a token.
        checkNoError(response);
        UserWithTokenDTO tokenDto = response.getData();
        String token = tokenDto != null ? tokenDto.getBearerToken() : null;
        if (TextUtils.isEmpty(token)) {
            // An HTTP code of 0 marks failures detected here, not by an HTTP status.
            return Single.error(new AuthApiException("noToken", response.getStatusCode(), 0));
        }
        // From here on isSignedIn is true, even if the fetchUser below fails.
        mPreferences.edit().putString(KEY_TOKEN, token).apply();
        UserDTO userDto = tokenDto.getUserDTO();
        if (userDto != null) {
            saveUserDto(userDto);
            return Single.just(UserDTO.MAP.apply(userDto));
        }
        return fetchUser(token);
    }

    private Single<User> fetchUser(String token) {
        // The purchases are checked on Google Play, so the sub-platform is Google (as in PresenterModule).
        return mApi.getUser(authHeader(token), Platform.ANDROID.getApiName(),
                        SubPlatform.GOOGLE.getApiName(), mUuidProvider.getUuid())
                .onErrorResumeNext(AccountRepository::<BaseAuthDTO<UserDTO>>toAuthError)
                .map(response -> {
                    checkNoError(response);
                    UserDTO userDto = response.getData();
                    if (userDto == null) {
                        throw new AuthApiException("noUser", response.getStatusCode(), 0);
                    }
                    saveUserDto(userDto);
                    return UserDTO.MAP.apply(userDto);
                });
    }

    private static String authHeader(String token) {
        // Tokens stored with or without the prefix both work. For example, "abc" becomes "Bearer
        // abc", while "Bearer abc" is kept as it is.
        return token.startsWith(BEARER_PREFIX) ? token : BEARER_PREFIX + token;
    }

    private void saveUserDto(UserDTO dto) {
        // UserDTO's serialized field names form the stored format. Changing them affects users
        // stored earlier.
        mPreferences.edit().putString(KEY_USER, mGson.toJson(dto)).apply();
    }

    @Nullable
    private UserDTO readUserDto() {
        String json = mPreferences.getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, UserDTO.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A reply whose errorCode is set is a refusal.
     */
    private static void checkNoError(BaseAuthDTO<?> response) {
        if (response == null) {
            throw new AuthApiException("emptyResponse", null, 0);
        }
        if (!TextUtils.isEmpty(response.getErrorCode())) {
            throw new AuthApiException(response.getErrorCode(), response.getStatusCode(), 0);
        }
    }

    /**
     * HTTP error replies become AuthApiException with the errorCode of their body (when it has one);
     * other failures (no network ...) pass unchanged.
     */
    private static <T> Single<T> toAuthError(Throwable error) {
        // Only HttpException carries a body to read. Other errors keep their type, so callers can
        // tell being offline from a refusal.
        if (!(error instanceof HttpException)) {
            return Single.error(error);
        }
        HttpException httpError = (HttpException) error;
        String errorCode = null;
        String statusCode = null;
        try {
            ResponseBody body = httpError.response() != null ? httpError.response().errorBody() : null;
            if (body != null) {
                // body.string() consumes the body, which can be read only once.
                JsonElement json = JsonParser.parseString(body.string());
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    // For example, the body {"errorCode":"E1"} on HTTP 403 gives
                    // AuthApiException("E1", null, 403).
                    errorCode = stringOrNull(object.get("errorCode"));
                    statusCode = stringOrNull(object.get("statusCode"));
                }
            }
        } catch (Exception ignored) {
            // The body is not the backend's JSON; the HTTP status alone describes the error.
        }
        return Single.error(new AuthApiException(errorCode, statusCode, httpError.code()));
    }

    @Nullable
    private static String stringOrNull(@Nullable JsonElement element) {
        // Numbers and booleans come back as text. Objects, arrays and JSON null give null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
    //endregion
}
