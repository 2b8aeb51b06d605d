package com.fenmetor.joshuaandroid.mvp.model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.core.util.Pair;

import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoriteDTO;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid_base_mobile.constants.Constants;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.squareup.sqlbrite2.BriteDatabase;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

/**
 * The history in the history_list table. A favourite is also added on the server (and removed
 * there again) while a user is signed in; the server's id of it is kept in the row's server_id.
 */
public class TranslationRepositoryImpl implements HistoryRepository {

    /**
     * Every update and delete here targets a single row by its id.
     */
    private static final String WHERE_ID = HistoryItem.ID + " = ?";

    private final BriteDatabase mDatabase;
    private final LanguageRepository mLanguageRepository;
    private final DataRepository mDataRepository;
    private final AccountRepository mAccountRepository;

    @Inject
    public TranslationRepositoryImpl(BriteDatabase database, LanguageRepository languageRepository,
                                     DataRepository dataRepository, AccountRepository accountRepository) {
        mDatabase = database;
        mLanguageRepository = languageRepository;
        mDataRepository = dataRepository;
        mAccountRepository = accountRepository;
    }

    @Override
    public Observable<List<HistoryItem>> getHistory() {
        return mDatabase.createQuery(HistoryItem.TABLE, HistoryItem.QUERY_ALL_ORDER_BY_TIME_DESC)
                .mapToList(HistoryItem.MAPPER);
    }

    @Override
    public Single<HistoryItem> getHistoryItem(Long id) {
        // Fails with NoSuchElementException when the row is missing. Both language lookups must
        // succeed before the item is emitted.
        return Single.fromCallable(() -> readItem(id))
                .flatMap(item -> mLanguageRepository.getLanguage(item.langCodeFrom())
                        .zipWith(mLanguageRepository.getLanguage(item.langCodeTo()),
                                (langFrom, langTo) -> item.withLangFrom(langFrom).withLangTo(langTo)));
    }

    private HistoryItem readItem(Long id) {
        try (Cursor cursor = mDatabase.query(HistoryItem.QUERY_ID, String.valueOf(id))) {
            if (!cursor.moveToFirst()) {
                throw new NoSuchElementException("No history item " + id);
            }
            return HistoryItem.MAPPER.apply(cursor);
        } catch (NoSuchElementException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable history item " + id, e);
        }
    }

    @Override
    public Single<Long> saveHistoryItem(HistoryItem item) {
        return Single.fromCallable(() -> {
            ContentValues values = HistoryItem.builderCV().historyItem(item).build();
            // This id marks an item that was never stored; the result is the new row id.
            if (Constants.UNEXISTING_NEW_DB_ITEM_ID.equals(item.id())) {
                return mDatabase.insert(HistoryItem.TABLE, values);
            }
            // If no row has this id any more, the item is inserted again. The caller then gets the
            // new id, not item.id().
            if (mDatabase.update(HistoryItem.TABLE, values, WHERE_ID, String.valueOf(item.id())) == 0) {
                return mDatabase.insert(HistoryItem.TABLE, values);
            }
            return item.id();
        });
    }

    @Override
    public Single<Pair<Long, Boolean>> saveHistoryItemIfNeeded(ContentValues values) {
        return Single.fromCallable(() -> {
            // The values must use the column names lang_from, lang_to, text and translation. A
            // match on all four counts as the same translation.
            try (Cursor cursor = mDatabase.query(HistoryItem.QUERY_SEARCH_FAVORITE,
                    values.getAsString("lang_from"), values.getAsString("lang_to"),
                    values.getAsString("text"), values.getAsString("translation"))) {
                if (cursor.moveToFirst()) {
                    long id = CursorReader.getLong(cursor, HistoryItem.ID);
                    boolean favorite = CursorReader.getBoolean(cursor, HistoryItem.FAVORITE);
                    // The same translation again: only its time changes, so it moves to the top.
                    ContentValues time = new ContentValues();
                    time.put("time", values.getAsLong("time"));
                    mDatabase.update(HistoryItem.TABLE, time, WHERE_ID, String.valueOf(id));
                    return new Pair<>(id, favorite);
                }
            }
            long id = mDatabase.insert(HistoryItem.TABLE, values);
            Boolean favorite = values.getAsBoolean(HistoryItem.FAVORITE);
            // A missing favorite value counts as false.
            return new Pair<>(id, favorite != null && favorite);
        });
    }

    @Override
    public Single<Long> addFavorite(HistoryItem item) {
        // Without sign-in nothing is sent, and the id is returned unchanged. This method writes
        // only server_id; the favourite flag is not touched here.
        if (!mAccountRepository.isSignedIn()) {
            return Single.just(item.id());
        }
        return mDataRepository.addFavorite(mAccountRepository.getToken(), item)
                .map(serverId -> {
                    ContentValues values = HistoryItem.builderCV().serverId(serverId).build();
                    mDatabase.update(HistoryItem.TABLE, values, WHERE_ID, String.valueOf(item.id()));
                    return item.id();
                });
    }

