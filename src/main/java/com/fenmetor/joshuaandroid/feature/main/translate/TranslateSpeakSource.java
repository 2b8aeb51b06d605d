package com.fenmetor.joshuaandroid.feature.main.translate;

/**
 * Types of translation audio play
 */
public enum TranslateSpeakSource {
    /**
     * Main translate input text
     */
    INPUT,

    /**
     * Translated text
     */
    RESULT,

    /**
     * Tatoeba item
     */
    TATOEBA_ITEM
}
