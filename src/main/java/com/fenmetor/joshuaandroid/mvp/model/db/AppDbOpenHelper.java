package com.fenmetor.joshuaandroid.mvp.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoryName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWordName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

/**
 * The app's SQLite database, wrapped by SQLBrite into the app's {@code BriteDatabase}. Each table
 * is made from its model class's CREATE_TABLE statement; add a model's table to {@link #TABLES}
 * (and its name to {@link #TABLE_NAMES}) and raise {@link #VERSION} when a table is added or
 * changed.
 */
public class AppDbOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "translator.db";
    public static final int VERSION = 3;

    /**
     * CREATE TABLE statements, in creation order.
     */
    static final String[] TABLES = {
            MessageItem.CREATE_TABLE,
            HistoryItem.CREATE_TABLE,
            // Only the CREATE TABLE statement: the index statements after it don't name a table.
            Language.CREATE_TABLE.substring(0, Language.CREATE_TABLE.indexOf(';')),
            PhraseCategory.CREATE_TABLE,
            PhraseCategoryName.CREATE_TABLE.substring(0, PhraseCategoryName.CREATE_TABLE.indexOf(';')),
            PhraseWord.CREATE_TABLE.substring(0, PhraseWord.CREATE_TABLE.indexOf(';')),
            PhraseWordName.CREATE_TABLE.substring(0, PhraseWordName.CREATE_TABLE.indexOf(';')),
            Podcast.CREATE_TABLE,
            LanguagePair.CREATE_TABLE.substring(0, LanguagePair.CREATE_TABLE.indexOf(';')),
    };

    /**
     * The tables above, dropped on an upgrade (all but the history) before they are made again.
     */
    static final String[] TABLE_NAMES = {
            MessageItem.TABLE,
            HistoryItem.TABLE,
            Language.TABLE,
            PhraseCategory.TABLE,
            PhraseCategoryName.TABLE,
            PhraseWord.TABLE,
            PhraseWordName.TABLE,
            Podcast.TABLE,
            LanguagePair.TABLE,
    };

    public AppDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String createTable : TABLES) {
            // A table kept on an upgrade is not made again.
            db.execSQL(createTable.replaceFirst("CREATE TABLE ", "CREATE TABLE IF NOT EXISTS "));
        }
    }

    /**
     * The other stored rows are caches of server data (chat messages come back as history), so an
     * upgrade simply rebuilds those tables; the history holds the user's own translations and
     * favourites and stays.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLE_NAMES) {
            if (!HistoryItem.TABLE.equals(table)) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
