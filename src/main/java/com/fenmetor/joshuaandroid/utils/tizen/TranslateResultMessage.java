package com.fenmetor.joshuaandroid.utils.tizen;

/**
 * The reply to a watch's translate request, sent as JSON: the text, the codes of the pair and the
 * translation.
 */
class TranslateResultMessage {
    /**
     * Unlike the other replies, the type comes from the caller. The field names are the JSON keys
     * the watch reads.
     */
    private final String type;
    private final String textToTranslate;
    private final String leftLang;
    private final String rightLang;
    private final String translation;

    TranslateResultMessage(String type, String textToTranslate, String leftLang, String rightLang, String translation) {
        this.type = type;
        this.textToTranslate = textToTranslate;
        this.leftLang = leftLang;
        this.rightLang = rightLang;
        this.translation = translation;
    }
}
