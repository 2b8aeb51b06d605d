/*
 * One call gives the page both its loaded address and its toolbar title.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The third-party services page: a web view with a title.
 */
public interface ThirdPartyServicesView extends MvpView {

    void loadUrlAndSetToolbarTittle(String baseUrl, String title);
}
