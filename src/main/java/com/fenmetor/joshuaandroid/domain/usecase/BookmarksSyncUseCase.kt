package com.fenmetor.joshuaandroid.domain.usecase

import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Puts the favourites that are not on the server yet into the signed-in user's favourites there
 * (without a user, nothing is sent); emits how many favourites were handed on.
 */
class BookmarksSyncUseCase @Inject constructor(
    private val historyRepo: HistoryRepository,
) {

    fun execute(): Single<Long> =
        historyRepo.bookmarks
            .take(1)
            .flatMapIterable { it }
            .filter { it.serverId() == HistoryItem.UNEXISTING_SERVER_ID }
            .concatMapSingle { historyRepo.addFavorite(it) }
            .count()
}
