/*
 * Opens a BaseWebViewActivity screen with a TranslatorAppsPresenter. Dependencies are injected
 * through the app component before the base class's onCreate runs.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.presentation.view.contract.settings.TranslatorAppsView;
import com.fenmetor.joshuaandroid.mvp.presenter.settings.TranslatorAppsPresenter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseWebViewActivity;

public class TranslatorAppsWebActivity extends BaseWebViewActivity<TranslatorAppsPresenter> implements TranslatorAppsView {

    public static void show(Context context) {
        // A null context is ignored, and the Intent carries no extras.
        if (context != null) {
            Intent intent = new Intent(context, TranslatorAppsWebActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "third_party_services";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate, so injected members are set before any
        // base-class setup.
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }
}
