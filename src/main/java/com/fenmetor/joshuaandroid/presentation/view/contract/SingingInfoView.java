/*
 * One call gives the page both the address to load and its toolbar title.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The singing info page: a web view with a title.
 */
public interface SingingInfoView extends MvpView {

    void loadUrlAndSetToolbarTittle(String baseUrl, String title);
}
