/*
 * Android Application subclass that builds the Dagger component from the application and API
 * modules when the process starts, then initializes the speech helper and app-wide initializer.
 * Activities obtain the component through getAppComponent to inject their fields.
 */
package com.fenmetor.joshuaandroid;

import android.app.Application;

import app.wear.core.init.AppInitializer;
import app.wear.core.init.component.AppComponent;
import app.wear.core.init.component.DaggerAppComponent;
import app.wear.core.util.helper.SpeechHelper;

import com.fenmetor.joshuaandroid.di.modules.ApiModule;
import com.fenmetor.joshuaandroid.di.modules.ApplicationModule;

public class WearApp extends Application {

    private AppComponent mAppComponent;

    private AppComponent buildComponent() {
        return DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule("https://api.example/", false))
                .build();
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /**
     * The component is assigned first, so getAppComponent returns null only until onCreate has run
     * this method.
     */
    public void init() {
        mAppComponent = buildComponent();
        SpeechHelper.init(this);
        AppInitializer.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

}
