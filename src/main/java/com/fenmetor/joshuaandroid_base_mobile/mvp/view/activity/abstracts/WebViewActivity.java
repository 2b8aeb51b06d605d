/*
 * Screen for one web page. show puts the title, URL and analytics screen name into the intent, and
 * onCreate reads them back and loads the URL under that title. Analytics events use the screen
 * name the caller passed instead of the class name.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.WebViewPresenter;
import com.fenmetor.joshuaandroid_base_mobile.utils.bundle.Arguments;

public class WebViewActivity extends BaseWebViewActivity<WebViewPresenter> {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_ANALYTICS_SCREEN_NAME = "KEY_ANALYTICS_SCREEN_NAME";

    private String mAnalyticsScreenName;

    public static void show(Activity activity, String url, String title, String analyticsScreenName) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ANALYTICS_SCREEN_NAME, analyticsScreenName);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected String getAnalyticScreenName() {
        return mAnalyticsScreenName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come before super.onCreate because the base classes use injected fields
        // there, such as the purchases repository and the ad view.
        AppComponentProvider.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        // The extras are read with the same keys that show writes.
        mAnalyticsScreenName = Arguments.getStringArgumentOrThrow(KEY_ANALYTICS_SCREEN_NAME, args);
        String title = Arguments.getStringArgumentOrThrow(KEY_TITLE, args);
        String url = Arguments.getStringArgumentOrThrow(KEY_URL, args);

        loadUrlAndSetToolbarTittle(url, title);
    }
}
