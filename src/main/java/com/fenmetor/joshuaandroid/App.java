package com.fenmetor.joshuaandroid;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.di.modules.ApiModule;
import com.fenmetor.joshuaandroid.di.modules.ApplicationModule;
import com.fenmetor.joshuaandroid_base_mobile.BaseMobileApp;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.AnalyticsModule;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.DaggerAppComponent;

/**
 * The phone app's Application: builds the dependency graph before any screen asks for it and
 * starts the analytics service.
 * The backend's base URLs are the system properties "translator.api.url" and "translator.auth.url"
 * (accounts), by default the production ones; the conference chat's socket is "translator.chat.url"
 * and the base of the languages' flags "translator.cdn.url".
 */
public class App extends BaseMobileApp implements Configuration.Provider {
    /**
     * These properties are read only once, in onCreate, and the graph keeps the URLs it was built
     * with.
     */
    public static final String API_URL_PROPERTY = "translator.api.url";
    public static final String AUTH_URL_PROPERTY = "translator.auth.url";
    public static final String CHAT_URL_PROPERTY = "translator.chat.url";
    public static final String CDN_URL_PROPERTY = "translator.cdn.url";

    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The component is built after super.onCreate and published before anything injects from
        // AppComponentProvider. The last ApiModule argument turns request logging off.
        mAppComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule(System.getProperty(API_URL_PROPERTY, "https://api.example/"),
                        System.getProperty(AUTH_URL_PROPERTY, "https://translator.example/v2/api/"), false))
                // no analytics keys are in the tree: Amplitude (whose client nothing injects) gets none
                .analyticsModule(new AnalyticsModule("", 1))
                .build();
        AppComponentProvider.setAppComponent(mAppComponent);
        mAppComponent.getAnalyticsService().init();
    }

    /**
     * WorkManager (the server time sync after a clock change) starts on first use; its work runs in
     * the app's own process, named as the package.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

    @Override
    public AppComponent getAppComponent() {
        // Null until onCreate has run; anything asking earlier gets no component.
        return mAppComponent;
    }
}
