/*
 * Opens a screen from any non-null context. onCreate injects dependencies through the app
 * component before BaseWebViewActivity's own onCreate runs, so nothing injected is null once the
 * base class starts.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.presentation.view.contract.SingingInfoView;
import com.fenmetor.joshuaandroid.mvp.presenter.SingingInfoPresenter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseWebViewActivity;

/**
 * A web-view screen with its own analytics name; content comes from BaseWebViewActivity and
 * SingingInfoPresenter.
 */
public class SingingInfoActivity extends BaseWebViewActivity<SingingInfoPresenter> implements SingingInfoView {

    public static void show(Context context) {
        if (context != null) {
            // Starts the screen with a bare Intent that carries no extras.
            Intent intent = new Intent(context, SingingInfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "singing_info";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reversing these two lines would run the base onCreate before this activity's injected
        // members are assigned.
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }
}
