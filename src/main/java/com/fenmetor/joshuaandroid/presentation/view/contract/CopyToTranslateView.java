package com.fenmetor.joshuaandroid.presentation.view.contract;

import com.fenmetor.joshuaandroid.presentation.view.translate.TranslateView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

/**
 * The copy-to-translate screen: a translate screen with the two language lists as spinners and a
 * button that opens the app's hub with the text.
 */
public interface CopyToTranslateView extends TranslateView {

    /**
     * Fills the language spinners from this list.
     */
    void initLanguagesList(List<Language> languages);

    /**
     * Opens the app's hub with the text.
     */
    void openMainScreen();
}
