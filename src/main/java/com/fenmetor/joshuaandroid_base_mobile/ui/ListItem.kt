package com.fenmetor.joshuaandroid_base_mobile.ui

/**
 * The ads code's name for a list row: the same type as the content lists' HistoryListItem.
 */
typealias ListItem = com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem
