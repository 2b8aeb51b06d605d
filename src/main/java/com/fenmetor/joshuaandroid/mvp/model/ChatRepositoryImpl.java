package com.fenmetor.joshuaandroid.mvp.model;

import android.content.SharedPreferences;

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.ChatRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.google.gson.Gson;

import io.reactivex.Scheduler;

/**
 * See {@link ChatRepository}: kept in the preferences (as JSON), with the backend's chat calls.
 */
public class ChatRepositoryImpl implements ChatRepository {

    private final Gson mGson;
    private final AppSettings mAppSettings;
    private final SharedPreferences mPreferences;
    private final DataRepository mDataRepository;
    private final Scheduler mScheduler;

    /**
     * All five dependencies are kept exactly as given; none of them is checked for null.
     */
    public ChatRepositoryImpl(Gson gson, AppSettings appSettings, SharedPreferences preferences,
                              DataRepository dataRepository, Scheduler scheduler) {
        mGson = gson;
        mAppSettings = appSettings;
        mPreferences = preferences;
        mDataRepository = dataRepository;
        mScheduler = scheduler;
    }
}
