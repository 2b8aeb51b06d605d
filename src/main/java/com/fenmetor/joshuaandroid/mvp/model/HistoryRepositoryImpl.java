package com.fenmetor.joshuaandroid.mvp.model;

import android.database.Cursor;

import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.mvp.model.da.HistoryRepository2;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.squareup.sqlbrite2.BriteDatabase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The offline language pairs, kept in the app's database next to the history; see
 * {@link HistoryRepository2}. A pair's download id is its row id.
 */
public class HistoryRepositoryImpl implements HistoryRepository2 {

    /**
     * Every row update and lookup here goes through the row id; a pair's download id is that same
     * value.
     */
    private static final String WHERE_ID = "_id = ?";

    private final BriteDatabase mDatabase;
    private final AnalyticsTracker mAnalyticsTracker;
    private final DataRepository mDataRepository;
    private final SchedulersProvider mSchedulersProvider;

    public HistoryRepositoryImpl(BriteDatabase database, AnalyticsTracker analyticsTracker,
                                 DataRepository dataRepository, SchedulersProvider schedulersProvider) {
        mDatabase = database;
        mAnalyticsTracker = analyticsTracker;
        mDataRepository = dataRepository;
        mSchedulersProvider = schedulersProvider;
    }

    /**
     * Pairs are matched on type and code. A new one is inserted; a known one takes only the
     * server's version, sizes and server links, and keeps its download status, local links and
     * local versions.
     */
    @Override
    public void savePairs(List<LanguagePair> pairs) {
        for (LanguagePair pair : pairs) {
            LanguagePair known = findPair(pair.type(), pair.code());
            if (known == null) {
                long id = mDatabase.insert(LanguagePair.TABLE, LanguagePair.builderCV().langItem(pair).build());
                // The row id only exists after the insert, so the download id is written in a
                // second step. It is narrowed to int because download ids are ints.
                mDatabase.update(LanguagePair.TABLE, LanguagePair.builderCV().dManagerIdMain((int) id).build(),
                        WHERE_ID, String.valueOf(id));
            } else {
                updatePair(known.withServerVersion(pair.serverVersion()).withSizeMain(pair.sizeMain())
                        .withSizeAdditional(pair.sizeAdditional()).toBuilder()
                        .linkMainServer(pair.linkMainServer()).linkAdditionalServer(pair.linkAdditionalServer()).build());
            }
        }
    }

    @Override
    public List<LanguagePair> getPairs() {
        return query(LanguagePair.QUERY_ALL);
    }

    @Override
    public void updatePair(LanguagePair pair) {
        mDatabase.update(LanguagePair.TABLE, LanguagePair.builderCV().langItem(pair).build(),
                WHERE_ID, String.valueOf(pair.id()));
    }

    @Override
    public LanguagePair getPairByManagerId(int managerId) {
        // The query takes the id as both of its arguments.
        List<LanguagePair> pairs = query(LanguagePair.QUERY_D_MANAGER_ID, String.valueOf(managerId),
                String.valueOf(managerId));
        return pairs.isEmpty() ? null : pairs.get(0);
    }

    /**
     * Fails with NoSuchElementException when there is no such pair, because a Single can't emit
     * null.
     */
    @Override
    public Single<LanguagePair> getPair(int managerId) {
        return Single.fromCallable(() -> {
            LanguagePair pair = getPairByManagerId(managerId);
            if (pair == null) {
                throw new NoSuchElementException("No pair with download id " + managerId);
            }
            return pair;
        });
    }

    @Override
    public Single<Boolean> saveUnzippedPairUrl(LangSrcType type, String code, String unzipUri, boolean isMain) {
        return Single.fromCallable(() -> update(type, code, isMain, DownloadingStatus.DOWNLOADED, unzipUri));
    }

    @Override
    public Single<Boolean> markAsNotDownloaded(LangSrcType type, String code, boolean isMain) {
        return Single.fromCallable(() -> update(type, code, isMain, DownloadingStatus.NOT_DOWNLOADED, null));
    }

    /**
     * Returns false when no pair has this type and code. isMain chooses whether the main or the
     * additional part changes. A given link records the current server version as the local one; a
     * null link clears both the link and that version.
     */
    private boolean update(LangSrcType type, String code, boolean isMain, DownloadingStatus status, String localLink) {
        LanguagePair pair = findPair(type, code);
        if (pair == null) {
            return false;
        }
        updatePair(isMain
                ? pair.withDownloadingStatusMain(status).withLinkMainLocal(localLink)
                        .withLocalVersionMain(localLink == null ? null : pair.serverVersion())
                : pair.withDownloadingStatusAdditional(status).withLinkAdditionalLocal(localLink)
                        .withLocalVersionAdditional(localLink == null ? null : pair.serverVersion()));
        return true;
    }

    private LanguagePair findPair(LangSrcType type, String code) {
        List<LanguagePair> pairs = query(LanguagePair.QUERY_CODE_TYPE, code, type.getStatus());
        return pairs.isEmpty() ? null : pairs.get(0);
    }

    private List<LanguagePair> query(String sql, String... args) {
        List<LanguagePair> pairs = new ArrayList<>();
        // The cursor is closed even if parsing a row throws. No rows gives an empty list.
        try (Cursor cursor = mDatabase.query(sql, args)) {
            while (cursor.moveToNext()) {
                pairs.add(LanguagePair.parse(cursor));
            }
        }
        return pairs;
    }
}
