package com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

import java.util.List;

/**
 * The language picker as its presenter drives it.
 */
public interface LangListView extends MvpView {

    /**
     * Replaces the shown list (the whole list or a search result).
     */
    void showLanguages(List<Language> languages);

    /**
     * The voice speed and pitch of one language changed.
     */
    void updateLang(Language language);

    /**
     * Marks the languages with these codes as the selected ones.
     */
    void initSelectedPositions(List<String> codes);

    /**
     * The app's own language was changed: the app restarts in it.
     */
    void applyAppLanguage();
}
