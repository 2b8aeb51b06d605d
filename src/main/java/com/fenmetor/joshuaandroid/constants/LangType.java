/*
 * Nine plain enum constants with no fields, usable as switch cases.
 */
package com.fenmetor.joshuaandroid.constants;

public enum LangType {

    TRANSLATION,
    PHRASE_BOOK,
    WEB,
    IMAGE_PARSE,
    IMAGE_OBJECT_PARSE,
    APP_LOCALE,
    VOICE_PLAY_AND_RECORD_TRANSLATE,
    DIALER,
    TRANSLATION_DOCUMENT
}
