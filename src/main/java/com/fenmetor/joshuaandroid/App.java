package com.fenmetor.joshuaandroid;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.di.modules.ApiModule;
import com.fenmetor.joshuaandroid.di.modules.ApplicationModule;
import com.fenmetor.joshuaandroid_base_mobile.BaseMobileApp;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.DaggerAppComponent;

/**
 * The phone app's Application: builds the dependency graph before any screen asks for it.
 * The backend's base URL is the system property "translator.api.url", by default the
 * production one.
 */
public class App extends BaseMobileApp {
    public static final String API_URL_PROPERTY = "translator.api.url";

    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule(System.getProperty(API_URL_PROPERTY, "https://api.example/"), false))
                .build();
        AppComponentProvider.setAppComponent(mAppComponent);
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
