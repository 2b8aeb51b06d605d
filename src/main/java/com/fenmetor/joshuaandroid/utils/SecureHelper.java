package com.fenmetor.joshuaandroid.utils;

import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * The app's string cipher, used for the bundled offline phrasebook and the phrase codes stored in
 * the database. This build ships no cipher: encryptOrNull hands its text back, so the phrase
 * tables hold plain text, and decryptOrNull reads nothing, so the bundled phrase file (an empty
 * placeholder) yields no phrases. The phrasebook comes from the server's phrases call.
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
     * Always null: nothing is decrypted (see the class comment).
     */
    @Nullable
    public String decryptOrNull(@Nullable String text) {
        // Every input gives null, so each caller must treat null as nothing read.
        return null;
    }
}
