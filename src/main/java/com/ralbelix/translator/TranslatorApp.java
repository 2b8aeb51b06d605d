/*
 * Application entry point that, on creation, builds its dependency component once, registers the
 * favorites sync worker's dependencies in a one-entry map for a SyncWorkerFactory, takes an
 * AppLocaleTracker from the component, and then configures the shared AnalyticsClient. onCreate()
 * calls inject() first because the setup reads the tracker's context, so changing that order would
 * leave the tracker null.
 */
package com.ralbelix.translator;

import android.app.Application;
import android.content.Context;

import unnamed.AnalyticsClient;
import unnamed.AnalyticsConfig;
import unnamed.AnalyticsSerializer;
import unnamed.AnalyticsSetup;
import unnamed.AnalyticsStorage;
import unnamed.AppComponent;
import unnamed.AppInjector;
import unnamed.AppLocaleTracker;
import unnamed.ComponentFactory;
import unnamed.ComponentManager;
import unnamed.EntryChecks;
import unnamed.GeneratedComponentProvider;
import unnamed.KeyValueMap;
import unnamed.SdkLock;
import unnamed.SyncDependencies;
import unnamed.SyncWorkerFactory;

public final class TranslatorApp extends Application implements GeneratedComponentProvider {
    public SyncWorkerFactory syncWorkerFactory;
    public AppLocaleTracker analytics;
    /**
     * Guards inject() so the component graph is read and the factory built only on the first call;
     * later calls skip straight to super.onCreate().
     */
    public boolean initialized = false;
    public final ComponentManager componentManager = new ComponentManager(new ComponentFactory(8, this));

    public final void inject() {
        if (!this.initialized) {
            this.initialized = true;
            AppComponent component = (AppComponent) (AppInjector) this.componentManager.generatedComponent();
            SyncDependencies syncDependencies = component.syncDependencies;
            EntryChecks.checkEntry("com.ralbelix.translator.presentation.favorites.SyncFavoritesWorker", syncDependencies);
            // The key is the same class-name literal passed to checkEntry just above, so if the
            // worker class moves, both literals must change together.
            KeyValueMap workers = KeyValueMap.create(1, new Object[]{"com.ralbelix.translator.presentation.favorites.SyncFavoritesWorker", syncDependencies}, null);
            this.syncWorkerFactory = new SyncWorkerFactory(workers);
            this.analytics = (AppLocaleTracker) component.analyticsProvider.get();
        }
        // Application.onCreate() of the superclass runs here, after injection
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        this.inject();
        AppLocaleTracker localeTracker = this.analytics;
        AnalyticsConfig config = new AnalyticsConfig("https://analytics.example", new AnalyticsStorage(2));
        config.serializer = new AnalyticsSerializer(5);
        config.autoCapture = false;
        Context context = localeTracker.context;
        // Holding SdkLock.LOCK keeps init, factory setup and the config check below from
        // interleaving with other code that takes the same lock.
        synchronized (SdkLock.LOCK) {
            Context ctx = context.getApplicationContext();
            // Falls back to the tracker's own context when getApplicationContext() returns null.
            if (ctx == null) {
                ctx = context;
            }
            AnalyticsSetup.init(ctx, config);
            AnalyticsClient.factory.setup(config);
            AnalyticsClient instance = AnalyticsClient.shared;
            // Identity comparison: apply runs only if the shared client now holds this exact
            // config object, and before the client is ready true is passed instead of isEnabled().
            if (((instance.config == null) ? null : instance.config) == config) {
                AnalyticsSetup.apply(config, instance.isReady() ? instance.isEnabled() : true);
            }
        }
    }
}
