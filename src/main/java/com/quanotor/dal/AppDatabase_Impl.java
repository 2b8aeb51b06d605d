/*
 * Implements the Room database for a single Language table: it builds the SQLite open helper,
 * creates or drops the table, checks after a migration that the stored table matches the expected
 * columns, and wipes the data on request. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database up, and the delegate's callbacks run on
 * first creation and on each open. The repository is built lazily once per database instance and
 * then reused.
 */
package com.quanotor.dal;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quanotor.dal.dao.LangRepo;
import com.quanotor.dal.dao.LangRepoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written only under the lock in getLangRepo; volatile so other threads see the fully built
   * repository without taking the lock.
   */
  private volatile LangRepo _langRepo;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version that Room compares with the file's version
    // to decide whether a migration is needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and key must agree with the expected table in validateMigration, or
        // the check there throws after the next migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Language` (`id` INTEGER, `pitchSpeed` INTEGER, `voiceTone` INTEGER, `voiceGender` INTEGER, `fullCode` TEXT, `codeAlpha2` TEXT, `englishName` TEXT, `localeName` TEXT, `flagPath` TEXT, `testTtsWord` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash; the same literal is passed to RoomOpenHelper below, so
        // an opened file holding a different value is treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0a731280eb8813c5e96e32e6c7b2eace\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Language`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection on the database object, and the invalidation tracker is
        // initialised on it before any user callback sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(10);
        // The last argument is the primary-key position: 1 for id, 0 for each column outside the
        // key.
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsLanguage.put("pitchSpeed", new TableInfo.Column("pitchSpeed", "INTEGER", false, 0));
        _columnsLanguage.put("voiceTone", new TableInfo.Column("voiceTone", "INTEGER", false, 0));
        _columnsLanguage.put("voiceGender", new TableInfo.Column("voiceGender", "INTEGER", false, 0));
        _columnsLanguage.put("fullCode", new TableInfo.Column("fullCode", "TEXT", false, 0));
        _columnsLanguage.put("codeAlpha2", new TableInfo.Column("codeAlpha2", "TEXT", false, 0));
        _columnsLanguage.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0));
        _columnsLanguage.put("localeName", new TableInfo.Column("localeName", "TEXT", false, 0));
        _columnsLanguage.put("flagPath", new TableInfo.Column("flagPath", "TEXT", false, 0));
        _columnsLanguage.put("testTtsWord", new TableInfo.Column("testTtsWord", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguage = new TableInfo("Language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "Language");
        // Any difference in column name, type, nullability or key position, or an extra foreign
        // key or index, fails here at open time rather than later as a query error.
        if (! _infoLanguage.equals(_existingLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle Language(com.quanotor.dal.models.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
      }
    }, "0a731280eb8813c5e96e32e6c7b2eace", "182f0b0ea5d9673d4a676534bb01232e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only Language is watched, so observers are notified just for changes to that one table.
    return new InvalidationTracker(this, "Language");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Language`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the checkpoint can flush the write-ahead log; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open, for example when this method is called from inside another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LangRepo getLangRepo() {
    // Fast path without locking; the second null check inside the lock stops two threads from each
    // building a repository.
    if (_langRepo != null) {
      return _langRepo;
    } else {
      synchronized(this) {
        if(_langRepo == null) {
          _langRepo = new LangRepoImpl(this);
        }
        return _langRepo;
      }
    }
  }
}
