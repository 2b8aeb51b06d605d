package com.fenmetor.joshuaandroid.feature.more.history

import com.fenmetor.joshuaandroid.domain.usecase.BookmarksSyncUseCase
import com.fenmetor.joshuaandroid.feature.more.history.tooltips.HistoryTooltipsDelegate
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.mvp.presenter.data.UiHistoryItem
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem
import com.ralbelix.translator.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The history screen, or with setBookmarks(true) the favourites screen: the list, opening an item
 * in its translate screen, the favourite toggle, deleting one or all items and the favourites'
 * sync with the server.
 */
class HistoryPresenter @Inject constructor(
    private val historyRepo: HistoryRepository,
    private val syncBookmarks: BookmarksSyncUseCase,
    private val tooltips: HistoryTooltipsDelegate,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
) : AppPresenter<HistoryView>(presenterEnvironment, dataRepository) {

    /**
     * Set by init. Until init runs, events are tracked with this empty screen name.
     */
    private var screenName = ""
    private var isBookmarks = false
    /**
     * The tour starts at most once per presenter: on the first list, not on later updates or
     * reloads.
     */
    private var tourStarted = false
    /**
     * The current list subscription. It is kept so a reload can dispose it first; otherwise both
     * streams would keep pushing lists into the view.
     */
    private var items: Disposable? = null

    /**
     * Names the screen in the analytics events.
     */
    fun init(screenName: String) {
        this.screenName = screenName
    }

    /**
     * Picks the favourites (true) or the whole history, and shows it.
     */
    fun setBookmarks(bookmarks: Boolean) {
        isBookmarks = bookmarks
        // The delegate gets the view and the mode before the list is loaded, because the first
        // list calls onItemsLoaded.
        tooltips.init(view, bookmarks)
        loadBookmarksOrHistory()
    }

    /**
     * Shows the list and keeps showing it as it changes; the first list starts the tooltip tour.
     */
    fun loadBookmarksOrHistory() {
        // Switching between favourites and history must stop the old stream, or it would overwrite
        // the new list.
        items?.dispose()
        val list = if (isBookmarks) historyRepo.bookmarks else historyRepo.history
        // The type argument widens each UiHistoryItem to HistoryListItem for the view. An error is
        // only logged; the stream ends and the list stays as last shown until the next load.
        items = list
            .map { history -> history.map<HistoryItem, HistoryListItem> { UiHistoryItem(it) } }
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribe(::showItems) { logger.e(TAG, "loadBookmarksOrHistory() ERROR", it) }
        addSubscription(items!!)
    }

    private fun showItems(items: List<HistoryListItem>) {
        view?.setHistory(items)
        // Only the first emission counts, even if it is empty; later changes to the stored items
        // just refresh the list.
        if (!tourStarted) {
            tourStarted = true
            // Gets the size of the first list, for example 0 when nothing is stored yet.
            tooltips.onItemsLoaded(items.size)
        }
    }

    /**
     * A photo's translation opens in the photo screen, any other in the translate tab.
     */
    fun onHistoryItemClick(item: HistoryItem) {
        trackEvent("Click Item")
        // A null or empty image means a text translation.
        if (item.image().isNullOrEmpty()) {
            view?.openTranslationScreen(item)
        } else {
            view?.openRecognitionScreen(item)
        }
    }

    /**
     * Toggles the favourite: a new one is stored at once and then added on the server, a removed
     * one is unmarked and removed there (both only for a signed-in user).
     */
    fun onBookmarkClick(item: HistoryItem) {
        trackEvent("Click Bookmark")
        // During the tour the click also moves the tour on; the favourite is toggled either way.
        if (tooltips.isTourGuideMode()) {
            tooltips.showNextTooltip()
        }
        // favorite() is the state before the click.
        val change: Single<*> = if (item.favorite()) {
            historyRepo.deleteBookmark(item.id(), item.serverId())
        } else {
            // The item is saved locally first, so the list shows the change at once. addFavorite
            // runs only after the save succeeds, so a failed save skips the server.
            historyRepo.saveHistoryItem(item.withFavorite(true))
                .flatMap { historyRepo.addFavorite(item.withFavorite(true)) }
        }
        // The result is ignored and errors are only logged; the list follows the stored items.
        run(change, "onBookmarkClick()")
    }

    fun onDeleteWordClick(item: HistoryItem) {
        view?.showDeleteDialog(item)
    }

    /**
     * On the favourites screen the item only stops being a favourite; on the history screen it
     * goes.
     */
    fun deleteItem(item: HistoryItem) {
        trackEvent("Delete Item")
        // Both branches are handed to run, so a failure is logged and nothing is shown to the
        // user.
        run(if (isBookmarks) historyRepo.deleteBookmark(item.id(), item.serverId())
            else historyRepo.deleteHistoryItem(item), "deleteItem()")
    }

    fun onDeleteAllClick() {
        view?.showDeleteConfirmDialog()
    }

    /**
     * Unmarks every favourite, or on the history screen removes every item that is no favourite.
     */
    fun onConfirmDeleteAllClick() {
        trackEvent("Delete All")
        val delete: Single<*> = if (isBookmarks) {
            // take(1) deletes only the favourites stored now: without it the stream keeps
            // following the list and toList never emits. Each deleteBookmark runs through
            // flatMapSingle, and the first failure ends the whole change, so some items may stay
            // favourites. No favourites means no calls and an empty list.
            historyRepo.bookmarks.take(1)
                .flatMapIterable { it }
                .flatMapSingle { historyRepo.deleteBookmark(it.id(), it.serverId()) }
                .toList()
        } else {
            // On the history screen the whole clear is left to clearHistory.
            historyRepo.clearHistory()
        }
        run(delete, "onConfirmDeleteAllClick()")
    }

    fun onSyncClick() {
        trackEvent("Click Synchronize")
        // Both the success path and the error path switch the loading state off again.
        view?.setSyncButtonLoading(true)
        addSubscription(syncBookmarks.execute()
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribe({ synced ->
                view?.setSyncButtonLoading(false)
                // false is not an error: it is answered with the sign-in hint, not the server
                // message.
                if (!synced) {
                    showSimpleError(R.string.msg_login_account_for_sync_bookmarks)
                }
            }, {
                // Any error, not only a server timeout, shows the no-answer message.
                logger.e(TAG, "onSyncClick() ERROR", it)
                view?.setSyncButtonLoading(false)
                showSimpleError(R.string.no_answer_from_server)
            }))
    }

    fun onTourGuideOverlayClick() {
        tooltips.showNextTooltip()
    }

    override fun onStop() {
        tooltips.onStop()
        super.onStop()
    }

    /**
     * The list follows the stored items, so a change needs no answer here.
     */
    private fun run(change: Single<*>, what: String) {
        // Runs on the IO thread. The value is discarded and a failure is only logged under the
        // given name.
        addSubscription(change
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribe({}, { logger.e(TAG, "$what ERROR", it) }))
    }

    private fun trackEvent(eventName: String) {
        mAnalitycsTracker.trackEvent(screenName, eventName)
    }

    companion object {
        private const val TAG = "HistoryPresenter"
    }
}
