package com.fenmetor.joshuaandroid.storage.preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the recognizer's languages in the app's preferences, as one comma-separated value.
 */
public class PreferencesStoreImpl implements PreferencesStore {

    private static final String KEY_VOICE_RECOGNITION_LANGUAGES = "KEY_VOICE_RECOGNITION_LANGUAGES";
    private static final String SEPARATOR = ",";

    private final SharedPreferences mPreferences;

    public PreferencesStoreImpl(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    @Override
    public List<String> getCachedLanguages() {
        String stored = mPreferences.getString(KEY_VOICE_RECOGNITION_LANGUAGES, null);
        // A missing key and an empty value (a null or empty list was stored) both read back as an
        // empty list.
        if (TextUtils.isEmpty(stored)) {
            return new ArrayList<>();
        }
        // Entries must not contain the separator: "en,de" reads back as [en, de].
        return new ArrayList<>(Arrays.asList(stored.split(SEPARATOR)));
    }

    @Override
    public void setCachedLanguages(List<String> languages) {
        // A null list is stored as the empty value.
        String value = languages == null ? "" : TextUtils.join(SEPARATOR, languages);
        // apply() writes in the background, but a read right after already sees the new value.
        mPreferences.edit().putString(KEY_VOICE_RECOGNITION_LANGUAGES, value).apply();
    }
}
