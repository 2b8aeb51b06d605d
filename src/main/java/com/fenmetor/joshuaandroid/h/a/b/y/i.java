package com.fenmetor.joshuaandroid.h.a.b.y;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

/**
 * The translator apps page: a web view with a title.
 */
public interface i extends MvpView {

    /**
     * The page's address and its toolbar title are set together.
     */
    void loadUrlAndSetToolbarTittle(String baseUrl, String title);
}
