package com.fenmetor.joshuaandroid_base_mobile;

import android.app.Application;

import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;

/**
 * Application base of the app: it owns the Dagger component the screens inject from.
 */
public abstract class BaseMobileApp extends Application {

    /**
     * Each app subclass builds the component itself.
     */
    public abstract AppComponent getAppComponent();
}
