/*
 * Steps through the tooltips in a fixed order, bookmark first and then delete-all. init sets the
 * first tooltip only when the repository says the guide is still needed for this kind of screen,
 * and a null position means there is no tour. When the list is empty, the bookmark tooltip is
 * skipped. Once the position moves past the end, or was never set, the tour ends and the flag for
 * that screen kind is set to false.
 */
package com.fenmetor.joshuaandroid.feature.more.history.tooltips

import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository
import javax.inject.Inject

/**
 *  Runs the tour guide tooltips of the history or bookmarks screen
 *   - use the [init] method to initialize
 *   - use the [onItemsLoaded] method  after data loading is finished
 */
class HistoryTooltipsDelegate @Inject constructor(private val firstLaunchRepo: FirstLaunchRepository) {

    enum class TooltipPosition {
        DELETE_ALL, BOOKMARK
    }

    private var view: TooltipsView? = null
    private var isBookmarksScreen = false

    private var tooltipPosition: TooltipPosition? = null

    private val tooltips = listOf(TooltipPosition.BOOKMARK, TooltipPosition.DELETE_ALL)

    fun init(view: TooltipsView?, isBookmarksScreen: Boolean) {
        this.view = view
        this.isBookmarksScreen = isBookmarksScreen
        initTooltipPosition()
    }

    private fun initTooltipPosition() {
        if (needShowTooltip()) {
            tooltipPosition = tooltips[0]
        }
    }

    private fun needShowTooltip(): Boolean {
        return (isBookmarksScreen && firstLaunchRepo.needBookmarksScreenGuideShow()) ||
                ((!isBookmarksScreen && firstLaunchRepo.needHistoryScreenGuideShow()))
    }

    fun showNextTooltip() {
        // Example: BOOKMARK at index 0 goes to DELETE_ALL; DELETE_ALL at index 1 equals size-1 and
        // goes to null; a null position has index -1 and stays null.
        tooltipPosition = (tooltips.indexOf(tooltipPosition))
                .let { if (it in 0..(tooltips.size - 2)) tooltips[it + 1] else null }

        showTooltip()
    }

    fun onItemsLoaded(itemCount: Int) {
        // Moves on from the current position; when there is no tour, this still reaches
        // finishTourGuide.
        if (itemCount == 0) {
            showNextTooltip()
        } else {
            showTooltip()
        }
    }

    private fun showTooltip() {
        when (tooltipPosition) {
            TooltipPosition.DELETE_ALL -> view?.showDeleteAllTooltip()
            TooltipPosition.BOOKMARK -> view?.scheduleShowBookmarkTooltip()
            else -> finishTourGuide()
        }
    }

    fun finishTourGuide() {
        if (isBookmarksScreen) {
            firstLaunchRepo.setNeedBookmarksScreenGuideShow(false)
        } else {
            firstLaunchRepo.setNeedHistoryScreenGuideShow(false)
        }

        view?.finishTourGuide()
    }

    fun onStop() {
        view?.cleanUpTourGuide()
    }

    /**
     * Calling finishTourGuide directly does not clear the position, so this stays true afterwards.
     */
    fun isTourGuideMode(): Boolean = tooltipPosition != null
}
