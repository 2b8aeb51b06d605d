package com.fenmetor.joshuaandroid.mvp.model;

import android.content.SharedPreferences;

import com.fenmetor.joshuaandroid.mvp.model.repository.SettingsRepository;
import com.google.gson.Gson;

/**
 * See {@link SettingsRepository}: kept in the preferences (as JSON).
 */
public class SettingsRepositoryImpl implements SettingsRepository {

    private final SharedPreferences mPreferences;
    private final Gson mGson;

    public SettingsRepositoryImpl(SharedPreferences preferences, Gson gson) {
        mPreferences = preferences;
        mGson = gson;
    }

    private static final String KEY_CARDS_PER_SESSION = "KEY_CARDS_PER_SESSION";
    private static final String KEY_CARD_REPETITIONS = "KEY_CARD_REPETITIONS";
    /**
     * These defaults apply until a value is set. Set values are stored as given, with no range
     * check, so zero or a negative count is kept.
     */
    private static final int DEFAULT_CARDS_PER_SESSION = 10;
    private static final int DEFAULT_CARD_REPETITIONS = 3;

    @Override
    public int getCardsPerSession() {
        return mPreferences.getInt(KEY_CARDS_PER_SESSION, DEFAULT_CARDS_PER_SESSION);
    }

    @Override
    public void setCardsPerSession(int count) {
        // apply writes to disk later, but the getter sees the new value at once.
        mPreferences.edit().putInt(KEY_CARDS_PER_SESSION, count).apply();
    }

    @Override
    public int getCardRepetitions() {
        return mPreferences.getInt(KEY_CARD_REPETITIONS, DEFAULT_CARD_REPETITIONS);
    }

    @Override
    public void setCardRepetitions(int count) {
        mPreferences.edit().putInt(KEY_CARD_REPETITIONS, count).apply();
    }
}
