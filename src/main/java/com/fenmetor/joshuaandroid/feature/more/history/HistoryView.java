package com.fenmetor.joshuaandroid.feature.more.history;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.feature.more.history.tooltips.TooltipsView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;

import java.util.List;

/**
 * The history or favourites screen as HistoryPresenter drives it.
 */
public interface HistoryView extends BaseActivityView, TooltipsView {

    /**
     * Used for items that carry an image.
     */
    void openRecognitionScreen(HistoryItem historyItem);

    /**
     * Used for items with a null or empty image.
     */
    void openTranslationScreen(HistoryItem historyItem);

    /**
     * Called again with the whole list every time the stored items change.
     */
    void setHistory(List<HistoryListItem> items);

    void setSyncButtonLoading(boolean loading);

    void showDeleteConfirmDialog();

    /**
     * Shows a dialog for one item only; the list is not touched here.
     */
    void showDeleteDialog(HistoryItem item);
}
