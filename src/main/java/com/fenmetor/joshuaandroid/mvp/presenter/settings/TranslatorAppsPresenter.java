/*
 * Shows a fixed web page on a settings screen with a toolbar title taken from a string resource.
 * The page is requested from the attached view, if any, only on the first onStart after the
 * presenter is built.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.settings;

import com.fenmetor.joshuaandroid.presentation.view.contract.settings.TranslatorAppsView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * Presenter of the translator apps page: opens the page of the maker's other translator apps.
 */
public class TranslatorAppsPresenter extends BasePresenter<TranslatorAppsView> {
    public static final String TRANSLATOR_APPS_URL = "https://translator.example/translator-apps";
    /**
     * Per-instance flag, false at construction; once it is true, onStart no longer asks the view
     * to load the page.
     */
    private boolean mPageLoaded;

    @Inject
    public TranslatorAppsPresenter(PresenterEnvironment environment) {
        super(environment);
    }

    /** The page loads once, when the screen first starts (its views are bound by then). */
    @Override
    public void onStart() {
        super.onStart();
        if (!mPageLoaded) {
            mPageLoaded = true;
            withNonNullView(view -> view.loadUrlAndSetToolbarTittle(TRANSLATOR_APPS_URL, getString(R.string.translator_apps)));
        }
    }
}
