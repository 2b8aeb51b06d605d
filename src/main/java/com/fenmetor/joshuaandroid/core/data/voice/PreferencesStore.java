package com.fenmetor.joshuaandroid.core.data.voice;

import java.util.List;

/**
 * The languages the device's speech recognizer last reported it supports, kept between runs.
 */
public interface PreferencesStore {

    /**
     * The stored language tags ("en-US", ...); empty when none were stored yet.
     */
    List<String> getCachedLanguages();

    /**
     * Replaces the stored list; LanguageDetailsReceiver never calls this with null.
     */
    void setCachedLanguages(List<String> languages);
}