    @Override
    public Single<Boolean> deleteBookmark(long id, long serverId) {
        Single<Boolean> local = Single.fromCallable(() -> {
            ContentValues values = HistoryItem.builderCV().favorite(false).build();
            mDatabase.update(HistoryItem.TABLE, values, WHERE_ID, String.valueOf(id));
            return true;
        });
        // Without a server copy or without sign-in, only the local flag is cleared.
        if (serverId == HistoryItem.UNEXISTING_SERVER_ID || !mAccountRepository.isSignedIn()) {
            return local;
        }
        // The local flag is cleared first. If the server call fails or returns false, the row
        // stays unmarked locally but keeps its server_id.
        return local.flatMap(done -> mDataRepository.removeFavorite(mAccountRepository.getToken(), serverId))
                .map(removed -> {
                    if (removed) {
                        ContentValues values = HistoryItem.builderCV()
                                .serverId(HistoryItem.UNEXISTING_SERVER_ID).build();
                        mDatabase.update(HistoryItem.TABLE, values, WHERE_ID, String.valueOf(id));
                    }
                    return removed;
                });
    }

    @Override
    public Single<List<HistoryItem>> getCards(int maxRepetitions, int limit) {
        // The two arguments are passed to QUERY_CARDS in this order: maximum repetitions, then
        // limit.
        return Single.fromCallable(() -> readItems(HistoryItem.QUERY_CARDS,
                String.valueOf(maxRepetitions), String.valueOf(limit)));
    }

    @Override
    public Single<Integer> resetRepetitions() {
        return Single.fromCallable(() -> {
            // Each row is updated on its own, outside a transaction. The count returned is the
            // number of rows read.
            List<HistoryItem> repeated = readItems(HistoryItem.QUERY_REPETITIONS);
            ContentValues values = HistoryItem.builderCV().repetitions(0).build();
            for (HistoryItem item : repeated) {
                mDatabase.update(HistoryItem.TABLE, values, WHERE_ID, String.valueOf(item.id()));
            }
            return repeated.size();
        });
    }

    private List<HistoryItem> readItems(String query, String... args) throws Exception {
        List<HistoryItem> items = new ArrayList<>();
        try (Cursor cursor = mDatabase.query(query, args)) {
            while (cursor.moveToNext()) {
                items.add(HistoryItem.MAPPER.apply(cursor));
            }
        }
        return items;
    }

    @Override
    public Observable<List<HistoryItem>> getBookmarks() {
        return mDatabase.createQuery(HistoryItem.TABLE, HistoryItem.QUERY_FAVORITES + " ORDER BY time DESC")
                .mapToList(HistoryItem.MAPPER);
    }

    @Override
    public Single<Boolean> deleteHistoryItem(HistoryItem item) {
        // A failed bookmark removal is ignored and the row is still deleted. The result is true
        // only if a row was deleted.
        Single<Boolean> bookmark = item.favorite()
                ? deleteBookmark(item.id(), item.serverId()).onErrorReturnItem(false) : Single.just(true);
        return bookmark.map(done -> mDatabase.delete(HistoryItem.TABLE, WHERE_ID, String.valueOf(item.id())) > 0);
    }

    @Override
    public Single<Integer> clearHistory() {
        // Favourites are kept. The result is the number of rows deleted.
        return Single.fromCallable(() -> mDatabase.delete(HistoryItem.TABLE, HistoryItem.FAVORITE + " = 0"));
    }

    @Override
    public Single<Integer> mergeBookmarks(List<FavoriteDTO> favorites) {
        return Single.fromCallable(() -> {
            int added = 0;
            // One transaction covers the whole list: if any step throws, markSuccessful is skipped
            // and nothing is kept.
            try (BriteDatabase.Transaction transaction = mDatabase.newTransaction()) {
                for (FavoriteDTO favorite : favorites) {
                    ContentValues values = FavoriteDTO.MAP_HISTORY_CV.apply(favorite).build();
                    try (Cursor cursor = mDatabase.query(HistoryItem.QUERY_SEARCH_FAVORITE,
                            favorite.getLanguageFrom(), favorite.getLanguageTo(),
                            favorite.getTextFrom(), favorite.getTextTo())) {
                        // A translation already in the history becomes a favourite with the
                        // server's id and is not counted as added.
                        if (cursor.moveToFirst()) {
                            ContentValues bookmark = HistoryItem.builderCV().favorite(true)
                                    .serverId(favorite.getId()).build();
                            mDatabase.update(HistoryItem.TABLE, bookmark, WHERE_ID,
                                    String.valueOf(CursorReader.getLong(cursor, HistoryItem.ID)));
                            continue;
                        }
                    }
                    mDatabase.insert(HistoryItem.TABLE, values);
                    added++;
                }
                transaction.markSuccessful();
            }
            // The result is the number of newly inserted rows, not the number of matched ones.
            return added;
        });
    }
}
