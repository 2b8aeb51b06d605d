package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ralbelix.translator.R;

/**
 * Checks of what the user typed on the account screens; each check gives the error text to show,
 * or null when the value is fine.
 */
public final class AccountInputValidator {

    /** The shortest password a new account may get. */
    public static final int MIN_PASSWORD_LENGTH = 6;

    private AccountInputValidator() {
    }

    @Nullable
    @StringRes
    public static Integer checkEmail(@Nullable String email) {
        // Null and "" both give the empty-address message.
        if (TextUtils.isEmpty(email)) {
            return R.string.error_empty_email;
        }
        // Blanks around the address make this check fail, so the address should go through
        // normalizeEmail first.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return R.string.error_invalid_email;
        }
        return null;
    }

    /**
     * Sign-in only needs some password; the length rule is for new accounts.
     */
    @Nullable
    @StringRes
    public static Integer checkPassword(@Nullable String password, boolean newAccount) {
        if (TextUtils.isEmpty(password)) {
            return R.string.error_empty_password;
        }
        // The password isn't trimmed, so blanks count toward the length: 5 characters fail for a
        // new account but pass for sign-in.
        if (newAccount && password.length() < MIN_PASSWORD_LENGTH) {
            return R.string.error_short_password;
        }
        return null;
    }

    @Nullable
    @StringRes
    public static Integer checkName(@Nullable String name) {
        // A name of blanks only counts as empty.
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return R.string.error_empty_name;
        }
        return null;
    }

    /** Leading and trailing blanks of an e-mail address are typing slips. */
    public static String normalizeEmail(@Nullable String email) {
        return email == null ? "" : email.trim();
    }
}
