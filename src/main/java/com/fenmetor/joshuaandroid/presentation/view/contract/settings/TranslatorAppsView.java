/*
 * Declares the page that opens an address in a web view and shows a title in its toolbar.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.settings;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The translator apps page: a web view with a title.
 */
public interface TranslatorAppsView extends MvpView {

    /**
     * The address and the title arrive together, so the toolbar always names the page that was
     * loaded.
     */
    void loadUrlAndSetToolbarTittle(String baseUrl, String title);
}
