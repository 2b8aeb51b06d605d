package com.fenmetor.joshuaandroid.feature.more.history.tooltips

/**
 * The screen that shows the tooltips HistoryTooltipsDelegate runs.
 */
interface TooltipsView {
    fun showDeleteAllTooltip()
    fun scheduleShowBookmarkTooltip()
    fun finishTourGuide()
    fun cleanUpTourGuide()
}
