package com.fenmetor.joshuaandroid.constants;

/**
 * Where the text to translate came from.
 */
public enum TranslationResource {
    /**
     * Only names identify these constants; nothing here ties them to numbers.
     */
    TEXT, VOICE, KEYBOARD, WIDGET, WORD_MEANING, ANDROID_WEAR, SAMSUNG_WEAR, BLUETOOTH_ANDROID_IOS, COPY_TO_TRANSLATE
}
