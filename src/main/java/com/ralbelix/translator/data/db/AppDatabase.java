/*
 * Abstract database with two DAO accessors, overridden by AppDatabase_Impl through holder objects.
 */
package com.ralbelix.translator.data.db;

import unnamed.FavoriteDao;
import unnamed.LangDao;
import unnamed.LocalDatabase;

public abstract class AppDatabase extends LocalDatabase {
    public abstract FavoriteDao favoriteDao();

    public abstract LangDao langDao();
}
