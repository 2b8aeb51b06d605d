package com.fenmetor.joshuaandroid.presentation.contract.view;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;

import java.util.List;

/**
 * The phrasebook's categories.
 */
public interface PhraseCategoriesView extends BaseActivityView {

    void showCategories(List<HistoryListItem> categories);

    /**
     * Opens the phrases of the category with this id and name.
     */
    void openPhrasesScreen(long categoryId, String categoryName);
}
