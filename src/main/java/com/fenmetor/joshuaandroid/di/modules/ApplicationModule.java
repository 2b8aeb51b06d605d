package com.fenmetor.joshuaandroid.di.modules;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.work.WorkManager;

import com.fenmetor.joshuaandroid.mvp.model.db.AppDbOpenHelper;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.ActualTimeImpl;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsApi;
import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider;
import com.fenmetor.joshuaandroid_base_mobile.data.SelnodexService;
import com.fenmetor.joshuaandroid_base_mobile.platform.appinfo.AnalyticsConfig;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;
import com.quanotor.billing.entity.BillingSystem;
import com.quanotor.utils.logging.Logger;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * App-wide bindings: the application and its preferences, the schedulers (unqualified: IO, "ui":
 * the main thread), the server clock and the crash log.
 */
@Module
public class ApplicationModule {
    /**
     * The same instance serves both the Application and the Context bindings.
     */
    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    Context provideContext() {
        return mApplication;
    }

    @Provides
    WorkManager provideWorkManager(Context context) {
        // Not scoped here, because WorkManager.getInstance always returns the one process-wide
        // instance.
        return WorkManager.getInstance(context);
    }

    @Provides
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Named("ui")
    Scheduler provideUiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * This mirrors the unqualified Scheduler binding (IO) and the "ui" one (main thread), so
     * change both places together.
     */
    @Provides
    SchedulersProvider provideSchedulersProvider() {
        return new SchedulersProvider() {
            @Override
            public Scheduler io() {
                return Schedulers.io();
            }

            @Override
            public Scheduler ui() {
                return AndroidSchedulers.mainThread();
            }
        };
    }

    /**
     * Unscoped, so every injection gets its own container, and disposing one leaves the others'
     * subscriptions running.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    /**
     * Singleton, so the whole app shares one ActualTimeImpl; its scheduler is the unqualified
     * binding, Schedulers.io().
     */
    @Provides
    @Singleton
    ActualTime provideActualTime(SharedPreferences sharedPreferences, AdsApi api, Scheduler ioScheduler, Logger logger) {
        return new ActualTimeImpl(sharedPreferences, api, ioScheduler, logger);
    }

    @Provides
    NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The device's Bluetooth adapter; none on a device without Bluetooth.
     */
    @Provides
    @Nullable
    BluetoothAdapter provideBluetoothAdapter(Context context) {
        // The manager can be null where there is no Bluetooth, and getAdapter can return null too;
        // callers must check.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    @Provides
    @Singleton
    BriteDatabase provideBriteDatabase(Context context) {
        // Singleton, so every query shares one helper and one change notifier; SqlBrite delivers
        // query results on Schedulers.io(), not the main thread.
        return new SqlBrite.Builder().build().wrapDatabaseHelper(new AppDbOpenHelper(context), Schedulers.io());
    }

    @Provides
    BillingSystem provideBillingSystem() {
        return BillingSystem.GOOGLE_BILLING;
    }

    @Provides
    CrashLogger provideCrashLogger(Logger logger) {
        // Crash reports go to the logger's error level under the tag "Crash".
        return (message, throwable) -> logger.e("Crash", message, throwable);
    }

    /**
     * The purchase service's key for checking purchase signatures: none is shipped.
     */
    @Provides
    String providePublicKey() {
        return "";
    }

    /**
     * Selnodex (push token, attribution) with no key: none is shipped.
     */
    @Provides
    SelnodexService provideSelnodexService(UuidProvider uuidProvider, CrashLogger crashLogger, AnalyticsConfig config,
                                           Logger logger) {
        return new SelnodexService("", uuidProvider, crashLogger, config, logger);
    }
}
