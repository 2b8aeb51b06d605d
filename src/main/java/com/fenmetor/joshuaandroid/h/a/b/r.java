package com.fenmetor.joshuaandroid.h.a.b;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The third-party services page: a web view with a title.
 */
public interface r extends MvpView {

    void loadUrlAndSetToolbarTittle(String baseUrl, String title);
}
