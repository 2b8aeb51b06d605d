package com.fenmetor.joshuaandroid.mvp.presenter;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.feature.shared.ads.AdsDelegate;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;

import javax.inject.Inject;

/**
 * Presenter of a translator screen, with the backend repository at hand.
 */
public abstract class AppPresenter<V extends BaseActivityView> extends BasePresenter<V> {
    /**
     * Given in the constructor, so it is set before any subclass code runs.
     */
    protected final DataRepository mApi;
    /**
     * Ads between a list's rows and the interstitials, for presenters that Dagger creates.
     */
    @Inject
    protected AdsDelegate mAdsDelegate;

    /**
     * mAdsDelegate is field-injected, so it is still null here and stays null until the injector
     * fills the fields.
     */
    public AppPresenter(PresenterEnvironment presenterEnvironment, DataRepository dataRepository) {
        super(presenterEnvironment);
        mApi = dataRepository;
    }
}
