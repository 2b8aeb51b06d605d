/*
 * Creates the dependency graph when the process starts and publishes it through a static holder
 * for later injection.
 */
package com.ralbelix.translator;

import android.app.Application;

import internal.wear.app.di.AppComponentHolder;
import internal.wear.app.di.component.DaggerAppComponent;
import internal.wear.app.di.module.AppModule;
import internal.wear.app.di.module.DataModule;

public final class WearApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before any activity runs, because each activity injects itself from
        // this field in onCreate.
        AppComponentHolder.appComponent = DaggerAppComponent
            .builder()
            .appModule(new AppModule(this))
            .dataModule(new DataModule())
            .build();
    }
}
