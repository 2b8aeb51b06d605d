/*
 * Concrete database in which each DAO comes from its own SafeLazy holder built in the constructor.
 * The overrides report no auto migrations or specs, track changes on the favorite and lang tables,
 * and map both DAO classes to SingletonMarker.INSTANCE.
 */
package com.ralbelix.translator.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AbstractPipeline;
import unnamed.ClassLookup;
import unnamed.DaoFactory;
import unnamed.FavoriteDao;
import unnamed.LangDao;
import unnamed.PipelineOpenHelper;
import unnamed.SafeLazy;
import unnamed.SingletonMarker;
import unnamed.TableChangeTracker;

public final class AppDatabase_Impl extends AppDatabase {
    public final SafeLazy favoriteDaoHolder;

    public final SafeLazy langDaoHolder;

    public AppDatabase_Impl() {
        super();
        // Selector 0 feeds the holder read by favoriteDao() and selector 1 the one read by
        // langDao(), whose results are cast to FavoriteDao and LangDao.
        this.favoriteDaoHolder = new SafeLazy(new DaoFactory(this, 0));
        this.langDaoHolder = new SafeLazy(new DaoFactory(this, 1));
    }

    @Override
    public final List autoMigrations(LinkedHashMap linkedHashMap) {
        // Empty list: no automatic migration steps are supplied.
        return new ArrayList();
    }

    @Override
    public final TableChangeTracker createTableTracker() {
        final LinkedHashMap shadowTablesMap = new LinkedHashMap();
        final LinkedHashMap viewTables = new LinkedHashMap();
        // Shadow-table and view maps stay empty, so only the two named tables are handed to the
        // tracker.
        return new TableChangeTracker(this, shadowTablesMap, viewTables, new String[]{"favorite", "lang"});
    }

    @Override
    public final AbstractPipeline createOpenHelper() {
        return new PipelineOpenHelper(this);
    }

    @Override
    public final Set autoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap typeConverters() {
        LinkedHashMap map = new LinkedHashMap();
        map.put(ClassLookup.of(FavoriteDao.class), SingletonMarker.INSTANCE);
        map.put(ClassLookup.of(LangDao.class), SingletonMarker.INSTANCE);
        return map;
    }

    @Override
    public final FavoriteDao favoriteDao() {
        return (FavoriteDao)this.favoriteDaoHolder.getValue();
    }

    @Override
    public final LangDao langDao() {
        return (LangDao)this.langDaoHolder.getValue();
    }
}
