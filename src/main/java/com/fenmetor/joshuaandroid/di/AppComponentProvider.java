package com.fenmetor.joshuaandroid.di;

import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;

/**
 * Holds the app's Dagger component for the screens, services and receivers that inject from it.
 */
public final class AppComponentProvider {
    private static AppComponent sAppComponent;

    private AppComponentProvider() {
    }

    public static void setAppComponent(AppComponent appComponent) {
        sAppComponent = appComponent;
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }
}
