/*
 * Ties AppPresenter to the TwoWaysToGetSubscriptionView type and adds no behaviour of its own.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.share;

import com.fenmetor.joshuaandroid.presentation.view.contract.share.TwoWaysToGetSubscriptionView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;

import javax.inject.Inject;

/**
 * The menu screen opens the invite and share screens by itself; its presenter only serves the base.
 */
public class TwoWaysToGetSubscriptionPresenter extends AppPresenter<TwoWaysToGetSubscriptionView> {

    /**
     * Injection supplies the environment and the data repository, and both are passed unchanged to
     * AppPresenter.
     */
    @Inject
    public TwoWaysToGetSubscriptionPresenter(PresenterEnvironment environment, DataRepository dataRepository) {
        super(environment, dataRepository);
    }
}
