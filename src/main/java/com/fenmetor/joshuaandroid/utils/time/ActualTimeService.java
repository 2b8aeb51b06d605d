/*
 * Refreshes the actual-time repository each time an intent arrives and ignores the outcome. Its
 * fields are injected in onCreate, which runs before any intent is handled.
 */
package com.fenmetor.joshuaandroid.utils.time;

import android.app.IntentService;
import android.content.Intent;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.model.jf.ApiService;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.m2.ActualTimeRepository;

import javax.inject.Inject;

import io.reactivex.Scheduler;

public final class ActualTimeService extends IntentService {

    @Inject
    ApiService mApi;

    @Inject
    Scheduler mIOScheduler;

    @Inject
    ActualTimeRepository mActualTimeRepo;

    public ActualTimeService() {
        super(ActualTimeService.class.getSimpleName());
        // Has the system redeliver an intent if the process dies before onHandleIntent returns.
        setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // The work runs on mIOScheduler, so this method returns as soon as the subscription is
        // made.
        mActualTimeRepo.update()
                .subscribeOn(mIOScheduler)
                .subscribe(dateDiff -> {
                    // in success case do nothing
                }, throwable -> {
                    // errors are ignored
                });
    }
}
