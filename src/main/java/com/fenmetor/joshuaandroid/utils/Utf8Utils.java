package com.fenmetor.joshuaandroid.utils;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text from the bytes the Bluetooth chat receives.
 */
public final class Utf8Utils {

    private Utf8Utils() {
    }

    /**
     * The bytes read as UTF-8; a malformed sequence becomes the replacement character.
     */
    public static String decodeUTF8(byte[] bytes) {
        // The bytes must not be null. getInputValue filters null before calling here.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
