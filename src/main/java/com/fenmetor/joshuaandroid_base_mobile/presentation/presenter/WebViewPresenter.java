package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

import javax.inject.Inject;

/**
 * Presenter of the web page screen, which loads its page by itself.
 */
public class WebViewPresenter extends BasePresenter<MvpView> {

    @Inject
    public WebViewPresenter(PresenterEnvironment environment) {
        super(environment);
    }
}
