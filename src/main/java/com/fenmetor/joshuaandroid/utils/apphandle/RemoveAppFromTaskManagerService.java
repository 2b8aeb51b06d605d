/*
 * Keeps a sticky, unbound service running so that removing the app's task logs one tech-analytics
 * event and stops the service; injection in onCreate fills mTracker first.
 */
package com.fenmetor.joshuaandroid.utils.apphandle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class RemoveAppFromTaskManagerService extends Service {

    @Inject
    protected AnalyticsTracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, keeping the
        // removal hook armed.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        mTracker.trackTechLog("APP", "FINISH", "APP_REMOVER_FROM_TASK_MANAGER");
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
