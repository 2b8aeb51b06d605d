package com.fenmetor.joshuaandroid.utils;

import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * The app's string cipher, used for the bundled offline phrasebook and the phrase codes stored in
 * the database. This build ships no cipher: it is a plain PASS-THROUGH that neither encrypts nor
 * decrypts, so data kept encrypted in the original (the bundled phrase file) is not readable with
 * it and must be supplied in plain text.
 */
public class SecureHelper {

    @Inject
    public SecureHelper() {
    }

    /**
     * The text unchanged (no encryption; see the class comment).
     */
    @Nullable
    public String encryptOrNull(@Nullable String text) {
        return text;
    }

    /**
     * The text unchanged (no decryption; see the class comment).
     */
    @Nullable
    public String decryptOrNull(@Nullable String text) {
        return text;
    }
}
