/*
 * Loads one fixed page with the third-party services title into the view. mPageLoaded limits this
 * to the first onStart of this presenter, so coming back to the screen doesn't reload the page.
 */
package com.fenmetor.joshuaandroid.mvp.presenter;

import com.fenmetor.joshuaandroid.presentation.view.contract.ThirdPartyServicesView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * Presenter of the third-party services page: opens the page that lists the services the app uses.
 */
public class ThirdPartyServicesPresenter extends BasePresenter<ThirdPartyServicesView> {
    public static final String THIRD_PARTY_SERVICES_URL = "https://translator.example/third-party-services";
    /**
     * Set before the load and never cleared, so only a new presenter instance loads again.
     */
    private boolean mPageLoaded;

    @Inject
    public ThirdPartyServicesPresenter(PresenterEnvironment environment) {
        super(environment);
    }

    /** The page loads once, when the screen first starts (its views are bound by then). */
    @Override
    public void onStart() {
        super.onStart();
        if (!mPageLoaded) {
            mPageLoaded = true;
            withNonNullView(view -> view.loadUrlAndSetToolbarTittle(THIRD_PARTY_SERVICES_URL, getString(R.string.third_party_services)));
        }
    }
}
