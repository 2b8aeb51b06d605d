package com.fenmetor.joshuaandroid.domain.usecase

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Syncs the favourites with the signed-in user's favourites on the server.
 */
class BookmarksSyncUseCase @Inject constructor(
    private val historyRepo: HistoryRepository,
    private val dataRepo: DataRepository,
    private val accountRepo: AccountRepository,
) {

    /**
     * Sends the favourites the server has no id for in one call, then takes the server's list in
     * (see HistoryRepository.mergeBookmarks). Emits false, syncing nothing, when no user is signed
     * in.
     */
    fun execute(): Single<Boolean> {
        // The token is read once and captured, so the send and the fetch both use the same token.
        val token = accountRepo.token
        if (!accountRepo.isSignedIn || token == null) {
            return Single.just(false)
        }
        // take(1) uses only the current list; if the stream completes without emitting,
        // singleOrError fails the sync with an error rather than emitting false.
        return historyRepo.bookmarks
            .take(1)
            .singleOrError()
            .map { bookmarks -> bookmarks.filter { it.serverId() == HistoryItem.UNEXISTING_SERVER_ID } }
            .flatMap { unsent -> if (unsent.isEmpty()) Single.just(true) else dataRepo.addFavorites(token, unsent) }
            .flatMap { dataRepo.getFavorites(token) }
            .flatMap { historyRepo.mergeBookmarks(it) }
            .map { true }
    }
}
