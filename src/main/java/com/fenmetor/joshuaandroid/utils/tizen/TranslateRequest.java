package com.fenmetor.joshuaandroid.utils.tizen;

/**
 * A watch's translate request, read from its JSON message: the text and the codes of the pair.
 */
class TranslateRequest {
    /**
     * Nothing here sets these fields; only reading the JSON does, so a key missing from the
     * message leaves its field null.
     */
    private String leftLang;
    private String rightLang;
    private String textToTranslate;

    String getLeftLang() {
        return leftLang;
    }

    String getRightLang() {
        return rightLang;
    }

    String getTextToTranslate() {
        return textToTranslate;
    }
}
