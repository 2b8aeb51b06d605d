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
}
