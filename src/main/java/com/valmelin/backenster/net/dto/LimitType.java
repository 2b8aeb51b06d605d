/*
 * Names of the usage limits, each carrying the exact key string used for it, which getApiName
 * returns.
 */
package com.valmelin.backenster.net.dto;

public enum LimitType {

    CharacterCountRequestLimitFree("CharacterCountRequestLimitFree"),
    CharacterCountRequestLimitPaid("CharacterCountRequestLimitPaid"),
    TranslationDayLimitRequestCount("TranslationDayLimitRequestCount"),
    TranslationDayLimitCharacterCount("TranslationDayLimitCharacterCount"),
    TranslationImageDayLimitRequestCount("TranslationImageDayLimitRequestCount"),
    TranslationWebDayLimitRequestCount("TranslationWebDayLimitRequestCount"),
    TTSRequestLimit("TTSRequestLimit");

    /**
     * Kept apart from name(), so renaming a constant does not change the key sent or read.
     */
    private final String mApiName;


    LimitType(String apiName) {
        mApiName = apiName;
    }

    public String getApiName() {
        return mApiName;
    }
}
