package com.fenmetor.joshuaandroid.utils.tizen;

import com.fenmetor.joshuaandroid.shared.SharedLanguage;

import java.util.List;

/**
 * The reply to a watch's language-list request, sent as JSON: the languages and the codes of the
 * current pair. Like the translate reply, it carries its request's tag.
 */
class LanguagesListMessage {
    /**
     * The type is fixed and goes out with the other fields. The field names are the JSON keys the
     * watch reads, so renaming one changes the message.
     */
    private final String type = "langs-list-req";
    private final List<SharedLanguage> languages;
    private final String leftLang;
    private final String rightLang;

    LanguagesListMessage(List<SharedLanguage> languages, String leftLang, String rightLang) {
        this.languages = languages;
        this.leftLang = leftLang;
        this.rightLang = rightLang;
    }
}
