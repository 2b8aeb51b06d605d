package com.fenmetor.joshuaandroid.presentation.contract.view;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

/**
 * The phrases of one phrasebook category in the chosen language pair.
 */
public interface PhrasesView extends BaseActivityView {

    void openFullScreen(String word);

    /**
     * Opens the language picker for the side of the pair given by the position.
     */
    void openLangScreen(SelectedLangPosition selectedLangPosition);

    void selectLanguages(Language fromLang, Language toLang);

    /**
     * Shows or hides the button that deletes all phrases.
     */
    void setDeleteAllButtonVisible(boolean isVisible);

    void setResultSpeakState(SpeakImageButton.SpeakState state);

    /**
     * Asks before deleting all phrases.
     */
    void showDeleteConfirmDialog();

    void showWords(List<HistoryListItem> words);
}
