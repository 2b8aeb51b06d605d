package com.fenmetor.joshuaandroid.mvp.model.repository;

import android.content.ContentValues;

import androidx.core.util.Pair;

import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoriteDTO;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * The translation history (the history_list table) and its favourites, which are also kept on the
 * server for a signed-in user.
 */
public interface HistoryRepository {

    /**
     * Every history item, newest first; emits again whenever the history changes.
     */
    Observable<List<HistoryItem>> getHistory();

    /**
     * The item with the id, with its two languages; fails when there is none.
     */
    Single<HistoryItem> getHistoryItem(Long id);

    /**
     * Writes the item (a new row when its id is Constants.UNEXISTING_NEW_DB_ITEM_ID); emits its id.
     */
    Single<Long> saveHistoryItem(HistoryItem item);

    /**
     * Stores a translation (the values of a HistoryItem.BuilderCV) unless the same text, translation
     * and languages are already stored, in which case that item just becomes the newest; emits the
     * item's id and whether it is a favourite.
     */
    Single<Pair<Long, Boolean>> saveHistoryItemIfNeeded(ContentValues values);

    /**
     * Adds the (favourite) item to the signed-in user's favourites on the server and keeps the
     * server's id with it; emits the item's id.
     */
    Single<Long> addFavorite(HistoryItem item);

    /**
     * Makes the item no favourite and removes it from the user's favourites on the server; true
     * when nothing was left on the server.
     */
    Single<Boolean> deleteBookmark(long id, long serverId);

    /**
     * Up to limit favourites, in random order, that were known fewer than maxRepetitions times:
     * the cards of a learning session.
     */
    Single<List<HistoryItem>> getCards(int maxRepetitions, int limit);

    /**
     * Sets back to 0 how often each item was known as a card; emits how many items were reset.
     */
    Single<Integer> resetRepetitions();

    /**
     * The favourites, newest first; emits again whenever the history changes.
     */
    Observable<List<HistoryItem>> getBookmarks();

    /**
     * Removes the item from the history (a favourite also from the server); true when it was
     * stored.
     */
    Single<Boolean> deleteHistoryItem(HistoryItem item);

    /**
     * Removes every item that is no favourite; emits how many went.
     */
    Single<Integer> clearHistory();

    /**
     * Takes the server's favourites in: a stored item with the same texts and languages becomes a
     * favourite with the server's id, the others are stored as new favourites; emits how many
     * were new.
     */
    Single<Integer> mergeBookmarks(List<FavoriteDTO> favorites);
}
