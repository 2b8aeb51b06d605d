package com.fenmetor.joshuaandroid_base_mobile.constants;

/**
 * The user's switches and stored numbers in the app settings, each under its own preference key,
 * with the value used until the user changes it.
 */
public enum SystemSetType {
    /**
     * The keys name stored preferences; renaming one loses what users already stored under it.
     */
    AUTO_CORRECTION("KEY_AUTO_CORRECTION", true),
    AUTO_CAPITALIZATION("KEY_AUTO_CAPITALIZATION", true),
    /** Speak the translation of a voice input aloud. */
    AUTO_SPEAK("KEY_AUTO_SPEAK", true),
    /** Ask the server for the transliteration of the translation. */
    TRANSLITERATION("KEY_TRANSLITERATION", false),
    COPY_TO_TRANSLATE("KEY_COPY_TO_TRANSLATE", false),
    /**
     * Also used to choose which per-language voice value saveTtsSettings stores; their boolean
     * default is not that value.
     */
    TTS_PITCH("KEY_TTS_PITCH", false),
    TTS_RATE("KEY_TTS_RATE", false),
    /** How often the app has been started (a number, not a switch). */
    START_NUMBER_LONG("KEY_START_NUMBER_LONG", false),
    AUTO_ROTATE_IMAGE("KEY_AUTO_ROTATE_IMAGE", true),
    SYNC_BOOKMARKS("KEY_SYNC_BOOKMARKS", false);

    private final String mKey;
    private final boolean mDefaultValue;

    SystemSetType(String key, boolean defaultValue) {
        mKey = key;
        mDefaultValue = defaultValue;
    }

    public String getKey() {
        return mKey;
    }

    public boolean getDefaultValue() {
        return mDefaultValue;
    }
}
