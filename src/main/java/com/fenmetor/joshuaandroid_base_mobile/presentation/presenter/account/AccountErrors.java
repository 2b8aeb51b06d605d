package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AuthApiException;
import com.ralbelix.translator.R;

import java.io.IOException;

/**
 * Turns a failed account request into the message shown to the user.
 */
public final class AccountErrors {

    private AccountErrors() {
    }

    public static String getMessage(Context context, Throwable error) {
        // Any IOException gives the internet message, before the API codes are looked at.
        if (error instanceof IOException) {
            return context.getString(R.string.error_internet);
        }
        if (error instanceof AuthApiException) {
            AuthApiException apiError = (AuthApiException) error;
            // 400, 401 and 403 all read to the user as wrong credentials.
            switch (apiError.getHttpCode()) {
                case 400:
                case 401:
                case 403:
                    return context.getString(R.string.account_error_wrong_credentials);
                case 404:
                    return context.getString(R.string.account_error_user_not_found);
                case 409:
                    return context.getString(R.string.account_error_user_exists);
                default:
                    break;
            }
            // The server's error code is preferred; without it the HTTP status is shown, e.g. 500
            // gives "500".
            String code = !TextUtils.isEmpty(apiError.getErrorCode()) ? apiError.getErrorCode()
                    : String.valueOf(apiError.getHttpCode());
            return context.getString(R.string.account_error_server, code);
        }
        // A Facebook error shows its own text when it has any; otherwise the generic message.
        if (error instanceof FacebookException && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return context.getString(R.string.error);
    }
}
