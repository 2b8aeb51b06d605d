package com.fenmetor.joshuaandroid.presentation.contract.view;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

/**
 * The website translation screen: an address field, the site language and the page.
 */
public interface TranslateWebSiteView extends BaseActivityView {

    /**
     * The language the page is translated into.
     */
    void showSiteLanguage(Language language);

    /**
     * The site language picker; its result comes to the presenter's onActivityResult.
     */
    void openSiteLanguageScreen();

    /**
     * The address of the page shown, in the address field.
     */
    void showUrl(String url);

    /**
     * Marks the address field as holding no valid address (or clears the mark).
     */
    void showUrlError(boolean show);

    /**
     * Loads the address into the page view; showUrl only changes the address field.
     */
    void loadUrl(String url);

    /**
     * Loads the current page again.
     */
    void reloadPage();

    /**
     * Runs the JavaScript in the page.
     */
    void runScript(String script);

    /**
     * Shows that the page is being translated.
     */
    void showTranslating(boolean translating);
}
