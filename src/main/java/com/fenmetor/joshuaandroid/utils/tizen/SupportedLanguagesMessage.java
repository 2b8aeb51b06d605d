package com.fenmetor.joshuaandroid.utils.tizen;

import java.util.List;

/**
 * The reply to a watch's voices request, sent as JSON: the language codes the device's speech
 * recognizer knows. Like the translate reply, it carries its request's tag.
 */
class SupportedLanguagesMessage {
    /**
     * Fixed type string; the field names are the JSON keys the watch reads.
     */
    private final String type = "voices-req";
    private final List<String> languages;

    SupportedLanguagesMessage(List<String> languages) {
        this.languages = languages;
    }
}
