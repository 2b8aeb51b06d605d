/*
 * Loads one fixed page into the view with the singing-info title. mPageLoaded limits this to the
 * first onStart of this presenter, so later starts leave the page as it is.
 */
package com.fenmetor.joshuaandroid.mvp.presenter;

import com.fenmetor.joshuaandroid.presentation.view.contract.SingingInfoView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * Presenter of the singing info page: opens its page.
 */
public class SingingInfoPresenter extends BasePresenter<SingingInfoView> {
    public static final String SINGING_INFO_URL = "https://translator.example/singing-info";
    /**
     * Set before the load and never cleared, so only a new presenter loads the page again.
     */
    private boolean mPageLoaded;

    @Inject
    public SingingInfoPresenter(PresenterEnvironment environment) {
        super(environment);
    }

    /** The page loads once, when the screen first starts (its views are bound by then). */
    @Override
    public void onStart() {
        super.onStart();
        if (!mPageLoaded) {
            mPageLoaded = true;
            withNonNullView(view -> view.loadUrlAndSetToolbarTittle(SINGING_INFO_URL, getString(R.string.singing_info)));
        }
    }
}
