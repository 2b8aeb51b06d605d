package com.fenmetor.joshuaandroid.constants;

/**
 * The key sets of the translator keyboard; the mode key goes to the next one.
 */
public enum KeyboardType {
    LETTERS, SYMBOLS;

    public static KeyboardType getNext(KeyboardType type) {
        // Wraps around, so SYMBOLS goes back to LETTERS; a null type throws.
        return values()[(type.ordinal() + 1) % values().length];
    }
}
