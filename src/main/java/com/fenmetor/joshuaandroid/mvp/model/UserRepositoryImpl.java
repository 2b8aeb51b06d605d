package com.fenmetor.joshuaandroid.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.utils.SecureHelper;
import com.squareup.sqlbrite2.BriteDatabase;

/**
 * See {@link PhrasesRepository}: the phrase tables of the app's database, with the phrase codes
 * passed through SecureHelper.
 */
public class UserRepositoryImpl implements PhrasesRepository {

    private final Context mContext;
    private final BriteDatabase mDatabase;
    private final SecureHelper mSecureHelper;
    private final SharedPreferences mPreferences;

    public UserRepositoryImpl(Context context, BriteDatabase database, SecureHelper secureHelper,
                              SharedPreferences preferences) {
        mContext = context;
        mDatabase = database;
        mSecureHelper = secureHelper;
        mPreferences = preferences;
    }
}
