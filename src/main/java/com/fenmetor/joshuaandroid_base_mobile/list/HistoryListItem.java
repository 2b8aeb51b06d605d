package com.fenmetor.joshuaandroid_base_mobile.list;

/**
 * A row of the app's content lists: a content item (history entry, phrase, category, card) or an
 * ad row between them.
 */
public interface HistoryListItem {
}
