package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import androidx.annotation.Nullable;

/**
 * The auth backend turned a call down: either its reply carried an errorCode, or it answered with
 * an HTTP error status (httpCode, 0 when the reply itself was 2xx).
 */
public class AuthApiException extends RuntimeException {

    private final String mErrorCode;
    private final String mStatusCode;
    private final int mHttpCode;

    public AuthApiException(@Nullable String errorCode, @Nullable String statusCode, int httpCode) {
        // Null parts appear as "null", e.g. "errorCode=null, statusCode=401, http=0".
        super("Auth request failed: errorCode=" + errorCode + ", statusCode=" + statusCode + ", http=" + httpCode);
        mErrorCode = errorCode;
        mStatusCode = statusCode;
        mHttpCode = httpCode;
    }

    @Nullable
    public String getErrorCode() {
        return mErrorCode;
    }

    @Nullable
    public String getStatusCode() {
        return mStatusCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    /**
     * The session token was refused (HTTP 401).
     */
    public boolean isUnauthorized() {
        // A statusCode of "401" counts too, so a 2xx reply (httpCode 0) can still be unauthorized.
        return mHttpCode == 401 || "401".equals(mStatusCode);
    }
}
