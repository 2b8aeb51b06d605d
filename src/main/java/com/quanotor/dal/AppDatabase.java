/*
 * Room database entry point that hands out the language data-access object.
 */
package com.quanotor.dal;

import androidx.room.RoomDatabase;

import com.quanotor.dal.dao.LangRepo;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LangRepo getLangRepo();
}
