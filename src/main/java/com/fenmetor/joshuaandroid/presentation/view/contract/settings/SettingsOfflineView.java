/*
 * Declares what the offline packages screen must do: list the downloadable and installed packages,
 * and ask before deleting the package of a language pair.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.settings;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;

import java.util.List;

/**
 * The offline packages screen: the packages to download and the ones on the device, and the
 * question before one is deleted.
 */
public interface SettingsOfflineView extends BaseActivityView {

    /**
     * Shows the packages; both lists are the screen's to change.
     */
    void showData(List<OfflineItem> data, List<OfflineItem> installed);

    /**
     * Only asks the user; the view does not delete anything itself.
     */
    void showDeleteDialog(LanguagePair pair);
}
