package com.fenmetor.joshuaandroid.mvp.presenter;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;

/**
 * Presenter of a translator screen, with the backend repository at hand.
 */
public abstract class AppPresenter<V extends BaseActivityView> extends BasePresenter<V> {
    protected final DataRepository mApi;

    public AppPresenter(PresenterEnvironment presenterEnvironment, DataRepository dataRepository) {
        super(presenterEnvironment);
        mApi = dataRepository;
    }
}
